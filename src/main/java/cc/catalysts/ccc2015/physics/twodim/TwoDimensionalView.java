package cc.catalysts.ccc2015.physics.twodim;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;

/**
 * shows the two-dimensional robot with its activation states and its body
 * 
 * 
 */
public class TwoDimensionalView extends JPanel implements TwoDimModelListener {

	private static final long serialVersionUID = 1L;

	/** underlying model of this view */
	private TwoDimensionalModel model;

	/** slider to control the speed of the simulation */
	private JSlider slider = new JSlider(1, 100);

	/**
	 * 
	 * @param model
	 */
	public TwoDimensionalView(TwoDimensionalModel model) {
		super();

		this.model = model;
		// With a null layout, the label and slider are placed by hand just below the grid area.
		setLayout(null);
		setBackground(Color.WHITE);

		// creating slider
		JLabel label = new JLabel("Simulation speed");
		label.setSize(label.getPreferredSize());
		label.setLocation(10, (int) (model.getDistY() * model.getNrOfY()) + 20);
		add(label);
		slider.setSize(slider.getPreferredSize());
		slider.setLocation(110, (int) (model.getDistY() * model.getNrOfY()) + 20);
		add(slider);
		// The value is clamped to the slider minimum of 1, so the sleep below never divides by
		// zero.
		slider.setValue(0);
		slider.setEnabled(true);
	}

	@Override
	public Dimension getMinimumSize() {
		return new Dimension((int) (model.getDistX() * model.getNrOfX()) + 40, (int) (model
				.getDistY() * model.getNrOfY()) + 80);
	}

	@Override
	public Dimension getPreferredSize() {
		return getMinimumSize();
	}

	@Override
	protected void paintComponent(Graphics g) {
		// add transparent border
		super.paintComponent(g);
		// The 20-pixel offset leaves room for a body that strays past the grid edge, matching the
		// slack in insideBorder.
		g.translate(20, 20);

		Graphics2D g2 = (Graphics2D) g;
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		paintBed(g2);
		paintBody(g2);
		paintStatus(g2);

		// remove transparent border
		g.translate(-20, -20);
	}

	@Override
	public void stateChanged(TwoDimensionalState before, TwoDimensionalState after) {
		// repaint with new values
		repaint();
		// sleep simulation speed time ms
		// use slider value for simulation speed factor
		try {
			int slvalue = slider.getValue();
			// A slider value of 1 sleeps 100 ms and 100 sleeps 1 ms; a larger value runs the
			// simulation faster.
			int sleep = (int) (100.0 / slvalue);
			Thread.sleep(sleep);
		} catch (InterruptedException ex) {
		}
	}

	/**
	 * draws the body of the two-dimensional robot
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
		// paint border if the robot goes over it
		g.setColor(Color.GRAY);
		// The rectangle passes through the outer actuators, so its size is (n - 1) * dist.
		g.drawRect(0, 0, (int) ((model.getNrOfX() - 1) * model.getDistX()),
				(int) ((model.getNrOfY() - 1) * model.getDistY()));
		// act activation state
		TwoDimensionalState state = model.getState();
		for (int i = 0; i < model.getNrOfX(); i++) {
			int x = (int) (model.getDistX() * i);
			for (int j = 0; j < model.getNrOfY(); j++) {
				int y = (int) (model.getDistY() * j);
				double[] move = state.getMove(i, j);
				// set actuator color
				g.setColor(((i + j) % 2 == 0) ? Color.BLUE : Color.RED);
				// is it activated ?
				if (move == null) {
					// draw not activated
					g.fillRect(x - 1, y - 1, 2, 2);
				} else {
					// draw activated
					g.fillRect(x + (int) move[0] - 1, y + (int) move[1] - 1, 3, 3);
				}
			}
		}

	}

	/**
	 * shows geometrical information about the current position of the body
	 */
	private void paintStatus(Graphics2D g2) {
		String line = "X:" + round(model.getBodyX()) + " Y:" + round(model.getBodyY())
				+ " direction " + (int) (model.getRotation() * 180 / Math.PI) + "\u00b0";

		g2.setColor(Color.BLACK);
		g2.setFont(g2.getFont().deriveFont(20f));
		g2.drawString(line, 20, getHeight() - 30);
	}

	/**
	 * round to 1 decimal place
	 * 
	 * @param x
	 * @return
	 */
	private String round(double x) {
		// Rounds to one decimal: 12.345 becomes 12.3.
		return "" + Math.round(x * 10) / 10.0;
	}
}
