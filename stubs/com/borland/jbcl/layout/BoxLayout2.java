/*
 * Replacement for the JBuilder layout class (no registry serves it): lays its container's
 * components out in one row, left to right in add order, through javax.swing.BoxLayout.
 */
package com.borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager2;

import javax.swing.BoxLayout;

public class BoxLayout2 implements LayoutManager2 {

    private final int axis;
    private BoxLayout box;

    public BoxLayout2() {
        this(BoxLayout.X_AXIS);
    }

    BoxLayout2(int axis) {
        this.axis = axis;
    }

    /** The container is only known once Swing calls back, so the BoxLayout is made then. */
    private BoxLayout box(Container target) {
        if (box == null || box.getTarget() != target) {
            box = new BoxLayout(target, axis);
        }
        return box;
    }

    public void addLayoutComponent(String name, Component comp) {
    }

    public void addLayoutComponent(Component comp, Object constraints) {
    }

    public void removeLayoutComponent(Component comp) {
    }

    public Dimension preferredLayoutSize(Container target) {
        return box(target).preferredLayoutSize(target);
    }

    public Dimension minimumLayoutSize(Container target) {
        return box(target).minimumLayoutSize(target);
    }

    public Dimension maximumLayoutSize(Container target) {
        return box(target).maximumLayoutSize(target);
    }

    public float getLayoutAlignmentX(Container target) {
        return box(target).getLayoutAlignmentX(target);
    }

    public float getLayoutAlignmentY(Container target) {
        return box(target).getLayoutAlignmentY(target);
    }

    public void invalidateLayout(Container target) {
        box(target).invalidateLayout(target);
    }

    public void layoutContainer(Container target) {
        box(target).layoutContainer(target);
    }
}
