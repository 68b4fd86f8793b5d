package cc.catalysts.ccc2015.verifier;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cc.catalysts.ccc2015.simulator.Commander;
import cc.catalysts.ccc2015.simulator.Commander1DTest;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;

/**
 * Runs in target/ (see the surefire configuration), where the simulator writes its logs.
 */
public class VerifierTest {

	/**
	 * A log as the simulator writes it: a zip with one entry of command lines.
	 */
	private static InputStream log(List<String> commands) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream os = new ZipOutputStream(bytes)) {
			os.putNextEntry(new ZipEntry("content"));
			os.write(String.join("\n", commands).getBytes());
		}
		return new ByteArrayInputStream(bytes.toByteArray());
	}

	@Test
	public void replaysARecordedLog() throws Exception {
		Commander1DTest.play(Commander.createCommander("classes/level1.properties", false, false), Commander1DTest.level1Commands());
		try (InputStream in = new FileInputStream("level1.out")) {
			assertTrue(new Verifier().verify("/level1.properties", in));
		}
	}

	@Test
	public void aLogShortOfTheGoalFails() throws Exception {
		assertFalse(new Verifier().verify("/level1.properties", log(List.of("GET_NUMBER", "EXIT"))));
	}

	@Test
	public void aLogThatMovesAfterTheGoalThrows() throws Exception {
		List<String> commands = Commander1DTest.level1Commands();
		commands.set(commands.size() - 1, "MOVE 1 5");
		Exception ex = assertThrows(Exception.class, () -> new Verifier().verify("/level1.properties", log(commands)));
		assertEquals("Goal missed Moved after goal was reached", ex.getMessage());
	}
}
