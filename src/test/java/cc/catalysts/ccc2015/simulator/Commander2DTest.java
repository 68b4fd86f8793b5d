package cc.catalysts.ccc2015.simulator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs in target/ (see the surefire configuration), where the level files are in classes/.
 */
public class Commander2DTest {

	/**
	 * "MOVE x y dx dy ..." for the actuators x in [x1, x2] and y in [y1, y2], counted from 1.
	 */
	private static String move(int x1, int x2, int y1, int y2, int dx, int dy) {
		StringBuilder sb = new StringBuilder("MOVE");
		for (int x = x1; x <= x2; x++) {
			for (int y = y1; y <= y2; y++) {
				// Each actuator adds four values, x y dx dy. For example, move(1, 4, 1, 25, 0, 0)
				// names 4 × 25 = 100 actuators.
				sb.append(" " + x + " " + y + " " + dx + " " + dy);
			}
		}
		return sb.toString();
	}

	@Test
	public void level4AnswersAndMoves() throws Exception {
		Commander commander = Commander.createCommander("classes/level4.properties", false, false);
		assertEquals("45 25", commander.interpretCommand("GET_NUMBER"));
		assertEquals("30 20", commander.interpretCommand("GET_CG"));
		assertEquals("0", commander.interpretCommand("GET_ROTATION"));
		// The body spans x 10 to 70 and y 20 to 60: actuators 2 to 7 by 3 to 6 stand under it.
		assertEquals("OK", commander.interpretCommand(move(2, 7, 3, 6, 5, 0)));
		// dx 5 moves x from bodyX 40 to 45, and dy 0 leaves y unchanged.
		assertEquals("45 40", commander.interpretCommand("GET_POSITION"));
	}

	@Test
	public void level7LimitsTheActuatorsOfOneMove() throws Exception {
		Commander commander = Commander.createCommander("classes/level7.properties", false, false);
		// The 100 actuators of the block plus actuator 5, 1 make 101, one over the limit.
		assertEquals("ERROR number of active actuators: 101 higher than limit: 100", commander.interpretCommand(move(1, 4, 1, 25, 0, 0) + " 5 1 0 0"));
		// Three values cannot form whole groups of four.
		assertEquals("ERROR number of values must be a multiple of 4", commander.interpretCommand("MOVE 13 14 5"));
		// The first number, 13, is in range; the second, 31, is over 30.
		assertEquals("ERROR illegal actuator number 31 must be between 1 and 30", commander.interpretCommand("MOVE 13 31 5 0"));
	}

	@Test
	public void tooFewActuatorsBelowTheBodyMissTheGoal() throws Exception {
		Commander commander = Commander.createCommander("classes/level4.properties", false, false);
		// Only actuator 2, 3 is active; after the move the body no longer covers it.
		String answer = commander.interpretCommand("MOVE 2 3 5 0");
		assertTrue(answer.startsWith("ERROR") && answer.endsWith(" 0 of 24"), answer);
		// goalMissed() gives the same reason without the "ERROR " prefix.
		assertEquals(answer, "ERROR " + commander.goalMissed());
	}

	@Test
	public void aBodyOutsideTheBorderMissesTheGoal(@TempDir Path dir) throws Exception {
		File level = dir.resolve("level4.properties").toFile();
		// Only bodyX changes, from 40 to 0. The copy lives in a temporary folder, so
		// classes/level4.properties stays untouched.
		Files.writeString(level.toPath(), Files.readString(Path.of("classes/level4.properties")).replace("bodyX=40", "bodyX=0"));
		Commander commander = Commander.createCommander(level.getPath(), true, false);
		assertEquals("Body is not inside border of desk", commander.goalMissed());
	}

	@Test
	public void level5CountsNoTurnForMovesBackAndForthAcrossTheAngleSeam(@TempDir Path dir) throws Exception {
		// The body starts right of the centre (300, 300), 5 below the line where the angle jumps
		// from -π to π, and ends 5 further down: it has turned by 0.025 rad, not by a full turn.
		File level = dir.resolve("level5.properties").toFile();
		// bodyX 500 and bodyY 305 place the body 200 right of the centre and 5 below it. A step of
		// 5 at radius 200 is 5 / 200 = 0.025 rad.
		Files.writeString(level.toPath(), Files.readString(Path.of("classes/level5.properties")).replace("bodyX=300", "bodyX=500").replace("bodyY=100", "bodyY=305"));
		Commander commander = Commander.createCommander(level.getPath(), true, false);
		for (int dy : new int[] { 0, -5, 5, -5, 5 }) {
			assertEquals("OK", commander.interpretCommand(move(48, 53, 28, 34, 0, dy)));
		}
		assertEquals("500 310", commander.interpretCommand("GET_POSITION"));
		assertEquals("ERROR goal not reached", commander.interpretCommand("EXIT"));
	}
}
