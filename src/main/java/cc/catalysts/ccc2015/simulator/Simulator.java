/*
 * Loads a level into a Commander, shows a view of its model in a window, and runs a read, execute
 * and reply loop over a Channel. Each line read is trimmed, interpreted and answered with one
 * line. The loop stops at EXIT, at a violated constraint, or when the channel ends, and a dialog
 * reports the outcome after the ending commands.
 */
package cc.catalysts.ccc2015.simulator;

import cc.catalysts.ccc2015.physics.onedim.OneDimensionalModel;
import cc.catalysts.ccc2015.physics.onedim.OneDimensionalView;
import cc.catalysts.ccc2015.physics.twodim.TwoDimensionalModel;
import cc.catalysts.ccc2015.physics.twodim.TwoDimensionalView;

import javax.swing.JComponent;
import javax.swing.JOptionPane;

public class Simulator implements Executor {

	private Commander commander;
	private JComponent view;

	public Simulator(String level) {
		try {
			this.commander = createCommander(level);
		} catch (Exception ex) {
			System.out.println("Could not read level " + level + " : " + ex.getMessage());
			throw new IllegalArgumentException("Could not read level " + level, ex);
		} 
	}

	/**
	 * Always loads from the file system with replay off, so commands are logged. The view is
	 * registered as the model's listener, and without a matching model type no window is shown.
	 */
	private Commander createCommander(String level) throws Exception{
		Commander comm = Commander.createCommander(level, false, false);
		Object model = comm.getModel();
		if (model instanceof TwoDimensionalModel) {
			this.view = new TwoDimensionalView((TwoDimensionalModel) model);
			((TwoDimensionalModel)model).setModelListener((TwoDimensionalView) view);
		}
		if (model instanceof OneDimensionalModel) {
			this.view = new OneDimensionalView((OneDimensionalModel) model);
			((OneDimensionalModel)model).setModelListener((OneDimensionalView) view);
		}
		if (view != null) {
			MainFrame.showInFrame("Simulator "+level, view);
		}
		return comm;
	}
	
	@Override
	public String execCommand(final String command) {
		String trimmedCommand = command.trim();
		String answer = commander.interpretCommand(trimmedCommand);
		// A dialog appears on a violation or on EXIT; a violation takes precedence over success.
		if ((commander.goalMissed() != null) || trimmedCommand.equals("EXIT")) {
			if (commander.goalMissed() != null) {
				JOptionPane.showMessageDialog(view, "Violated a constraint "+commander.goalMissed(), "Simulator", JOptionPane.ERROR_MESSAGE);				
			} else if (commander.goalReached()) {
				JOptionPane.showMessageDialog(view, "Congratulation ! Level completed.", "Simulator", JOptionPane.INFORMATION_MESSAGE);				
			} else {
				JOptionPane.showMessageDialog(view, "Level not completed yet.", "Simulator", JOptionPane.WARNING_MESSAGE);				
			}
		}
		return answer;
	}
	
	public void run(Channel channel) {
		for (;;) {

			String command = readLine(channel);
			if (command == null)
				return;
			
			String answer = execCommand(command);
			try {
				// The reply is encoded in the platform default charset, and a write failure ends
				// the loop silently.
				channel.getOutputStream().write((answer+"\n").getBytes());
				channel.getOutputStream().flush();
			} catch (Exception ex) {
				return;
			}
			// Trimmed as in execCommand, so "EXIT " ends this loop too.
			if ((commander.goalMissed() != null) || command.trim().equals("EXIT")) {
				break;
			}
		}
	}

	public boolean goalReached() {
		return commander.goalReached();
	}

	/**
	 * Returns null on a read exception or at end of stream with nothing read; else the line read.
	 */
	private String readLine(Channel channel) {
		// Carriage returns are dropped and a newline ends the line, so "MOVE 1 2\r\n" yields "MOVE
		// 1 2"; a final line without a newline is still returned.
		StringBuilder sb = new StringBuilder();
		try {
			for (;;) {
				int c = channel.getInputStream().read();
				if (c == -1) {
					if (sb.length() == 0)
						return null;
					break;
				} else if (c == '\r') {
					continue;
				} else if (c=='\n') {
					break;
				} else {
					sb.append((char)c);
				}
			}
		} catch (Exception ex) {
			return null;
		}
		
		return sb.toString();
	}

}
