/*
 * Collects command text in memory and, on close with writeIt true, writes it as the single zip
 * entry "content" to a file named after the level plus ".out". In replay mode nothing is collected
 * or written.
 */
package cc.catalysts.ccc2015.simulator;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class Logger {
 
	private StringBuilder sb;
	private final String level;
	
	public Logger(String level, boolean replay) throws Exception {
		this.level = level;
		if (!replay) {
			this.sb = new StringBuilder();
		}
	}

	public void log(String command) throws IOException {
		if (sb != null) {
			sb.append(command);
		}
	}
	
	public void close(boolean writeIt) throws IOException {
		if (sb != null && writeIt) {
			try(ZipOutputStream os = new ZipOutputStream(new FileOutputStream(level+".out"))) {
				os.putNextEntry(new ZipEntry("content"));
				os.write(sb.toString().getBytes());
				os.closeEntry();
			}
		}
	}
}
