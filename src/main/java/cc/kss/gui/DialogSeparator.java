/*
 * Paints a label's text at a fixed left offset between two etched lines at mid height. Every size
 * query returns the parent's current width by 20, so the label needs a parent before layout asks
 * for its size. Empty text paints nothing.
 */
package cc.kss.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.JLabel;

/**
 * <p>Description:A class for write text on panel with seperator line</p>
 */
/**
 * 一个可以画出带有分割线的标签控件
 */
public class DialogSeparator extends JLabel
       {

	public static final int OFFSET = 15;

	public DialogSeparator(String s)
	    {
        super(s);
		}

	public DialogSeparator()
	    {
		}
	@Override
    public Dimension getPreferredSize()
	    {
		return new Dimension(getParent().getWidth(), 20);
		} @Override
    public Dimension getMinimumSize()
	    {
		return getPreferredSize();
		} @Override
    public Dimension getMaximumSize()
	    {
		return getPreferredSize();
		} private void drawSeparatorLine(Graphics g, int x1, int x2)
	    {
		final Dimension size = getSize();
		// With height 20, y1 is 10: a white line on row 10, a white dot at x1 and a gray end at x2
		// on row 11, then a gray line on row 12.
		int y1 = size.height / 2;

		g.setColor(Color.white);
		g.drawLine(x1, y1, x2, y1);
		g.drawLine(x1, ++y1, x1, y1);

		g.setColor(Color.gray);
		g.drawLine(x2 - 1, y1, x2, y1);
		g.drawLine(x1, ++y1, x2 - 1, y1);
		} @Override
    public void paintComponent(Graphics g)
	    {

		final Dimension size = getSize();
		final String text = getText();
		if (text.length() == 0)
			{
			return;
			}
		g.setFont(getFont());
		final FontMetrics metrics = g.getFontMetrics();
		// Baseline example: a height of 20 and an ascent of 12 give 16.
		final int string_y = (size.height + metrics.getAscent()) / 2;
		final int string_length = metrics.stringWidth(text);

		drawSeparatorLine(g, 1, 14);

		g.setColor(super.getForeground());
		g.drawString(text, DialogSeparator.OFFSET, string_y);

		drawSeparatorLine(g, DialogSeparator.OFFSET + string_length + 3, size.width);
		} }
