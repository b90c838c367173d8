/*
 * Forwards each state change of a FlashPanel's Flash button to flashButton_Change, which refreshes
 * that row's pass and fail labels.
 */
package com.cyratro.mars.flash.view;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class FlashButtonChange implements ChangeListener
{
    FlashPanel adaptee;

    FlashButtonChange(FlashPanel adaptee)
    {
        this.adaptee = adaptee;
    }

    public void stateChanged(ChangeEvent e)
    {
        adaptee.flashButton_Change(e);
    }
}
