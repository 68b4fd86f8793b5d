/*
 * Drives a level-1 Commander with command strings and checks its text answers. level1Commands
 * loads the stub solver's command list, and play sends each command to interpretCommand in order
 * and collects the answers. The tests then check the first and last answers, the goal state, the
 * written log, and how bad or oversized moves are handled. All paths are relative to the working
 * directory, so the tests only find their files when run from target/.
 */
package cc.catalysts.ccc2015.simulator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Runs in target/ (see the surefire configuration), where the level files are in classes/.
 */
public class Commander1DTest {

	/**
	 * The stub solver's commands for level 1, without its comment lines.
	 */
	public static List<String> level1Commands() throws Exception {
		List<String> commands = new ArrayList<>();
		for (String line : Files.readAllLines(Path.of("../stubs/level1.commands"))) {
			// Only lines starting with # are dropped; every other line, blank ones included, is
			// kept as a command.
			if (!line.startsWith("#")) {
				commands.add(line);
			}
		}
		return commands;
	}

	public static List<String> play(Commander commander, List<String> commands) {
		// There is one answer per command, in the same order, so index 0 answers the first command
		// and the last index answers the final one.
		List<String> answers = new ArrayList<>();
		for (String command : commands) {
			answers.add(commander.interpretCommand(command));
		}
		return answers;
	}

	@Test
	public void level1PlayedUntilExitWritesTheLog() throws Exception {
		File log = new File("level1.out");
		// Deleting any old log first means isFile below can only pass if this run wrote the file.
		log.delete();
		Commander commander = Commander.createCommander("classes/level1.properties", false, false);
		List<String> answers = play(commander, level1Commands());
		assertEquals("20", answers.get(0));
		assertEquals("OK", answers.get(answers.size() - 1));
		assertTrue(commander.goalReached());
		assertTrue(log.isFile());
	}

	@Test
	public void movingAfterTheGoalRevokesIt() throws Exception {
		Commander commander = Commander.createCommander("classes/level1.properties", true, false);
		play(commander, level1Commands());
		// Playing level 1 reaches the goal, so this extra move is rejected and also clears the
		// goal, which EXIT then reports as not reached.
		assertEquals("ERROR Moved after goal was reached", commander.interpretCommand("MOVE 1 5"));
		assertFalse(commander.goalReached());
		assertEquals("ERROR goal not reached", commander.interpretCommand("EXIT"));
	}

	@Test
	public void malformedMovesAreRejected() throws Exception {
		Commander commander = Commander.createCommander("classes/level1.properties", true, false);
		assertEquals("ERROR: illegal actuator number 21 must be between 1 and 20", commander.interpretCommand("MOVE 21 5"));
		assertEquals("ERROR:  missing value; number of values must be a multiple of 2", commander.interpretCommand("MOVE 4 5 5"));
		// Neither rejected move changes the body, which stays at its start position of 60.
		assertEquals("60", commander.interpretCommand("GET_POSITION"));
	}

	@Test
	public void movesAreClampedAndMayUseCommas() throws Exception {
		Commander commander = Commander.createCommander("classes/level1.properties", true, false);
		// Actuator 4 stands under the body; 50 is clamped to 5.
		assertEquals("OK", commander.interpretCommand("MOVE 4,50"));
		// The start position of 60 plus the clamped 5 gives 65.
		assertEquals("65", commander.interpretCommand("GET_POSITION"));
	}
}
