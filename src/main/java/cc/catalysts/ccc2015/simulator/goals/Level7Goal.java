/*
 * Sets reached when rotation is within 0.02 of pi/2 and body y lies strictly between 80 and 90;
 * nothing here clears it again.
 */
package cc.catalysts.ccc2015.simulator.goals;

import cc.catalysts.ccc2015.physics.twodim.TwoDimensionalModel;
import cc.catalysts.ccc2015.physics.twodim.TwoDimensionalState;

public class Level7Goal extends Goal2D
{
	@Override
	public void update(TwoDimensionalModel model, TwoDimensionalState oldState, TwoDimensionalState newState)
	{
		if(!checkCountOfActuators(model))
			return;
		if(!checkInsideBorder(model))
			return;
		double y = model.getBodyY();
		double rot = model.getRotation();
		if(rot >= 0.5 * Math.PI - 0.02 && rot <= 0.5 * Math.PI + 0.02 && y > 80 && y < 90)
			reached = true;
	}
}
