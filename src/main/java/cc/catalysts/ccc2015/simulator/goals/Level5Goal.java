/*
 * Sums the signed angle the body center sweeps around point 300,300 while staying 170 to 230 away,
 * and sets reached once the total reaches a full turn.
 */
package cc.catalysts.ccc2015.simulator.goals;

import cc.catalysts.ccc2015.physics.twodim.TwoDimensionalModel;
import cc.catalysts.ccc2015.physics.twodim.TwoDimensionalState;

public class Level5Goal extends Goal2D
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
		// Vector from the body to the center; a body at 500,300 gives -200,0, distance 200, inside
		// the ring.
		double x = 300 - model.getBodyX();
		double y = 300 - model.getBodyY();
		double dist = Math.hypot(x, y);
		if(dist < 170 || dist > 230)
		{
			reached = false;
			missed = "Body center outside of target area";
			// lastAngle is left unchanged here, so the next in-ring step measures from the last
			// in-ring angle.
			return;
		}

		double now = Math.atan2(y, x);
		if(!Double.isNaN(lastAngle) && !reached)
		{
			double diff = now - lastAngle;
			// Unwraps a jump across the atan2 seam in either direction, e.g. from 3.1 to -3.1 counts
			// as +0.08 and from -3.1 to 3.1 as -0.08.
			if(diff < -Math.PI)
				diff += 2 * Math.PI;
			else if(diff > Math.PI)
				diff -= 2 * Math.PI;
			total += diff;
			if(total >= 2 * Math.PI)
				reached = true;
		}
		lastAngle = now;
	}
}
