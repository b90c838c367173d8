/*
 * Replacement for the JBuilder layout class (no registry serves it): stacks its container's
 * components top to bottom in add order.
 */
package com.borland.jbcl.layout;

import javax.swing.BoxLayout;

public class VerticalFlowLayout extends BoxLayout2 {

    public VerticalFlowLayout() {
        super(BoxLayout.Y_AXIS);
    }
}
