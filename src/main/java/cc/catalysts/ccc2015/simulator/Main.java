/*
 * Parses the "--exec=", "--tcp=" and "--level=" arguments, builds a Simulator for the level, and
 * opens a command channel. The channel is either a started process or one accepted TCP connection,
 * and the simulator is run over it. Argument errors are shown in a dialog and end main.
 */
package cc.catalysts.ccc2015.simulator;

import java.net.ServerSocket;
import java.net.Socket;

import javax.swing.JOptionPane;

public class Main {
	private static final String EXEC = "--exec=";
	private static final String PORT = "--tcp=";
	private static final String LEVEL = "--level=";
	public static void main(String[] args) {
		int port = 0;
		String exe = null;
		String level = null;

		for (int i=0; i < args.length; i++) {
			String command = args[i];
			if (command.startsWith(EXEC)) {
				exe = command.substring(EXEC.length());
			} else if (command.startsWith(PORT)) {
				try {
					port = Integer.parseInt(command.substring(PORT.length()));
				} catch (NumberFormatException ex) {
					showError("--tcp expects a number");
					return;
				}
			} else if (command.startsWith(LEVEL)) {
				level = command.substring(LEVEL.length());
			} else {
				showError("Illegal command "+command);
				return;
			}
		}
		
		if (level == null) {
			showError("Level is missing");
			return;
		} 

		// Exactly one of tcp and exec must be given; a port of 0 counts as absent.
		if ((port == 0) && (exe == null)) {
			showError("tcp or exec is missing");
			return;
		}
		
		if ((port != 0) && (exe != null)) {
			showError("tcp and exec cannot be used both");
			return;
		}
	
		// If the level cannot be loaded this throws, before a channel is opened.
		Simulator simulator = new Simulator(level);
		Channel channel = null;
		if (port != 0) {
			channel = getChannelTCP(port);
		} else {
			channel = getChannelExe(exe);
		}
		if (channel != null) {
			simulator.run(channel);
		}
	}

	private static void showError(String text) {
		JOptionPane.showMessageDialog(null, text, "Simulator CCC 2015", JOptionPane.ERROR_MESSAGE);				

	}

	/**
	 * The child's stdout and stdin become the channel, while a separate thread copies its stderr
	 * to this process's stderr one char at a time, keeping that pipe drained. Returns null on
	 * failure, which makes main skip running.
	 */
	private static Channel getChannelExe(String exe) {
		try {
	        Process p = Runtime.getRuntime().exec(exe);
			System.out.println("Process created  ");

	        new Thread(new Runnable() {
	        	@Override
	        	public void run() {
	        		try {
	        			for (;;) {
	        				int c = p.getErrorStream().read();
	        				if (c == -1) {
	        					return;
	        				}
	        				System.err.print((char)c);
	        			}
	        		} catch (Exception ex) {
	        			ex.printStackTrace();
	        		}
	        	}
	        }).start();

			return new Channel(p.getInputStream(), p.getOutputStream());
		} catch (Exception ex) {
			System.out.println("Error starting exe " + ex.getMessage());
			return null;
		}
	}
	
	/**
	 * Blocks until one client connects, then closes the listening socket so no further clients are
	 * accepted. Nagle's algorithm is turned off so short reply lines are sent without delay.
	 */
	private static Channel getChannelTCP(int port) {
		try {
			ServerSocket serverSock = new ServerSocket(port);
			Socket s = serverSock.accept();
			serverSock.close();
			s.setTcpNoDelay(true);
			return new Channel(s.getInputStream(), s.getOutputStream());
		} catch (Exception ex) {
			System.out.println("Could not create socket on port " + port + ": "
					+ ex.getMessage());
			return null;
		}
	}
}
