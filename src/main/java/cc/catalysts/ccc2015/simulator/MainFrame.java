/*
 * Shows one Swing component alone in a fixed-size window that exits the program on close, with an
 * icon loaded from the classpath when one is available.
 */
package cc.catalysts.ccc2015.simulator;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;
import javax.swing.JComponent;
import javax.swing.JFrame;

public class MainFrame {
	
	public static void showInFrame(String titel, JComponent comp ) {
		JFrame fr = new JFrame(titel);
		try {
			fr.setIconImage(getIconImage());
		} catch (IOException ex) {
			ex.printStackTrace();
		}

		fr.getContentPane().setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.BOTH;
		gbc.weighty = 1.0;
		gbc.weightx = 1.0;
		fr.getContentPane().add(comp, gbc);
		// The frame size includes its decorations, so 30 pixels are added to the preferred height
		// to leave room for them.
		Dimension pref = comp.getPreferredSize();
		fr.setSize(pref.width, pref.height+30);
		fr.setResizable(false);
		fr.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		fr.setVisible(true);
	}
	
	/**
	 * Returns null when "/icon.png" is missing or unreadable; once opened, the stream is closed on
	 * every path.
	 */
	private static BufferedImage getIconImage() throws IOException {
		InputStream is =MainFrame.class.getResourceAsStream("/icon.png");
		if (is == null)
			return null;
		try {
			return ImageIO.read(is);
		} catch (IOException ex) {
			return null;

		} finally {
			is.close();
		}
	}
}
