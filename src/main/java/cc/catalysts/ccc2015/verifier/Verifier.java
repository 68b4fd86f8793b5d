/*
 * Replays commands from the first entry of a zip stream through a Commander for the given level,
 * stopping at the first reply that starts with ERROR.
 */
package cc.catalysts.ccc2015.verifier;

import cc.catalysts.ccc2015.simulator.Commander;

import java.io.InputStream;
import java.util.Scanner;
import java.util.zip.ZipInputStream;

public class Verifier
{
	public boolean verify(String level, InputStream in) throws Exception
	{
		Commander commander = Commander.createCommander(level, true, true);
		ZipInputStream zis = new ZipInputStream(in);
		zis.getNextEntry();
		Scanner scanner = new Scanner(zis);
		while(scanner.hasNextLine())
		{
			String line = scanner.nextLine();
			String ret = commander.interpretCommand(line);
			if(ret.startsWith("ERROR"))
				break;
		}
		scanner.close();
		// A missed reason outranks reached: it throws instead of returning.
		if(commander.goalMissed() != null)
			throw new Exception("Goal missed " + commander.goalMissed());
		return commander.goalReached();
	}
}
