/*
 * Requires body x first inside 952 to 958, then inside 492 to 498, which sets reached.
 */
package cc.catalysts.ccc2015.simulator.goals;

import cc.catalysts.ccc2015.physics.onedim.OneDimensionalModel;
import cc.catalysts.ccc2015.physics.onedim.OneDimensionalState;

public class Level3Goal extends Goal1D
{
	int part = 0;
	@Override
	public void update(OneDimensionalModel model, OneDimensionalState oldState, OneDimensionalState newState)
	{
		if(part == 0 && model.getBodyX() >= 952 &&  model.getBodyX() <= 958)
		{
			part++;
			return;
		}
		if(part == 1 && model.getBodyX() >= 492 &&  model.getBodyX() <= 498)
		{
			part++;
			reached = true;
			return;
		}
		// Leaving the final band clears reached for good, since part stays 2 and no branch sets it
		// again.
		if(part >= 2 && (model.getBodyX() < 492 ||model.getBodyX() > 498))
		{
			missed = "Moved after goal was reached";
			reached = false;
			return;
		}
	}
}
