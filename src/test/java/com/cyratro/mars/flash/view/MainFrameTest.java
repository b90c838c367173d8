/*
 * Starts the whole program through MainFrame.main and checks it from outside. It covers the menu
 * bar and first task window, and a second window placed offset from the first. It checks that
 * command-line options are parsed into the system ParamClass with one flash row per port. It also
 * runs a row's flash through the tool with its pass and fail counts, and uses the config menu to
 * hide row parts and change the flash command. Each test stores the frame it started so tearDown
 * can close its internal windows and dispose of it.
 */
package com.cyratro.mars.flash.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.cyratro.mars.flash.view.siemens.SiemensJobsTest.waitFor;

import com.cyratro.mars.flash.ParamClass;
import com.cyratro.mars.flash.ti.FlashThread;
import com.cyratro.mars.flash.view.siemens.SiemensJobsTest;

import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JInternalFrame;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

public class MainFrameTest {

    MainFrame frame;
    ParamClass param = ParamClass.getSystemParam();

    /** Starts the program as main does and waits for Window 1 to be shown. */
    static MainFrame start(String... args) throws Exception {
        // Frames that exist already are counted first, so the frame main creates is the one at
        // that index; main must have created it by the time it returns.
        int before = Frame.getFrames().length;
        MainFrame.main(args);
        MainFrame frame = (MainFrame) Frame.getFrames()[before];
        // The menu bar and window can appear after main returns, so this polls until both are set
        // and the window is showing.
        waitFor(() -> frame.getJMenuBar() != null && siemensWindow(frame) != null && siemensWindow(frame).isShowing());
        return frame;
    }

    static JInternalFrame siemensWindow(MainFrame frame) {
        for (JInternalFrame window : frame.desktop.getAllFrames()) {
            // Task windows are the ones titled Window 1, Window 2 and so on; the first match is
            // returned.
            if (window.getTitle().startsWith("Window")) {
                return window;
            }
        }
        return null;
    }

    @After
    public void tearDown() {
        for (JInternalFrame window : frame.desktop.getAllFrames()) {
            // Each internal window is closed through its default close action before the frame is
            // disposed.
            window.doDefaultCloseAction();
        }
        frame.dispose();
    }

    @Test
    public void startShowsMenuAndSiemensWindow() throws Exception {
        frame = start();
        assertEquals("Mobile Service Tool 1.7.11 Release", frame.getTitle());
        JMenuBar bar = frame.getJMenuBar();
        assertEquals("File", bar.getMenu(0).getText());
        assertEquals("Exit", bar.getMenu(0).getItem(0).getText());
        // New Window is an item placed directly on the menu bar, not a menu, hence getComponent
        // and the cast.
        assertEquals("New Window", ((JMenuItem) bar.getComponent(1)).getText());
        assertSame(param.getConfigMenu(), bar.getMenu(2));

        assertEquals(1, frame.desktop.getAllFrames().length);
        JInternalFrame window = siemensWindow(frame);
        assertEquals("Window 1", window.getTitle());
        NewSiemensPanel panel = (NewSiemensPanel) window.getContentPane().getComponent(0);
        assertTrue(panel.selectModePanel.isShowing());
        assertTrue(panel.flashDataSelectPanel.isShowing());

        // doClick runs on the event thread, as Swing requires.
        SwingUtilities.invokeAndWait(((JMenuItem) bar.getComponent(1))::doClick);
        waitFor(() -> frame.desktop.getAllFrames().length == 2);
        JInternalFrame second = Arrays.stream(frame.desktop.getAllFrames())
                .filter(w -> "Window 2".equals(w.getTitle())).findFirst().get();
        waitFor(second::isShowing);
        // The second window sits 20 pixels right of and 20 below the first.
        assertEquals(window.getX() + 20, second.getX());
        assertEquals(window.getY() + 20, second.getY());
        Object secondPanel = second.getContentPane().getComponent(0);
        assertTrue(secondPanel instanceof NewSiemensPanel);
        assertNotSame(panel, secondPanel);
    }

    @Test
    public void commandLineGivesOneFlashRowPerPort() throws Exception {
        // The quoted file name keeps its space and loses its quotes; each -port number gets a row,
        // and COM8 is second.
        frame = start("-port", "7", "8", "-file", "\"tmp/a b.m0\"", "tmp/c.m0", "-fluidDir", "./", "-logDir", "tmp/");
        assertEquals(Arrays.asList(7, 8), param.getComports());
        assertEquals(Arrays.asList("tmp/a b.m0", "tmp/c.m0"), param.getFiles());
        assertEquals("./", param.getFluidDir());
        assertEquals("tmp/", param.getLogDir());

        waitFor(() -> frame.desktop.getAllFrames().length == 2);
        assertEquals("Window 1", siemensWindow(frame).getTitle());
        assertEquals(2, frame.flashPanel.size());
        FlashPanel row = (FlashPanel) frame.jPanel.getComponent(1);
        assertEquals("COM8", row.jLabel1.getText());
        assertTrue(row.isShowing());

        int frames = Frame.getFrames().length;
        // A port that is not a number makes main create no frame.
        MainFrame.main(new String[] {"-port", "x"});
        assertEquals(frames, Frame.getFrames().length);
    }

