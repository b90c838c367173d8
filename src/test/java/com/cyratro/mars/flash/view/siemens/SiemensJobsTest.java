/*
 * Drives the task window panel end to end. Each test builds a fresh panel in a JFrame after
 * setting comm.ports to COM5. It feeds files through the panel's file chooser, sets the mode
 * combo, and clicks task buttons by calling their mouse listeners on the event thread. It then
 * polls until a run ends and checks labels, plus the files the tool script leaves under
 * tmp/phone_5 or tmp. Helpers build a package zip whose folders fill the data combos, and the last
 * test runs FileDirectWrite directly against an archive file.
 */
package com.cyratro.mars.flash.view.siemens;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyratro.mars.flash.ParamClass;
import com.cyratro.mars.flash.file.FileDirectWrite;
import com.cyratro.mars.flash.file.UploadDataInfo;
import com.cyratro.mars.flash.view.MainFrame;
import com.cyratro.mars.flash.view.NewSiemensPanel;
import com.cyratro.mars.flash.view.ShareFlashPanel;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The Siemens window's tasks, run through NewSiemensPanel and the stand-in tools in ./lib. */
public class SiemensJobsTest {

    /**
     * This is where port 5's phone data appears after a run; the tests read memory.m0 from it.
     */
    static final File PHONE = new File("tmp/phone_5");
    static final File TEST_DIR = new File("tmp/siemens-test");

    NewSiemensPanel window;
    JFrame frame;

