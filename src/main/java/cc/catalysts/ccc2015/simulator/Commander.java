/*
 * Reads a level's properties and builds a Commander1D or Commander2D that turns text commands such
 * as "MOVE", "EXIT" and the "GET_" queries into calls on a physics model and a goal object,
 * answering each with one text reply. createCommander picks the subclass from the "dimension"
 * property. Each constructor sets up the Logger from the level name, the model from the properties
 * and the goal from the level path. interpretCommand logs each command and then dispatches it;
 * doMove parses actuator moves, clamps them to maxMove, applies them to the model and hands the
 * old and new states to the goal. round and shapeAsString format the numbers and outlines used in
 * replies.
 */
package cc.catalysts.ccc2015.simulator;

import cc.catalysts.ccc2015.physics.onedim.OneDimensionalModel;
import cc.catalysts.ccc2015.physics.onedim.OneDimensionalState;
import cc.catalysts.ccc2015.physics.twodim.TwoDimensionalModel;
import cc.catalysts.ccc2015.physics.twodim.TwoDimensionalState;
import cc.catalysts.ccc2015.simulator.goals.Goal1D;
import cc.catalysts.ccc2015.simulator.goals.Goal2D;

import java.awt.Shape;
import java.awt.geom.PathIterator;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

public abstract class Commander {
	protected Logger logger;

	/**
	 * @param level the level to be read, either from File (if validate is false) or from  the resources (if validate is true)
	 * @param validate if true, the level properties are loaded from the resources instead of the file system
	 * @return created Commander
	 */
	public static Commander createCommander(String level, boolean replay, boolean validate) throws Exception {
		// The File is only read in the non-validate branch; with validate the level string is used
		// as a classpath resource name instead.
		File file = new File(level);
		
		Properties p = new Properties();
		
		if (validate) {
			try (InputStream is = new BufferedInputStream(Commander.class.getResourceAsStream(level))) {
				p.load( new InputStreamReader(is));
			}		
		} else {
			try (FileReader reader = new FileReader(file)) {
				p.load(reader);
			}	
		}

		// Any dimension value other than "2d", including a missing one, yields a one-dimensional
		// commander.
		if (p.getProperty("dimension", "1d").equals("2d")) {
			return new Commander2D(p, level, replay);
		} else {
			return new Commander1D(p, level, replay);
		}
	}
	
	
	/**
	 * Bound on each displacement component in a MOVE; larger values are clamped to plus or minus
	 * 5.0 rather than rejected.
	 */
	protected double maxMove = 5.0;
	
	/**
	 * Derives the log name from the level path: the part after the last backslash (or, if there is
	 * none, after the last slash), with its last extension removed; "levels/level3.txt" gives
	 * "level3".
	 */
	protected Commander(String level, boolean replay) throws Exception {
		int pos = level.lastIndexOf('\\');
		if (pos == -1) {
			pos= level.lastIndexOf('/');
		}
		String lname = level.substring(pos+1);
		pos = lname.lastIndexOf('.');
		if (pos != -1) {
			lname = lname.substring(0, pos);
		}
		this.logger = new Logger(lname, replay);
	}
	
	
	public abstract boolean goalReached();
	public abstract String goalMissed();
	public abstract String interpretCommand(String command);
	public abstract Object getModel();
	
