/*
 * Checks the flash and read actions against short real shell processes, with one ShareFlashPanel
 * as the target. It covers FinalAction's handling of exit codes, with the texts and per-port
 * counts each code sets, and how FlashAction turns progress lines into bar values. It checks that
 * ReadingAction reaches STATE_FINAL on an Info:progress:0:5 line, and that a missing tool or an
 * empty upload path leaves the buttons ready. It also covers how PackageFileObject types files by
 * extension.
 */
package com.cyratro.mars.flash.ti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.cyratro.mars.flash.ParamClass;
import com.cyratro.mars.flash.file.UploadDataInfo;
import com.cyratro.mars.flash.ti.read.InitAction;
import com.cyratro.mars.flash.ti.read.ReadFlashActionInterface;
import com.cyratro.mars.flash.ti.read.ReadThread;
import com.cyratro.mars.flash.ti.read.ReadThreadActionParam;
import com.cyratro.mars.flash.ti.read.ReadingAction;
import com.cyratro.mars.flash.view.ShareFlashPanel;
import com.cyratro.mars.flash.view.siemens.PackageFileObject;
import com.cyratro.mars.flash.view.siemens.SiemensJobsTest;

import java.io.File;

import org.junit.Test;

public class FlashRulesTest {

    /**
     * Pass and fail counts live in the system ParamClass keyed by port, so each test uses its own
     * port strings to keep its counts apart.
     */
    ShareFlashPanel panel = new ShareFlashPanel(ParamClass.getSystemParam());

    /** Runs FinalAction on a process that exits with the code, as the chain does at its end. */
    void finish(String port, int exitCode) throws Exception {
        Process prc = new ProcessBuilder("sh", "-c", "echo end; exit " + exitCode).start();
        // All output is read first, so the shell has finished its echo before FinalAction is
        // called.
        prc.getInputStream().readAllBytes();
        assertNull(new FinalAction(panel, port).Action(-1, null, prc));
    }

    @Test
    public void finalActionExitCodes() throws Exception {
        finish("91", 0);
        assertEquals("Pass:", panel.StatLabel.getText());
        assertEquals(1, ParamClass.getSystemParam().getPassCount().get("91"));

        // Exit code 101 counts as a fail, yet it shows the same-data text with an OK state.
        finish("92", 101);
        assertEquals("Phone data and PC data are the same", panel.StatLabel.getText());
        assertEquals("OK", panel.StateButton.getText());
        assertEquals(1, ParamClass.getSystemParam().getFailCount().get("92"));

        // Code 21 gives the timeout text, and this second failure on port 92 raises its count to
        // 2.
        finish("92", 21);
        assertEquals("Fail:Flash operation timeout", panel.StatLabel.getText());
        assertEquals("Error", panel.StateButton.getText());
        assertEquals(2, ParamClass.getSystemParam().getFailCount().get("92"));
    }

    @Test
    public void flashActionProgressLines() {
        FlashAction action = new FlashAction(panel, "93");
        // taskProgress:4:1 is step 1 of 4, so the total bar shows 25; Action returns itself, so it
        // stays the current action.
        assertSame(action, action.Action(22, "Info:taskProgress:4:1\n", null));
        assertEquals(25, panel.totalProgressBar.getValue());
        // progress:200:50 is 50 of a total of 200, which also gives 25.
        action.Action(21, "Info:progress:200:50\n", null);
        assertEquals(25, panel.progressBar.getValue());
        // Any other line goes to the state label unchanged, newline included.
        action.Action(14, "Writing a.m0\n", null);
        assertEquals("Writing a.m0\n", panel.StatLabel.getText());
    }

    @Test
    public void readingSkipsFourFieldLinesThatAreNoProgress() throws Exception {
        ReadThreadActionParam param = new ReadThreadActionParam(panel, "95", ParamClass.getSystemParam());
        param.setPrc(new ProcessBuilder("sh", "-c", "printf Info:progress:0:5").start());
        assertEquals(ReadFlashActionInterface.STATE_FINAL, new ReadingAction(param).Action());
    }

    @Test
    public void readWithToolMissingLeavesPanelReady() {
        // The tool path is a static field, so finally restores it even if run throws, which keeps
        // later tests working.
        InitAction.FLASH_DRVER_EXE = "./lib/no-such.exe";
        try {
            new ReadThread("96", ParamClass.getSystemParam(), panel).run();
        } finally {
            InitAction.FLASH_DRVER_EXE = "./lib/prj_fluid.exe";
        }
        assertTrue(panel.ReadBeginButton.isEnabled());
        assertFalse(panel.ReadCancelButton.isEnabled());
    }

    @Test
    public void missingFlashFileFailsWithFileOpenError() throws Exception {
        SiemensJobsTest.installTools();
        // The mapping list may be null when only flash files are given.
        new SimFlashThread("94", panel, new File[] {new File("tmp/no-such.m0")}, null).run();
        assertEquals("Fail:File open error", panel.StatLabel.getText());

        // An upload entry with an empty path name stops the command before the tool starts.
        UploadDataInfo upload = new UploadDataInfo("", new File("tmp/no-such.m0"));
        new SimFlashThread("94", panel, new File[0], new UploadDataInfo[] {upload}).run();
        assertTrue(panel.FlashButton.isEnabled());
        assertFalse(panel.CancelButton.isEnabled());
    }

    @Test
    public void packageFileTypes() {
        // The extension decides the type regardless of case, so .ZIP is a package.
        assertEquals(PackageFileObject.TYPE_PACKAGE, new PackageFileObject(new File("x/Pack.ZIP")).getType());
        assertEquals(PackageFileObject.TYPE_SIMPLE_FLASH_FILE, new PackageFileObject(new File("a.m0")).getType());
        assertEquals(PackageFileObject.TYPE_UNKNOWTYPE, new PackageFileObject(new File("a.txt")).getType());
    }
}
