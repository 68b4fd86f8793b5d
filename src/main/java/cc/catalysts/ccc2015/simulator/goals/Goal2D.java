/*
 * Base for two-dimensional level goals, like the one-dimensional base, plus two shared checks that
 * subclasses run first in update; a failing check records its reason in missed and returns false.
 */
package cc.catalysts.ccc2015.simulator.goals;

import cc.catalysts.ccc2015.physics.twodim.TwoDimensionalModel;
import cc.catalysts.ccc2015.physics.twodim.TwoDimensionalState;

public abstract class Goal2D
{
	protected boolean reached;
	protected String missed;
	
	
	public abstract void update(TwoDimensionalModel model, TwoDimensionalState oldState, TwoDimensionalState newState);


	public boolean reached()
	{
		return reached;
	}


	public String missed()
	{
		return missed;
	}
	
	
	protected boolean checkCountOfActuators(TwoDimensionalModel model)
	{
		int[] count = model.getActuatorCount();
		// Requires count[0] to be at least 43% of count[1]; with count[1] at 10, four fails and
		// five passes.
		if(count[0] < count[1] * 0.43)
		{
			missed = "Tow few actuators active below body: " + count[0] + " of " + count[1];
			return false;
		}
		return true;
	}

	
	protected boolean checkInsideBorder(TwoDimensionalModel model)
	{
		if(!model.insideBorder())
		{
			missed = "Body is not inside border of desk";
			return false;
		}
		return true;
	}
}
