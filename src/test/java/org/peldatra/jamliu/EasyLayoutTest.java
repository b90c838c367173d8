/*
 * Pins down where EasyLayout places components by giving every label a fixed preferred size and
 * comparing the resulting bounds with exact rectangles. One test covers a default block followed
 * by a block with the vertical-expand, horizontal-expand and again-left-top styles. Another covers
 * the full style, and the last covers a parent with no preferred size of its own. The expected
 * numbers show that the layout takes its width from the parent's preferred size when one is set
 * and from its current size otherwise.
 */
package org.peldatra.jamliu;

import static org.junit.Assert.assertEquals;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.Test;

public class EasyLayoutTest {

    /**
     * Fixes the preferred size so that every expected rectangle follows from these numbers alone,
     * then adds the label to the panel.
     */
    static JLabel label(JPanel panel, int width, int height) {
        JLabel label = new JLabel();
        label.setPreferredSize(new Dimension(width, height));
        // A plain LayoutManager hears of a component added under a name.
        panel.add("", label);
        return label;
    }

    @Test
    public void blocksStackAndLaterRowsSkipVerticalColumn() {
        JPanel panel = new JPanel(new EasyLayout());
        panel.setPreferredSize(new Dimension(300, 200));
        JLabel a = label(panel, 50, 20);
        // A LayoutConfig added like a component starts a new block, and the labels after it are
        // laid out with its three styles.
        panel.add("", new LayoutConfig(new int[] {EasyLayout.STYLE_VERTICAL_EXPEND,
            EasyLayout.STYLE_HORIZONTAL_EXPEND, EasyLayout.STYLE_AGAIN_LEFT_TOP}));
        JLabel list = label(panel, 40, 30);
        JLabel b = label(panel, 60, 25);
        JLabel c = label(panel, 30, 10);
        JLabel d = label(panel, 20, 15);
        JLabel e = label(panel, 10, 12);
        JLabel f = label(panel, 15, 5);

        panel.setSize(300, 200);
        panel.doLayout();
        assertEquals(new Rectangle(0, 0, 300, 20), a.getBounds());
        // The first row ends at 20 + 30 = 50 because list is its tallest member, the second at 50
        // + 15 = 65 and the third at 65 + 5 = 70. List stretches over all three rows to 70 − 20 =
        // 50 high, and the later rows start at x = 100, past its column.
        assertEquals(new Rectangle(0, 20, 40, 50), list.getBounds());
        assertEquals(new Rectangle(100, 20, 100, 25), b.getBounds());
        assertEquals(new Rectangle(200, 20, 30, 10), c.getBounds());
        assertEquals(new Rectangle(100, 50, 100, 15), d.getBounds());
        assertEquals(new Rectangle(200, 50, 10, 12), e.getBounds());
        assertEquals(new Rectangle(100, 65, 100, 5), f.getBounds());
        // The preferred size keeps the panel's preferred width of 300 and ends at the bottom of
        // the last row, 70.
        assertEquals(new Dimension(300, 70), panel.getLayout().preferredLayoutSize(panel));
    }

    @Test
    public void fullBlockFillsItsWholeArea() {
        JPanel panel = new JPanel(new EasyLayout(new int[] {EasyLayout.STYLE_FULL}));
        panel.setPreferredSize(new Dimension(120, 80));
        JLabel a = label(panel, 30, 10);
        JLabel b = label(panel, 20, 40);
        // No setSize is called, yet both labels get the preferred width of 120; with the full
        // style they share one rectangle, as tall as the taller label (40).
        panel.doLayout();
        assertEquals(new Rectangle(0, 0, 120, 40), a.getBounds());
        assertEquals(new Rectangle(0, 0, 120, 40), b.getBounds());
    }

    @Test
    public void parentWithoutPreferredSizeTakesItsWidthFromItsSize() {
        JPanel panel = new JPanel(new EasyLayout());
        JLabel a = label(panel, 30, 10);
        panel.setSize(200, 90);
        // With no preferred size set, the width comes from the current size of 200 and the height
        // from the label, 10; the height of 90 is not used.
        assertEquals(new Dimension(200, 10), panel.getPreferredSize());
        panel.doLayout();
        assertEquals(new Rectangle(0, 0, 200, 10), a.getBounds());
    }
}
