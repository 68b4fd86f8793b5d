/*
 * Callback that OneDimensionalModel.move fires after each step; OneDimensionalView repaints and
 * then pauses 50 ms.
 */
package cc.catalysts.ccc2015.physics.onedim;

public interface OneDimensionalModelListener {

  /**
   * Runs after the body is rebuilt, and move passes its new state as both arguments.
   */
  public void stateChanged(OneDimensionalState before, OneDimensionalState after);
}