    @Test
    public void rowFlashesThroughFluidAndCounts() throws Exception {
        SiemensJobsTest.installTools();
        File image = new File("tmp/row test.m0");
        // The tool should leave these bytes in tmp/phone_11/memory.m0, which is deleted first so
        // an earlier run cannot satisfy the check.
        Files.write(image.toPath(), "ROW".getBytes());
        new File("tmp/phone_11/memory.m0").delete();

        frame = start("-port", "11", "12", "-file", image.getPath(), "-fluidDir", "./");
        waitFor(() -> frame.flashPanel.size() == 2);
        FlashPanel row = (FlashPanel) frame.flashPanel.get(0);
        FlashPanel other = (FlashPanel) frame.flashPanel.get(1);
        // Enter goes to the SN field's own key listeners, so it does not wait on keyboard focus.
        SwingUtilities.invokeLater(() -> {
            KeyEvent enter = new KeyEvent(row.snTextField, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n');
            for (KeyListener l : row.snTextField.getKeyListeners()) {
                l.keyPressed(enter);
            }
        });
        // The button becoming enabled again and the pass label reading 1 mark the end of the run;
        // the other row must stay untouched.
        waitFor(() -> row.FlashButton.isEnabled() && "Pass:1".equals(row.passCountLabel.getText()));
        assertEquals("ROW", new String(Files.readAllBytes(new File("tmp/phone_11/memory.m0").toPath())));
        assertEquals("Pass:0", other.passCountLabel.getText());

        // With an empty file list, the next run fails with the tool's no-input text and the row's
        // fail count becomes 1.
        param.setFiles(new ArrayList());
        row.runFlash();
        waitFor(() -> row.FlashButton.isEnabled() && "Fail:1".equals(row.failCountLabel.getText()));
        assertEquals("Fail:No input file name supplied", row.StatLabel.getText());
        assertEquals("Idle", other.StatLabel.getText());

        // A tool that cannot be started leaves the row ready to flash again.
        param.setFluidDir("./nowhere/");
        row.runFlash();
        // join waits for the row's flash thread, so the button checks see its final state.
        row.flash.join();
        param.setFluidDir("./");
        assertTrue(row.FlashButton.isEnabled());
        assertFalse(row.CancelButton.isEnabled());
    }

    @Test
    public void configMenuHidesRowPartsAndSetsFlashCommand() throws Exception {
        frame = start("-port", "13", "14", "-file", "a.m0");
        waitFor(() -> frame.flashPanel.size() == 2);
        // Each click toggles that part on every row, and a second click brings it back.
        param.getSnTextInputCheckBoxMenuItem().doClick();
        param.getPassCountLabelCheckBoxMenuItem().doClick();
        for (Object row : frame.flashPanel) {
            assertFalse(((FlashPanel) row).snTextField.isVisible());
            assertFalse(((FlashPanel) row).passCountLabel.isVisible());
            assertTrue(((FlashPanel) row).failCountLabel.isVisible());
        }
        param.getSnTextInputCheckBoxMenuItem().doClick();
        param.getPassCountLabelCheckBoxMenuItem().doClick();
        assertTrue(((FlashPanel) frame.flashPanel.get(1)).snTextField.isVisible());

        // The method is called by reflection with access checks turned off.
        Method command = FlashThread.class.getDeclaredMethod("getFlashCommand");
        command.setAccessible(true);
        FlashThread thread = new FlashThread("13", param, (FlashPanel) frame.flashPanel.get(0));
        // With fluidDir ./ the tool path becomes ././lib/fluid.exe, followed by the port, the
        // fixed flags and the first file in quotes; fast flash adds -C before -f.
        assertEquals("././lib/fluid.exe -p13 -v -oo -f\"a.m0\"", command.invoke(thread));
        param.getUseFastFlashCheckBoxMenuItem().doClick();
        assertEquals("././lib/fluid.exe -p13 -v -oo -C -f\"a.m0\"", command.invoke(thread));
        // A second click turns fast flash off again for later tests.
        param.getUseFastFlashCheckBoxMenuItem().doClick();
    }
}
