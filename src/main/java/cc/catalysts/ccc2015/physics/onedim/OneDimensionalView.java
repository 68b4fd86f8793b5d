package cc.catalysts.ccc2015.physics.onedim;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;

import javax.swing.JPanel;

/**
 * shows the one-dimensional robot with its activation state and statically its body
 * 
 * 
 */
public class OneDimensionalView extends JPanel implements OneDimensionalModelListener {

	private static final long serialVersionUID = 1L;

	/** underlying model of this view */
	private OneDimensionalModel model;

	private int height = 300; // height of bed

	/** length of passive actuators = length of active, not moved actuators */
	private int lenPassive = 30;

	/** length of activated actuators */
	private int lenActive = 40;

	/** distance between actuators */
	private int stepX = 10;

	public OneDimensionalView(OneDimensionalModel model) {
		super();

		setBackground(Color.WHITE);

		this.model = model;
	}

	@Override
	public void stateChanged(OneDimensionalState before, OneDimensionalState after) {
		// repaint
		repaint();
		try {
			// This blocks the calling model thread for 50 ms per step to pace the animation; if it
			// runs on the Swing event thread, painting stalls.
			Thread.sleep(50);
		} catch (InterruptedException ex) {
		}
	}

	@Override
	public Dimension getMinimumSize() {
		// The width holds one stepX per actuator, and the height leaves 10 pixels below the bed
		// line.
		return new Dimension(stepX * model.getNrOfActuators(), height + 10);
	}

	@Override
	public Dimension getPreferredSize() {
		return getMinimumSize();
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D) g;
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		paintBed(g2);
		paintBody(g2);
	}

	/**
	 * draws the body of the one-dimensional robot
	 * 
	 * @param g
	 */
	private void paintBody(Graphics2D g) {
		g.setColor(Color.BLACK);
		Shape sh = model.getBody();
		g.draw(sh);
	}

	/**
	 * draws all actuators (active and passive)
	 * 
	 * @param g
	 */
	private void paintBed(Graphics2D g) {
		OneDimensionalState state = model.getState();
		for (int i = 0; i < model.getNrOfActuators(); i++) {
			int x = stepX * i;
			double move = state.getMove(i);
			// set actuator color
			g.setColor((i % 2 == 0) ? Color.BLUE : Color.RED);
			// is it activated ?
			if (!Double.isNaN(move)) {
				// draw activated
				g.drawLine(x, height, (int) (x + move), height - lenActive);
			} else {
				// draw not activated
				g.drawLine(x, height, x, height - lenPassive);
			}
		}
	}

}
