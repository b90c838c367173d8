/*
 * Lays out a container as one column, top to bottom. The preferred size is the widest visible
 * child's preferred width by the sum of visible children's preferred heights, plus the insets, and
 * the minimum size equals it. layoutContainer stretches each visible child to the inner width at
 * its preferred height. Hidden children take no space in either method.
 */
package cc.kss.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Stacks the visible components of a dialog panel top to bottom, each as wide as the container
 * and at its preferred height.
 */
public class DialogLayout implements LayoutManager {

    /**
     * Nothing is tracked per component, because both size and layout read the container's current
     * children each time.
     */
    public void addLayoutComponent(String name, Component comp) {
    }

    public void removeLayoutComponent(Component comp) {
    }

    public Dimension preferredLayoutSize(Container parent) {
        Insets insets = parent.getInsets();
        int width = 0;
        int height = 0;
        for (Component comp : parent.getComponents()) {
            if (comp.isVisible()) {
                Dimension size = comp.getPreferredSize();
                width = Math.max(width, size.width);
                height += size.height;
            }
        }
        return new Dimension(width + insets.left + insets.right, height + insets.top + insets.bottom);
    }

    public Dimension minimumLayoutSize(Container parent) {
        return preferredLayoutSize(parent);
    }

    public void layoutContainer(Container parent) {
        Insets insets = parent.getInsets();
        int width = parent.getWidth() - insets.left - insets.right;
        int y = insets.top;
        for (Component comp : parent.getComponents()) {
            if (comp.isVisible()) {
                int height = comp.getPreferredSize().height;
                comp.setBounds(insets.left, y, width, height);
                y += height;
            }
        }
    }
}
