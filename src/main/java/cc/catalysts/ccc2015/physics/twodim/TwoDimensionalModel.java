package cc.catalysts.ccc2015.physics.twodim;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

/**
 * very simple physics model of the two-dimensional robot, just for demo
 * 
 * the model consists of a grid of actuators and the body in the middle of the grid
 * 
 * The body and the actuator grid is implemented using the java implementation of 2D-shapes.
 * 
 * 
 */
public class TwoDimensionalModel {

	/** number of actuators in x-direction */
	private int nrOfX;

	/** number of actuators in y-direction */
	private int nrOfY;

	/** shape/dimension of the body, if activated */
	private Shape bodyTemplate;

	/** current body with its actual rotation and position */
	private Shape body;

	/** position of the center of gravity of the body */
	private double bodyCGx;

	/** position of the center of gravity of the body */
	private double bodyCGy;

	/** position of center of the body in x-direction */
	private double bodyX;

	/** position of center of the body in y-direction */
	private double bodyY;

	/** current state of activation of the bed */
	private TwoDimensionalState actState;

	/** distance between actuators */
	private double distX = 10.0;

	/** distance between actuators */
	private double distY = 10.0;

	/** current rotation of the body */
	private double rotation = 0.0;

	/** 2D area of the body */
	private double area;

	/** listener for all model state changes */
	private TwoDimModelListener l = new TwoDimModelListener() {

		@Override
		public void stateChanged(TwoDimensionalState before, TwoDimensionalState after) {
			// just empty implementation as default
		}
	};

	/**
	 * Constructor
	 * 
	 * @param nrOfX
	 *            number of actuators in x-direction
	 * @param nrOfY
	 *            number of actuators in y-direction
	 * @param bodyTemplate
	 *            body as 2D-shape
	 * @param bodyCGx
	 *            center of gravity (x)
	 * @param bodyCGy
	 *            center of gravity (y)
	 * @param bodyX
	 *            initial position (x)
	 * @param bodyY
	 *            initial position (y)
	 */

	public TwoDimensionalModel(int nrOfX, int nrOfY, Shape bodyTemplate, double bodyCGx,
			double bodyCGy, double bodyX, double bodyY) {
		super();
		this.nrOfX = nrOfX;
		this.nrOfY = nrOfY;
		this.bodyTemplate = bodyTemplate;
		this.bodyCGx = bodyCGx;
		this.bodyCGy = bodyCGy;
		this.bodyX = bodyX;
		this.bodyY = bodyY;
		actState = new TwoDimensionalState(nrOfX, nrOfY);
		createBody();
		// The area is the bounding box of the unrotated body, taken once, so later rotation does
		// not change it.
		area = body.getBounds().getWidth() * body.getBounds().getHeight();
	}

	/**
	 * registers a listener which is called after each state change
	 * 
	 * @param l
	 */
	public void setModelListener(TwoDimModelListener l) {
		this.l = l;
	}

	public double getDistX() {
		return distX;
	}

	public double getDistY() {
		return distY;
	}

	public int getNrOfX() {
		return nrOfX;
	}

