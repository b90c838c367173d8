package com.cyratro.mars.flash.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;

import javax.swing.JInternalFrame;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import org.junit.After;
import org.junit.Test;

public class MainFrameTest {

    MainFrame frame;

    /** Starts the program as main does and waits for Window 1 to be built. */
    static MainFrame start(String... args) throws Exception {
        int before = Frame.getFrames().length;
        MainFrame.main(args);
        MainFrame frame = (MainFrame) Frame.getFrames()[before];
        for (int i = 0; i < 200 && !(frame.getJMenuBar() != null && frame.desktop.getAllFrames().length > 0
                && frame.desktop.getAllFrames()[0].isShowing()); i++) {
            Thread.sleep(50);
        }
        Thread.sleep(200);
        return frame;
    }

    @After
    public void tearDown() {
        frame.dispose();
    }

    @Test
    public void startShowsMenuAndSiemensWindow() throws Exception {
        frame = start();
        assertEquals("Mobile Service Tool 1.7.11 Release", frame.getTitle());
        JMenuBar bar = frame.getJMenuBar();
        assertEquals("File", bar.getMenu(0).getText());
        assertEquals("Exit", bar.getMenu(0).getItem(0).getText());
        assertEquals("New Window", ((JMenuItem) bar.getComponent(1)).getText());

        JInternalFrame window = frame.desktop.getAllFrames()[0];
        assertEquals("Window 1", window.getTitle());
        NewSiemensPanel panel = (NewSiemensPanel) window.getContentPane().getComponent(0);
        assertTrue(panel.selectModePanel.isShowing());
        assertTrue(panel.flashDataSelectPanel.isShowing());
    }
}