	/**
	 * The logger writes its log only when reached is true; close failures are printed, not thrown,
	 * so EXIT still gets an answer.
	 */
	void exit(boolean reached) {
		try {
			logger.close(reached);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Drives a model with a single row of actuators, numbered from 1 in commands.
	 */
	static class Commander1D extends Commander {
		private OneDimensionalModel model;
		private Goal1D goal;

		public Commander1D(final Properties p, String level, boolean replay) throws Exception {
			super(level, replay);
			this.model = Utils.create1DimModel(p);
			this.goal = Utils.createGoal1D(level);
		}

		@Override
		public boolean goalReached() {
			return goal.reached();
		}

		@Override
		public String goalMissed() {
			return goal.missed();
		}
		
		@Override
		public Object getModel() {
			return model;
		}
		
		/**
		 * Every command, unknown ones included, is logged before dispatch; any exception from
		 * parsing or from the model becomes "ERROR: " plus its message, so the caller always gets
		 * exactly one reply.
		 */
		@Override
		public String interpretCommand(String command) {
			try {
				logger.log(command +"\n");
				if (command.startsWith("MOVE ")) {
					doMove(command.substring(5));
					// A non-null missed() means a constraint was violated; it is reported after
					// the move has already been applied to the model.
					if (goal.missed() != null)
						return "ERROR "+ goal.missed();
					else 
						return "OK";
				} else if (command.equals("EXIT")) {
					// EXIT closes the log before the reply is built; the reply checks reached
					// before missed, so a reached goal that also has a violation still reports the
					// violation.
					exit( goal.reached() );
					if (!goal.reached())
						return "ERROR goal not reached";
					else if (goal.missed() != null)
						return "ERROR "+ goal.missed();
					else
						return "OK";
				} else if (command.equals("GET_POSITION")) {
					return "" + round(model.getBodyX());
				} else if (command.equals("GET_CG")) {
					return "" + round(model.getBodyCGx());
				} else if (command.equals("GET_NUMBER")) {
					return "" + model.getNrOfActuators();
				} else if (command.equals("GET_SHAPE")) {
					return shapeAsString(model.getBody());
				} else {
					return "ERROR unexpected command: "+command;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				return "ERROR: " + ex.getMessage();
			}
		}

		/**
		 * Accepts pairs of "actuator displacement"; "2 7 1 -3" sets actuator 2 to 5.0 (clamped)
		 * and actuator 1 to -3.0. Blank input returns without touching the model.
		 */
		void doMove(String command) throws Exception {
			if (command.trim().length() == 0) {
				return;
			}
			// allow comma or space in the command
			String[] parts = command.trim().split(" ");
			// If any comma is present, only commas separate values; each part is trimmed before
			// parsing, so "1, 3" still works.
			if (command.contains(","))
				parts = command.trim().split(",");
			if (parts.length % 2 != 0) {
				throw new Exception(" missing value; number of values must be a multiple of 2");
			}

			// Actuators not named in the command stay NaN in the new state, and a repeated
			// actuator number keeps its last value.
			double[] move = new double[model.getNrOfActuators()];
			for (int i = 0; i < move.length; i++) {
				move[i] = Double.NaN;
			}

			for (int i = 0; i < parts.length; i += 2) {
				// Commands count actuators from 1; an out-of-range number throws inside this loop,
				// before the model is touched.
				int x = Integer.parseInt(parts[i].trim())-1;

				// Displacements are parsed as integers, so "1.5" throws NumberFormatException and
				// the whole command fails with no move.
				double dx = Integer.parseInt(parts[i + 1].trim());
				if (dx < -maxMove) {
					dx = -maxMove;
				}
				if (dx > maxMove) {
					dx = maxMove;
				}
				if (x < 0 || x >= model.getNrOfActuators()) {
					throw new Exception("illegal actuator number "+(x+1)+" must be between 1 and " + model.getNrOfActuators());
				}
				move[x] = dx;
			}
			// The state is fetched before model.move so the goal receives both the pre-move and
			// post-move states.
			OneDimensionalState oldState = model.getState();
			OneDimensionalState newState = new OneDimensionalState(model.getNrOfActuators(), move);
			model.move(newState);
			goal.update(model, oldState, newState);
		}
	}
	
	/**
	 * Drives a grid of actuators addressed by x and y, and caps how many quadruples one MOVE may
	 * contain at maxSticks.
	 */
	static class Commander2D extends Commander {
		private TwoDimensionalModel model;
		private Goal2D goal;
		private int maxSticks;

		public Commander2D(final Properties p, String level, boolean replay) throws Exception {
			super(level, replay);
			this.model = Utils.create2DimModel(p);
			// Without a maxSticks property the cap is 10000000.
			this.maxSticks = Integer.parseInt(p.getProperty("maxSticks", "10000000"));
			this.goal = Utils.createGoal2D(level);
			// The goal is updated once with the initial state as both old and new state, before
			// any command arrives.
			goal.update(model, model.getState(), model.getState());
		}

		@Override
		public boolean goalReached() {
			return goal.reached();
		}

		@Override
		public String goalMissed() {
			return goal.missed();
		}

		@Override
		public Object getModel() {
			return model;
		}
		
		@Override
		public String interpretCommand(String command) {
			try {
				logger.log(command +"\n");
				if (command.startsWith("MOVE ")) {
					doMove(command.substring(5));
					if (goal.missed() != null)
						return "ERROR "+ goal.missed();
					else 
						return "OK";
				} else if (command.equals("EXIT")) {
					exit( goal.reached() );
					if (!goal.reached())
						return "ERROR goal not reached";
					else if (goal.missed() != null)
						return "ERROR "+ goal.missed();
					else
						return "OK";
				} else if (command.equals("GET_POSITION")) {
					return ""+round(model.getBodyX())+ " "+round(model.getBodyY());
				} else if (command.equals("GET_CG")) {
					return ""+round(model.getBodyCGx())+ " "+round(model.getBodyCGy());
				} else if (command.equals("GET_NUMBER")) {
					return ""+model.getNrOfX()+ " "+model.getNrOfY();
				} else if (command.equals("GET_ROTATION")) {
					return ""+round(model.getRotation());
				} else if (command.equals("GET_SHAPE")) {
					return shapeAsString(model.getBody());
				} else {
					// Unknown commands get a bare "ERROR" here, and exceptions are answered
					// without being printed.
					return "ERROR";
				}
			} catch (Exception ex) {
				return "ERROR " + ex.getMessage();
			}
		}

		/**
		 * Accepts quadruples of "x y dx dy"; "1 2 9 -1" moves actuator (1,2) by 5.0 and -1.0 after
		 * clamping. The separator rules are the same as for one dimension.
		 */
		private void doMove(String command) throws Exception {
			if (command.trim().length() == 0) {
				return;
			}
			// allow comma or space in the command
			String[] parts = command.trim().split(" ");
			if (command.contains(","))
				parts = command.trim().split(",");
			if (parts.length % 4 != 0) {
				throw new Exception("number of values must be a multiple of 4");
			}

			// Inner arrays stay null for actuators not mentioned, and a repeated (x, y) keeps its
			// last pair.
			double[][][] move = new double[model.getNrOfX()][model.getNrOfY()][];
			// This counts quadruples, not distinct actuators, so repeating one actuator still
			// counts toward maxSticks.
			if (parts.length /4 > maxSticks) {
				throw new Exception("number of active actuators: "+parts.length/4+" higher than limit: "+ maxSticks);
			}
				
			for (int i = 0; i < parts.length; i += 4) {
				int x = Integer.parseInt(parts[i].trim())-1;
				int y = Integer.parseInt(parts[i + 1].trim())-1;

				if (x < 0 || x >= model.getNrOfX()) {
					throw new Exception("illegal actuator number "+(x+1)+" must be between 1 and " + model.getNrOfX());
				}
				if (y < 0 || y >= model.getNrOfY()) {
					throw new Exception("illegal actuator number "+(y+1)+" must be between 1 and " + model.getNrOfY());
				}
				double dx = Integer.parseInt(parts[i + 2].trim());
				double dy = Integer.parseInt(parts[i + 3].trim());
				if (dx < -maxMove) {
					dx = -maxMove;
				}
				if (dx > maxMove) {
					dx = maxMove;
				}
				if (dy < -maxMove) {
					dy = -maxMove;
				}
				if (dy > maxMove) {
					dy = maxMove;
				}
				move[x][y] = new double[] { dx, dy };
			}
			TwoDimensionalState oldState = model.getState();
			TwoDimensionalState newState = new TwoDimensionalState(model.getNrOfX(), model.getNrOfY(), move);
			model.move(newState);
			goal.update(model, oldState, newState);
		}
	}
	
	/**
	 * Rounds to one decimal with Math.round, then drops a trailing ".0": 2.25 gives "2.3", -2.25
	 * gives "-2.2", and 3.0 gives "3".
	 */
	static String round(double d) {
		double v = (Math.round(d*10))/10.0;
		String ret = String.valueOf(v);
		if (ret.endsWith(".0")) {
			return ret.substring(0, ret.length()-2);
		} else {
			return ret;
		}
	}

	/**
	 * Emits only move and line points as "x y x y ..."; close and curve segments are skipped.
	 */
	static String shapeAsString(Shape s) {
        // Points are joined by single spaces; the rectangle polygon "0,0,60,0,60,40,0,40" prints
        // as "0 0 60 0 60 40 0 40".
        StringBuilder sb = new StringBuilder();
		PathIterator iter = s.getPathIterator(null);
	    double[] coords = new double[2];
	    while (!iter.isDone()) {
	    	int type = iter.currentSegment(coords);
	      
	    	if (type == PathIterator.SEG_LINETO || type == PathIterator.SEG_MOVETO) {
	    		if (sb.length() != 0) {
	    			sb.append(" ");
	    		}
	    		sb.append(round(coords[0]));
	    		sb.append(" ");
	    		sb.append(round(coords[1]));
	    	}
	      iter.next();
	    }
	    return sb.toString(); 
	}
}
