package cc.catalysts.ccc2015.physics.onedim;

import java.awt.Shape;
import java.awt.geom.AffineTransform;

/**
 * 
 * A simple one-dimensional robot running model, just as an example for some understanding
 * 
 */
public class OneDimensionalModel {

	/** number of actuators in x-direction */
	private int nrOfActuators;

	/** shape/dimension of the body, if activated */
	private Shape bodyTemplate;

	/** current body at its actual position */
	private Shape body;

	/** position of the center of gravity of the body */
	private double bodyCGx;

	/** position of the center of gravity of the body */
	private double bodyCGy;

	/** position of bed of the body in x-direction */
	private double bodyX;

	/** position of bed of the body in y-direction */
	private double bodyY;

	/** length of passive actuators = length of active, not moved actuators */
	private int lenPassive = 30;

	/** length of activated actuators */
	private int lenActive = 40;

	/** distance between actuators */
	private int stepX = 10;

	/**
	 * These geometry values must match OneDimensionalView, or the drawn actuators and the contact
	 * test disagree.
	 */
	private int height = 300; // height of bed

	/** actual activation state of the bed */
	private OneDimensionalState actState;

	/** listener for all model state changes */
	private OneDimensionalModelListener l = new OneDimensionalModelListener() {

		@Override
		public void stateChanged(OneDimensionalState before, OneDimensionalState after) {
			// just empty implementation as default
		}
	};

	/**
	 * 
	 * @param nrOfActuators
	 *            number of actuators in x-direction
	 * @param bodyTemplate
	 *            dimension of the body, if activated
	 * @param bodyCGx
	 *            center of gravity of the not-activated body
	 * @param bodyCGy
	 *            center of gravity of the not-activated body
	 * @param bodyX
	 *            actual x-position of the body
	 * @param bodyY
	 *            actual y-position of the body
	 */
	public OneDimensionalModel(int nrOfActuators, Shape bodyTemplate, double bodyCGx, double bodyCGy,
			double bodyX, double bodyY) {
		super();
		this.nrOfActuators = nrOfActuators;
		this.bodyTemplate = bodyTemplate;
		this.bodyCGx = bodyCGx;
		this.bodyCGy = bodyCGy;
		this.bodyX = bodyX;
		this.bodyY = bodyY;
		// The initial state has every actuator at 0, so a first move with an all-zero state moves
		// nothing.
		actState = new OneDimensionalState(nrOfActuators);
		createBody();
	}

	public void setModelListener(OneDimensionalModelListener l) {
		this.l = l;
	}

	public int getNrOfActuators() {
		return nrOfActuators;
	}

	public Shape getBody() {
		return body;
	}

	public double getBodyCGx() {
		return bodyCGx;
	}

	public double getBodyCGy() {
		return bodyCGy;
	}

	public double getBodyX() {
		return bodyX;
	}

	public double getBodyY() {
		return bodyY;
	}

	/**
	 * calculates new position and state of body (activated) -> determines next state for next animation cycle
	 * 
	 * @param state the activation state of all actuators
	 */
	public void move(OneDimensionalState state) {
		// determine average move
		double dist = getMove(state, actState);
		// move to new position
		bodyX += dist;
		// set activation state 
		actState = state;
		// The body is rebuilt after bodyX changes so that the next withinBody test uses the new
		// position.
		createBody();
		// Both arguments are the new state here because actState is already replaced; listeners
		// get no old state.
		l.stateChanged(actState, state);
	}

	public OneDimensionalState getState() {
		return actState;
	}

	/**
	 * Calculates the average movement of the body by knowing all movements of all actuators depending on the two
	 * state models
	 * 
	 * @param newState
	 * @param oldState
	 * @return avg value, =0 if nothing moved
	 */
	private double getMove(OneDimensionalState newState, OneDimensionalState oldState) {
		double sumx = 0.0;
		// amount of active actuators being within the body
		int cnt = 0;
		// loop through all actuators to see whether they are inside the body and to get their forces
		for (int i = 0; i < getNrOfActuators(); i++) {
			double oldPos = oldState.getMove(i);
			double newPos = newState.getMove(i);
			// NaN marks an inactive actuator, and one inactive in either state adds nothing.
			if (!Double.isNaN(oldPos) && !Double.isNaN(newPos)) {
				// get force changes
				double dx = newPos - oldPos;
				// Only actuators that moved and touch the body contribute, so actuators that stay
				// still do not dilute the average.
				if (dx != 0 && withinBody(i)) {
					cnt++;
					sumx += dx;
				}
			}
		}
		// With no contributing actuator the body stays put instead of dividing by zero.
		if (cnt == 0)
			return 0;
		return sumx / cnt;
	}

	/**
	 * 
	 * @param i index of the actuator
	 * @return true if the actuator is within the body
	 */
	private boolean withinBody(int i) {
		// The test point sits one pixel above the tip of an activated actuator, so only actuators
		// reaching under the body count; with the default height 300 and lenActive 40 it is y =
		// 259, and x = i * stepX.
		return body.contains(i * stepX, height - lenActive - 1);
	}

	/**
	 * updates the body with the current position
	 */
	private void createBody() {
		// The template is given relative to its center of gravity, so shifting by position minus
		// CG puts the CG at (bodyX, bodyY).
		AffineTransform trans = AffineTransform
				.getTranslateInstance(bodyX - bodyCGx, bodyY - bodyCGy);
		body = trans.createTransformedShape(bodyTemplate);
	}

}