	public int getNrOfY() {
		return nrOfY;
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

	public double getRotation() {
		return rotation;
	}

	/**
	 * Calculates the next body position and notifies listeners
	 * 
	 * @param state
	 */
	public void move(TwoDimensionalState state) {
		// determine average move
		double[] dist = getMove(state, actState);
		// calculate rotation
		double rot = getRotation(state, actState);
		// move to new position
		bodyX += dist[0];
		bodyY += dist[1];
		rotation += rot;
		// The body is rebuilt before actState is replaced; the next move then tests contact
		// against the new pose.
		createBody();
		actState = state;
		l.stateChanged(state, actState);
	}

	public TwoDimensionalState getState() {
		return actState;
	}

	/**
	 * counts the actuators within the current body shape
	 * 
	 * @return {number of activated actuators within the body, number of all actuators within the body}
	 */
	public int[] getActuatorCount() {
		int total = 0;
		int active = 0;
		// for all positions
		for (int i = 0; i < getNrOfX(); i++) {
			for (int j = 0; j < getNrOfY(); j++) {
				if (withinBody(i, j)) {
					total++;
					double[] move = actState.getMove(i, j);
					// is it activated
					if (move != null)
						active++;
				}
			}
		}
		return new int[] { active, total };
	}

	/**
	 * @return true if the body is within the border
	 */
	public boolean insideBorder() {
		Rectangle2D r = getBody().getBounds2D();
		// One grid step of slack is allowed on every side: with 10 actuators and distX 10 the body
		// may span x from -10 to 110.
		return (r.getX() >= -distX && r.getY() >= -distY && r.getX() + r.getWidth() <= (getNrOfX() + 1) * distX && r
				.getY() + r.getHeight() <= (getNrOfY() + 1) * distY);
	}

	/**
	 * calculates the next movement of the body.
	 * 
	 * The body can not identify the forces itself, so it needs to be calculated for all pixel of the actuator grid
	 * whether they are active and are within in the body.
	 * 
	 * @param newState
	 * @param oldState
	 * @return avg value of move {x,y}, {0,0} if nothing moved
	 */
	private double[] getMove(TwoDimensionalState newState, TwoDimensionalState oldState) {
		double sumx = 0.0;
		double sumy = 0.0;
		// amount of active actuators being within the body
		int cnt = 0;
		// calculating the bounds of the body corresponding to the actuator grid
		Rectangle2D r = body.getBounds2D();
		// The scan is limited to the body's bounding box widened by one cell and clamped to the
		// grid; for r.getX() = 35 and distX 10, xs = 2.
		int xs = Math.max(0, (int) (r.getX() / distX) - 1);
		int xe = Math.min(nrOfX, (int) ((r.getX() + r.getWidth()) / distX) + 1);
		int ys = Math.max(0, (int) (r.getY() / distY) - 1);
		int ye = Math.min(nrOfY, (int) ((r.getY() + r.getHeight()) / distY) + 1);
		// loop trough all actuator pixel to see whether it is inside the body and to get its forces
		for (int i = xs; i < xe; i++) {
			for (int j = ys; j < ye; j++) {
				double[] oldPos = oldState.getMove(i, j);
				double[] newPos = newState.getMove(i, j);
				// A null entry marks an inactive actuator, and it contributes nothing.
				if (oldPos != null && newPos != null) {
					// get force changes
					double dx = newPos[0] - oldPos[0];
					double dy = newPos[1] - oldPos[1];
					// Unmoved actuators are skipped so they do not dilute the average.
					if ((dx != 0 || dy != 0) && withinBody(i, j)) {
						cnt++;
						sumx += dx;
						sumy += dy;
					}
				}
			}
		}
		if (cnt == 0)
			return new double[] { 0, 0 };
		return new double[] { sumx / cnt, sumy / cnt };
	}

	/**
	 * calculates the average rotation of the body by knowing all movements of all actuators depending on the two state
	 * models
	 * 
	 * @param newState
	 *            new state of the actuator grid
	 * @param oldState
	 *            old state of the actuator grid
	 * @return average difference of rotation, 0 -> no rotation, >0 -> clockwise
	 */
	private double getRotation(TwoDimensionalState newState, TwoDimensionalState oldState) {
		double sum = 0.0;
		// amount of active actuators being within the body
		int cnt = 0;
		// calculating the bounds of the body corresponding to the actuator grid
		Rectangle2D r = body.getBounds2D();
		int xs = Math.max(0, (int) (r.getX() / distX) - 1);
		int xe = Math.min(nrOfX, (int) ((r.getX() + r.getWidth()) / distX) + 1);
		int ys = Math.max(0, (int) (r.getY() / distY) - 1);
		int ye = Math.min(nrOfY, (int) ((r.getY() + r.getHeight()) / distY) + 1);
		// first loop trough all actuator pixel to see whether it is inside the body to get the rotation center
		double sumx = 0.0;
		double sumy = 0.0;
		for (int i = xs; i < xe; i++) {
			for (int j = ys; j < ye; j++) {
				double[] oldPos = oldState.getMove(i, j);
				double[] newPos = newState.getMove(i, j);
				if (oldPos != null && newPos != null) {
					// get force changes
					double fx = newPos[0] - oldPos[0];
					double fy = newPos[1] - oldPos[1];
					if ((fx != 0 || fy != 0) && withinBody(i, j)) {
						// calculate absolute positions on the body bed
						double x = i * distX;
						double y = j * distY;
						// get rotation center
						sumx += x;
						sumy += y;
						cnt++;
					}
				}
			}
		}
		// rotation center
		double bx = sumx / cnt;
		double by = sumy / cnt;
		// calculate rotation and sum it up
		cnt = 0;
		// second loop trough all actuator pixel to see whether it is inside the body and to get its forces
		for (int i = xs; i < xe; i++) {
			for (int j = ys; j < ye; j++) {
				double[] oldPos = oldState.getMove(i, j);
				double[] newPos = newState.getMove(i, j);
				if (oldPos != null && newPos != null) {
					// get force changes
					double fx = newPos[0] - oldPos[0];
					double fy = newPos[1] - oldPos[1];
					if ((fx != 0 || fy != 0) && withinBody(i, j)) {
						// calculate absolute positions on the body bed
						double x = i * distX;
						double y = j * distY;
						// calculate distance of actuator from rotation center
						double dx = x - bx;
						double dy = y - by;
						// scaled cross product = rotation
						sum += fy * dx - fx * dy;
						cnt++;
					}
				}
			}
		}
		// When nothing moved, bx and by above are NaN from 0/0, but cnt is also 0 here, so 0 is
		// returned before they are used.
		if (cnt == 0)
			return 0;
		// The torque sum is scaled by 2 / (area * cnt); with sum 400, area 1000 and cnt 4 the
		// result is 0.2 rad.
		return sum * 2 / (area * cnt);
	}

	/**
	 * 
	 * @param x
	 *            x-position of the actuator in actuator grid
	 * @param y
	 *            y-position of the actuator in actuator grid
	 * @return true if the actuator is within the body
	 */
	private boolean withinBody(int x, int y) {
		double xon = x * distX;
		double yon = y * distY;
		// Actuator i, j sits at (i * distX, j * distY) in the same coordinates as the body.
		return body.contains(xon, yon);
	}

	/**
	 * updates the body with the current rotation and position
	 */
	private void createBody() {
		// Rotation about the template's CG comes first, then translation, so the body turns in
		// place and its CG ends at (bodyX, bodyY).
		AffineTransform trans = AffineTransform.getRotateInstance(rotation, bodyCGx, bodyCGy);
		Shape rot = trans.createTransformedShape(bodyTemplate);
		trans = AffineTransform.getTranslateInstance(bodyX - bodyCGx, bodyY - bodyCGy);
		body = trans.createTransformedShape(rot);
	}

}
