package cc.catalysts.ccc2015.physics.twodim;

/**
 * represents the activation state of all actuators of an two-dimensional body
 * 
 * 
 */
public class TwoDimensionalState {

	/** holds the activation state of every actuator - 1st dim -> x-axis, 2nd dim -> y-axis, 3rd dim -> x and y-values */
	private double[][][] move;

	/**
	 * constructor to create a state with all actuators at position {0,0}
	 * 
	 * @param nrOfX
	 * @param nrOfY
	 */
	public TwoDimensionalState(int nrOfX, int nrOfY) {
		super();
		// initialize all actuators with zero movement
		move = new double[nrOfX][nrOfY][];
		for (int i = 0; i < nrOfX; i++) {
			for (int j = 0; j < nrOfY; j++)
				move[i][j] = new double[2];
		}
	}

	/**
	 * The array is kept as given; its sizes must match the model's nrOfX by nrOfY.
	 */
	public TwoDimensionalState(int nrOfX, int nrOfY, double[][][] move) {
		this.move = move;
	}

	/**
	 * @param x
	 * @param y
	 * @return x/y-direction of force move
	 */
	public double[] getMove(int x, int y) {
		// The array returned is the live entry, so changing it changes this state.
		return move[x][y];
	}

}
