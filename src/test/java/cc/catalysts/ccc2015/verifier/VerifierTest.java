/*
 * Checks that Verifier replays a command log against a level file and decides whether the goal was
 * reached. A log recorded by a real Commander run passes, a log that stops early makes verify
 * return false, and a log that moves after the goal makes verify throw. The log helper writes such
 * logs straight through the simulator's Logger without running a Commander.
 */
package cc.catalysts.ccc2015.verifier;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cc.catalysts.ccc2015.simulator.Commander;
import cc.catalysts.ccc2015.simulator.Commander1DTest;
import cc.catalysts.ccc2015.simulator.Logger;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Runs in target/ (see the surefire configuration), where the simulator writes its logs.
 */
public class VerifierTest {

	/**
	 * The commands, written as the simulator's Logger writes a log, to "<name>.out".
	 */
	private static InputStream log(String name, List<String> commands) throws Exception {
		Logger logger = new Logger(name, false);
		for (String command : commands) {
			logger.log(command + "\n");
		}
		// The Logger is closed before the same file is opened for reading below.
		logger.close(true);
		return new FileInputStream(name + ".out");
	}

	@Test
	public void replaysARecordedLog() throws Exception {
		// This run writes level1.out into the working directory, which the next line reads back.
		Commander1DTest.play(Commander.createCommander("classes/level1.properties", false, false), Commander1DTest.level1Commands());
		try (InputStream in = new FileInputStream("level1.out")) {
			assertTrue(new Verifier().verify("/level1.properties", in));
		}
	}

	@Test
	public void aLogShortOfTheGoalFails() throws Exception {
		assertFalse(new Verifier().verify("/level1.properties", log("short", List.of("GET_NUMBER", "EXIT"))));
	}

	@Test
	public void aLogThatMovesAfterTheGoalThrows() throws Exception {
		List<String> commands = Commander1DTest.level1Commands();
		// level1Commands returns a mutable ArrayList, so its last entry can be swapped for a move
		// that comes after the goal.
		commands.set(commands.size() - 1, "MOVE 1 5");
		Exception ex = assertThrows(Exception.class, () -> new Verifier().verify("/level1.properties", log("moved", commands)));
		// The message is "Goal missed " followed by the simulator's own error text for a move
		// after the goal.
		assertEquals("Goal missed Moved after goal was reached", ex.getMessage());
	}
}
