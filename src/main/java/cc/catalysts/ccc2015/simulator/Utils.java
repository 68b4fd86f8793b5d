/*
 * Builds physics models from level properties, with a default for every missing key, parses
 * comma-separated integer coordinates into a polygon, and picks a goal object from the level path.
 * Missing counts and positions default to 1, and a missing shape becomes a 60 by 40 rectangle.
 */
package cc.catalysts.ccc2015.simulator;

import cc.catalysts.ccc2015.physics.onedim.OneDimensionalModel;
import cc.catalysts.ccc2015.physics.twodim.TwoDimensionalModel;
import cc.catalysts.ccc2015.simulator.goals.Goal1D;
import cc.catalysts.ccc2015.simulator.goals.Goal2D;
import cc.catalysts.ccc2015.simulator.goals.Level1Goal;
import cc.catalysts.ccc2015.simulator.goals.Level2Goal;
import cc.catalysts.ccc2015.simulator.goals.Level3Goal;
import cc.catalysts.ccc2015.simulator.goals.Level4Goal;
import cc.catalysts.ccc2015.simulator.goals.Level5Goal;
import cc.catalysts.ccc2015.simulator.goals.Level6Goal;
import cc.catalysts.ccc2015.simulator.goals.Level7Goal;

import java.awt.Polygon;
import java.awt.Shape;
import java.util.Properties;

public class Utils {

	private Utils() {
		
	}

	public static OneDimensionalModel create1DimModel(final Properties p) {
		int nrOfX = Integer.parseInt(p.getProperty("nrOfX", "1"));

		double bodyCGx = Double.parseDouble(p.getProperty("bodyCGx", "1"));
		double bodyCGy = Double.parseDouble(p.getProperty("bodyCGy", "1"));
		double bodyX = Double.parseDouble(p.getProperty("bodyX", "1"));
		double bodyY = Double.parseDouble(p.getProperty("bodyY", "1"));
		Shape bodyTemplate = readShape(p.getProperty("shape", "0,0,60,0,60,40,0,40"));

		return new OneDimensionalModel(nrOfX, bodyTemplate, bodyCGx, bodyCGy, bodyX, bodyY);
	}
	
	public static TwoDimensionalModel create2DimModel(final Properties p) {
		int nrOfX = Integer.parseInt(p.getProperty("nrOfX", "1"));
		int nrOfY = Integer.parseInt(p.getProperty("nrOfY", "1"));

		double bodyCGx = Double.parseDouble(p.getProperty("bodyCGx", "1"));
		double bodyCGy = Double.parseDouble(p.getProperty("bodyCGy", "1"));
		double bodyX = Double.parseDouble(p.getProperty("bodyX", "1"));
		double bodyY = Double.parseDouble(p.getProperty("bodyY", "1"));
		Shape bodyTemplate = readShape(p.getProperty("shape", "0,0,60,0,60,40,0,40"));

		return new TwoDimensionalModel(nrOfX, nrOfY, bodyTemplate, bodyCGx, bodyCGy, bodyX, bodyY);
	}

	/**
	 * Reads alternating x,y integers, so "0,0,60,0,60,40,0,40" gives four corners. Parts are not
	 * trimmed, so a space around a comma makes Integer.parseInt throw. An odd count throws
	 * ArrayIndexOutOfBoundsException at the last x.
	 */
	public static Shape readShape(String property) {
		String[] parts = property.split(",");
		int[] x = new int[parts.length/2];
		int[] y = new int[parts.length/2];
		int ptr = 0;
		
		for (int i=0; i < parts.length; i+=2) {
			x[ptr] = Integer.parseInt(parts[i]);
			y[ptr] = Integer.parseInt(parts[i+1]);
			ptr++;
		}
		
		return new Polygon(x, y, x.length);
	}

	/**
	 * Matches substrings of the whole path in order, so a path containing both "level4" and
	 * "level5" gets Level4Goal; a path with no match returns null.
	 */
	public static Goal2D createGoal2D(String level) {
		if (level.contains("level4"))
			return new Level4Goal();
		else if (level.contains("level5"))
			return new Level5Goal();
		else if (level.contains("level6"))
			return new Level6Goal();
		else if (level.contains("level7"))
			return new Level7Goal();
		else
			return null;
	}

	/**
	 * Substring matching means "level10" contains "level1" and maps to Level1Goal; a path with no
	 * match returns null.
	 */
	public static Goal1D createGoal1D(String level) {
		if (level.contains("level1"))
			return new Level1Goal();
		else if (level.contains("level2"))
			return new Level2Goal();
		else if (level.contains("level3"))
			return new Level3Goal();
		else
			return null;
	}

}
