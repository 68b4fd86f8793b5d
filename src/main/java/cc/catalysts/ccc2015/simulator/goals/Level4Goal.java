/*
 * Requires the body center first in the box x 397..403, y 37..43, then in x 397..403, y 197..203,
 * which sets reached; leaving that second box afterwards clears it.
 */
package cc.catalysts.ccc2015.simulator.goals;

import cc.catalysts.ccc2015.physics.twodim.TwoDimensionalModel;
import cc.catalysts.ccc2015.physics.twodim.TwoDimensionalState;

public class Level4Goal extends Goal2D
{
	private int part = 0;
	
	@Override
	public void update(TwoDimensionalModel model, TwoDimensionalState oldState, TwoDimensionalState newState)
	{
		// A failed check only sets missed and skips the stage logic for this step.
		if(!checkCountOfActuators(model))
			return;
		if(!checkInsideBorder(model))
			return;
		double x = model.getBodyX();
		double y = model.getBodyY();
		if(part == 0 && x >= 397 && x <= 403 && y >= 37 && y <= 43)
		{
			part = 1;
			return;
		}
		if(part == 1 && x >= 397 && x <= 403 && y >= 197 && y <= 203)
		{
			part = 2;
			reached = true;
			return;
		}
		if(part >= 2 && !(x >= 397 && x <= 403 && y >= 197 && y <= 203))
		{
			missed = "Moved after goal was reached";
			reached = false;
			return;
		}
	}
}
