/*
 * Reached as soon as body x exceeds 1000 on any update; nothing here clears it or sets missed.
 */
package cc.catalysts.ccc2015.simulator.goals;

import cc.catalysts.ccc2015.physics.onedim.OneDimensionalModel;
import cc.catalysts.ccc2015.physics.onedim.OneDimensionalState;

public class Level2Goal extends Goal1D
{
	@Override
	public void update(OneDimensionalModel model, OneDimensionalState oldState, OneDimensionalState newState)
	{
		if(model.getBodyX() > 1000)
			reached = true;
	}

}