    /** Puts the stand-in phone tools in ./lib under the names the program runs. */
    @BeforeClass
    public static void installTools() throws Exception {
        // The result is discarded; the call only makes sure the bundle is loaded before panels
        // read their texts.
        MainFrame.getResourceBundle();
        TEST_DIR.mkdirs();
        // Each of the four tool names gets a copy of the same script.
        for (String tool : new String[] {"prj_fluid.exe", "fluid.exe", "ObexFileTran.exe", "FFSDirect.exe"}) {
            File target = new File("lib", tool);
            Files.copy(new File("stubs/tools/phone-tools.sh").toPath(), target.toPath(),
                    java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            // A copy is not guaranteed to keep the execute bit, so it is set here for the
            // processes the tasks start.
            target.setExecutable(true);
        }
    }

    @AfterClass
    public static void closeDialogs() {
        // Disposes every window, including the test frames and any chooser dialog still open.
        for (Window w : Window.getWindows()) {
            w.dispose();
        }
    }

    @Before
    public void openWindow() throws Exception {
        // This must be set before the panel is built, because SelectModePanel lists ports only
        // once, in its constructor.
        System.setProperty("comm.ports", "COM5");
        // Outputs from earlier runs are deleted, so each check sees only what this test wrote.
        for (File f : new File[] {new File(PHONE, "memory.m0"), new File("tmp/userDataBackup_5.m0")}) {
            f.delete();
        }
        window = new NewSiemensPanel(ParamClass.getSystemParam());
        frame = new JFrame();
        frame.getContentPane().add(window);
        frame.setSize(400, 600);
        frame.setVisible(true);
    }

    static Object field(Object owner, String name) throws Exception {
        // getDeclaredField searches only the owner's own class, not its superclasses.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    public static void waitFor(BooleanSupplier condition) throws Exception {
        // Polls up to 300 times, 50 ms apart, about 15 seconds, then asserts, so a timeout fails
        // with the condition still false.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    static void click(final Component c) throws Exception {
        // Listeners are called directly rather than through a real click, so no focus or screen
        // position is needed; invokeLater returns at once, and callers poll for the effect.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                for (MouseListener l : c.getMouseListeners()) {
                    l.mouseClicked(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
                }
            }
        });
    }

    /** Clicks the file label and answers the chooser with the file, or cancels it for null. */
    void choose(final File file) throws Exception {
        click((Component) field(window.getComponent(1), "fileNameFload"));
        final JFileChooser[] chooser = new JFileChooser[1];
        // The chooser is found by scanning all windows for a showing JDialog whose first content
        // component is a JFileChooser.
        waitFor(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()
                        && ((JDialog) w).getContentPane().getComponent(0) instanceof JFileChooser) {
                    chooser[0] = (JFileChooser) ((JDialog) w).getContentPane().getComponent(0);
                }
            }
            return chooser[0] != null;
        });
        SwingUtilities.invokeAndWait(() -> {
            if (file == null) {
                chooser[0].cancelSelection();
            } else {
                chooser[0].setSelectedFile(file);
                chooser[0].approveSelection();
            }
        });
        // An empty task queued after the answer returns only once the events queued before it have
        // been handled.
        SwingUtilities.invokeAndWait(() -> { });
    }

    JTabbedPane tabs() throws Exception {
        // The panel's children are the mode panel, the data panel and then the task tabs, as
        // indexes 0, 1 and 2 in these helpers assume.
        return (JTabbedPane) window.getComponent(2);
    }

    void setMode(final int mode) throws Exception {
        final SelectModePanel modes = (SelectModePanel) window.getComponent(0);
        // Setting the index fires the combo's action listener, which is how SelectModePanel learns
        // the new mode.
        SwingUtilities.invokeAndWait(() -> modes.modeComboBox.setSelectedIndex(mode));
    }

    /** Starts a task with its button, checks the lock while it runs, and waits for its end. */
    ShareFlashPanel runTask(int tab, final JButton begin) throws Exception {
        final ShareFlashPanel task = (ShareFlashPanel) tabs().getComponentAt(tab);
        final SelectModePanel modes = (SelectModePanel) window.getComponent(0);
        click(begin);
        // Each wait is one stage: the button disables when the task starts, then both combos lock.
        // Next the button returns with the state reading OK or Error, and finally the mode combo
        // unlocks.
        waitFor(() -> !begin.isEnabled());
        waitFor(() -> !modes.modeComboBox.isEnabled() && !modes.comportComboBox.isEnabled());
        waitFor(() -> begin.isEnabled() && task.StateButton.getText().matches("OK|Error"));
        waitFor(() -> modes.modeComboBox.isEnabled());
        return task;
    }

    static File file(String name, String text) throws Exception {
        File f = new File(TEST_DIR, name);
        Files.write(f.toPath(), text.getBytes());
        return f;
    }

    static File makePackage() throws Exception {
        File zip = new File(TEST_DIR, "package.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // Entries with null content are folder entries ending in a slash; the folder names
            // group the files that the data combos are filled from.
            String[][] entries = {{"MainSoftware/", null}, {"MainSoftware/sw1.m0", "SW1"},
                {"LanguagePackage/", null}, {"LanguagePackage/en.m0", "EN"},
                {"DefaultFiles/", null}, {"DefaultFiles/Set1/", null}, {"DefaultFiles/Set1/Pictures/", null},
                {"DefaultFiles/Set1/Pictures/logo.txt", "LOGO"},
                {"Customization/", null}, {"Customization/Op1/", null}, {"Customization/Op1/op1.m0", "OP1"},
                {"Customization/Op1/Tones/", null}, {"Customization/Op1/Tones/ring.txt", "RING"}};
            for (String[] e : entries) {
                out.putNextEntry(new ZipEntry(e[0]));
                if (e[1] != null) {
                    out.write(e[1].getBytes());
                }
            }
        }
        return zip;
    }

    static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()));
    }

    @Test
    public void chooseDataFillsListsAndTasks() throws Exception {
        FlashDataSelectPanel data = (FlashDataSelectPanel) window.getComponent(1);
        choose(makePackage());
        // The first package item of each combo is at index 1, and folder items show their name
        // followed by a space.
        assertEquals("SW1", data.mainSoftwareComboBoxModel.getElementAt(1).toString());
        assertEquals("EN", data.languagePackageComboBoxModel.getElementAt(1).toString());
        assertEquals("Set1 ", data.defaultFilesDirComboBoxModel.getElementAt(1).toString());
        assertEquals("Op1 ", data.cstComboBoxModel.getElementAt(1).toString());
        // Choosing the package alone opens no task tab.
        assertEquals(0, tabs().getTabCount());

        choose(file("a.m0", "AAA"));
        assertEquals("Task1: Flash", tabs().getTitleAt(0));

        choose(null);
        assertEquals("<Click here to choose a .m0 or .zip file>", data.fileNameFload.getText());
    }

    @Test
    public void flashThenReadRestoreAndErase() throws Exception {
        choose(file("a.m0", "AAA"));
        ShareFlashPanel flash = runTask(0, ((ShareFlashPanel) tabs().getComponentAt(0)).FlashButton);
        assertEquals("Pass:", flash.StatLabel.getText());
        assertEquals(100, flash.progressBar.getValue());
        assertEquals("AAA", read(new File(PHONE, "memory.m0")));

        // Mode 1 retitles tab 0 as Backup; reading saves the phone memory to
        // tmp/userDataBackup_5.m0, named after port 5.
        setMode(1);
        assertEquals("Backup", tabs().getTitleAt(0));
        ShareFlashPanel reader = runTask(0, ((ShareFlashPanel) tabs().getComponentAt(0)).ReadBeginButton);
        assertEquals("Read OK", reader.StatLabel.getText());
        File backup = new File("tmp/userDataBackup_5.m0");
        assertEquals("AAA", read(backup));

        // The phone data is changed first, so a match afterwards shows that flashing the backup
        // from tab 1 restored it.
        Files.write(new File(PHONE, "memory.m0").toPath(), "CHANGED".getBytes());
        choose(backup);
        runTask(1, ((ShareFlashPanel) tabs().getComponentAt(1)).FlashButton);
        assertEquals("AAA", read(new File(PHONE, "memory.m0")));

        // Flashing in mode 2 leaves the erase text as the phone memory.
        setMode(2);
        assertEquals("Erase FFS data", tabs().getTitleAt(0));
        runTask(0, ((ShareFlashPanel) tabs().getComponentAt(0)).FlashButton);
        assertEquals("ENTRY FFS: erase the user data area\n", read(new File(PHONE, "memory.m0")));

        setMode(0);
        assertEquals("Task1: Flash", tabs().getTitleAt(0));
    }

    @Test
    public void uploadCustomizationFiles() throws Exception {
        FlashDataSelectPanel data = (FlashDataSelectPanel) window.getComponent(1);
        choose(makePackage());
        // Choosing an operator folder adds the upload task as tab 1, which puts the folder's files
        // under Mystuff on the phone.
        SwingUtilities.invokeAndWait(() -> data.cstComboBox.setSelectedIndex(1));
        assertEquals("Task2: File upload", tabs().getTitleAt(1));
        ShareFlashPanel upload = runTask(1, ((ShareFlashPanel) tabs().getComponentAt(1)).FileUploadBeginButton);
        assertEquals("Upload OK", upload.StatLabel.getText());
        assertEquals(1, upload.totalProgressBar.getValue());
        assertEquals("RING", read(new File(PHONE, "Mystuff/Tones/ring.txt")));

        // Cancel ends the tool; the exit code is read once it has ended.
        click(upload.FileUploadBeginButton);
        // Cancel is clicked only once it is enabled, that is, once the upload is running.
        waitFor(() -> upload.FileUploadCancelButton.isEnabled());
        click(upload.FileUploadCancelButton);
        waitFor(() -> upload.FileUploadBeginButton.isEnabled());
        assertEquals("Error", upload.StateButton.getText());
    }

    @Test
    public void cancelStopsTheFlashTool() throws Exception {
        choose(file("a.m0", "AAA"));
        ShareFlashPanel flash = (ShareFlashPanel) tabs().getComponentAt(0);
        click(flash.FlashButton);
        waitFor(() -> flash.CancelButton.isEnabled());
        click(flash.CancelButton);
        waitFor(() -> flash.FlashButton.isEnabled());
        assertEquals("Error", flash.StateButton.getText());
        // No memory file means the tool was ended before it wrote anything.
        assertFalse(new File(PHONE, "memory.m0").exists());
    }

    @Test
    public void directWriteFillsArchive() throws Exception {
        File archive = new File(TEST_DIR, "archive.ffs");
        // A SimeFlashPanel outside any window is the panel FileDirectWrite reports to.
        ShareFlashPanel panel = new SimeFlashPanel(ParamClass.getSystemParam(), new SelectModePanel(), new FlashDataSelectPanel());
        new FileDirectWrite(panel, archive.getPath(),
                new UploadDataInfo[] {new UploadDataInfo("a.txt", file("a.txt", "AAA"))}).run();
        assertEquals("Upload OK", panel.StatLabel.getText());
        // The archive holds the phone path, the byte length and then the bytes: 3 for AAA.
        assertEquals("/Mystuff/a.txt 3\nAAA", read(archive));
        // A log next to the archive pairs each phone path with the source file's absolute path.
        assertArrayEquals(new String[] {"/Mystuff/a.txt <- " + new File(TEST_DIR, "a.txt").getAbsolutePath()},
                read(new File(archive.getPath() + ".log")).split("\n"));

        new FileDirectWrite(panel, archive.getPath(),
                new UploadDataInfo[] {new UploadDataInfo("b.txt", new File(TEST_DIR, "none.txt"))}).run();
        // A missing source file ends the run with exit code 2 shown in the label.
        assertEquals("Upload error, exit code: 2", panel.StatLabel.getText());
    }
}
