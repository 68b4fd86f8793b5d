/*
 * Tracks a three-stage sequence of actuator moves in part, advancing at most one stage per update
 * because each match returns: a move, then a takeover, then every actuator reporting a value,
 * which sets reached.
 */
package cc.catalysts.ccc2015.simulator.goals;

import cc.catalysts.ccc2015.physics.onedim.OneDimensionalModel;
import cc.catalysts.ccc2015.physics.onedim.OneDimensionalState;

public class Level1Goal extends Goal1D
{
	/**
	 * Stage reached so far, from 0 to 3; only 3 means the goal is met.
	 */
	private int part;
	
	
	@Override
	public void update(OneDimensionalModel model, OneDimensionalState oldState, OneDimensionalState newState)
	{
		if(part == 0 && (isMove(oldState, newState, 0, model.getNrOfActuators()) || isMove(oldState, newState, 1, model.getNrOfActuators())))
		{
			part = 1;
			return;
		}
		if(part == 1 && (isTakeover(oldState, newState, 0, model.getNrOfActuators()) || isTakeover(oldState, newState, 1, model.getNrOfActuators())))
		{
			part = 2;
			return;
		}
		if(part == 2 && allUp(newState, model.getNrOfActuators()))
		{
			part = 3;
			reached = true;
			return;
		}
		// Any update after stage 3, whatever the states, clears reached and sets missed.
		if(part == 3)
		{
			missed = "Moved after goal was reached";
			reached = false;
		}
	}
	
	private boolean allUp(OneDimensionalState newState, int cnt)
	{
		for(int i = 0; i < cnt; i++)
		{
			double x = newState.getMove(i);
			if(Double.isNaN(x))
				return false;
		}
		return true;
	}

	/**
	 * True when actuators whose index parity equals step are NaN in both states and all others go
	 * from -5 to 5; step 0 expects indexes 0, 2, 4 to be NaN.
	 */
	private boolean isMove(OneDimensionalState oldState, OneDimensionalState newState, int step, int cnt)
	{
		for(int i = 0; i < cnt; i++)
		{
			double x1 = oldState.getMove(i);
			double x2 = newState.getMove(i);
			if(i % 2 == step && (!Double.isNaN(x1) || !Double.isNaN(x2)))
				return false;
			if(i % 2 != step && (x1 != -5 || x2 != 5))
				return false;
		}
		return true;
	}

	/**
	 * Same parity split: matching actuators go from NaN to exactly 0, the others stay at 5.
	 */
	private boolean isTakeover(OneDimensionalState oldState, OneDimensionalState newState, int step, int cnt)
	{
		for(int i = 0; i < cnt; i++)
		{
			double x1 = oldState.getMove(i);
			double x2 = newState.getMove(i);
			if(i % 2 == step && (!Double.isNaN(x1) || Double.isNaN(x2) || x2 != 0))
				return false;
			if(i % 2 != step && (x1 != 5 || x2 != 5))
				return false;
		}
		return true;
	}
}
