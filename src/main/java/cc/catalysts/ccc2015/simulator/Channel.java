package cc.catalysts.ccc2015.simulator;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * The connection to the solver: commands are read from the input stream, answers are written to
 * the output stream.
 */
public class Channel {

	private final InputStream inputStream;
	private final OutputStream outputStream;

	/**
	 * Both streams are stored exactly as given. The channel never opens, wraps or closes them, so
	 * the caller keeps ownership.
	 */
	public Channel(InputStream inputStream, OutputStream outputStream) {
		this.inputStream = inputStream;
		this.outputStream = outputStream;
	}

	public InputStream getInputStream() {
		return inputStream;
	}

	public OutputStream getOutputStream() {
		return outputStream;
	}
}
