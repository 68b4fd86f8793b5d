/*
 * Accumulates the change in body rotation between updates and sets reached once the total is
 * within 0.01 of a full turn.
 */
package cc.catalysts.ccc2015.simulator.goals;

import cc.catalysts.ccc2015.physics.twodim.TwoDimensionalModel;
import cc.catalysts.ccc2015.physics.twodim.TwoDimensionalState;

public class Level6Goal extends Goal2D
{
	private double lastAngle = Double.NaN;
	private double total = 0.0;
	
	
	@Override
	public void update(TwoDimensionalModel model, TwoDimensionalState oldState, TwoDimensionalState newState)
	{
		if(!checkCountOfActuators(model))
			return;
		if(!checkInsideBorder(model))
			return;
		double now = model.getRotation();
		if(!Double.isNaN(lastAngle) && !reached)
		{
			double diff = now - lastAngle;
			if(diff < -Math.PI)
			{
				diff += 2 * Math.PI;
				// Shifting now keeps lastAngle continuous: going from 6.2 to a reading of 0.05
				// adds 0.133 and stores 6.333.
				now += 2 * Math.PI;
			}
			total += diff;
			if(total >= 2 * Math.PI - 0.01)
				reached = true;
		}
		lastAngle = now;
	}
}
