package cc.catalysts.ccc2015.physics.twodim;

/**
 * listens for calculated changes of the two-dimensional model
 * 
 */
public interface TwoDimModelListener {

  /**
   * Called after each move; before and after are the same object in TwoDimensionalModel.move.
   */
  public void stateChanged(TwoDimensionalState before, TwoDimensionalState after);
}
