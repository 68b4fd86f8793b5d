/*
 * Base for one-dimensional level goals; subclasses judge each step in update and record the
 * outcome in reached and missed, which the accessors expose.
 */
package cc.catalysts.ccc2015.simulator.goals;

import cc.catalysts.ccc2015.physics.onedim.OneDimensionalModel;
import cc.catalysts.ccc2015.physics.onedim.OneDimensionalState;

public abstract class Goal1D
{
	protected boolean reached;
	protected String missed;
	
	
	public abstract void update(OneDimensionalModel model, OneDimensionalState oldState, OneDimensionalState newState);


	public boolean reached()
	{
		return reached;
	}


	public String missed()
	{
		return missed;
	}
}
