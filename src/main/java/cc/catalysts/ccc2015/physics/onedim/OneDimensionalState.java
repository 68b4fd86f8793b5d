package cc.catalysts.ccc2015.physics.onedim;

/**
 * represents the activation state of all actuators of an one-dimensional body
 * 
 * 
 */
public class OneDimensionalState {

	/** number of actuators of this body */
	private int nrOfActuators;

	/** holds the activation state of every actuator */
	private double[] move;

	/**
	 * constructor to create a state with all actuators at position 0
	 * 
	 * @param nrOfActuators
	 */
	public OneDimensionalState(int nrOfActuators) {
		super();
		this.nrOfActuators = nrOfActuators;
		move = new double[nrOfActuators];
	}

	/**
	 * The array is kept as given, not copied; its length must be at least nrOfActuators or getMove
	 * throws.
	 */
	public OneDimensionalState(int nrOfActuators, double[] move) {
		super();
		this.nrOfActuators = nrOfActuators;
		this.move = move;
	}

	/**
	 * @param idx
	 *            index of actuator
	 * @return NaN -> not activated, otherwise value denotes the position of the actuator = stretched above its idle
	 *         state
	 */
	public double getMove(int idx) {
		// NaN means not activated; an index outside the array throws
		// ArrayIndexOutOfBoundsException.
		return move[idx];
	}

}
