/*
 * Checks three pieces of the Siemens flash view against fixed expectations: how DialogLayout
 * stacks components, how an entry extracted from lib/EntryFFS.zip is shared, and how the port and
 * mode controls of SelectModePanel behave. Each test builds its own Swing objects and never shows
 * them. The zip test reads files relative to the working directory. The port test sets the
 * comm.ports system property before it builds the panel.
 */
package com.cyratro.mars.flash.view.siemens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import cc.kss.gui.DialogLayout;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.sf.jazzlib.ZipFile;

import org.junit.Test;

public class SiemensRulesTest {

    @Test
    public void dialogLayoutStacksVisibleComponentsFullWidth() {
        JPanel panel = new JPanel(new DialogLayout());
        JLabel a = new JLabel("a");
        a.setPreferredSize(new Dimension(40, 20));
        JLabel hidden = new JLabel("hidden");
        hidden.setVisible(false);
        JButton b = new JButton("b");
        b.setPreferredSize(new Dimension(60, 30));
        panel.add(a);
        panel.add(hidden);
        panel.add(b);

        // The expected preferred size takes the widest visible width (60) and adds the visible
        // heights, 20 + 30 = 50; the hidden label counts for nothing.
        assertEquals(new Dimension(60, 50), panel.getPreferredSize());
        panel.setSize(200, 100);
        panel.doLayout();
        // After layout each visible component gets the full width of 200 and its own preferred
        // height, placed one under the other from y = 0, so b starts at 20.
        assertEquals(new Rectangle(0, 0, 200, 20), a.getBounds());
        assertEquals(new Rectangle(0, 20, 200, 30), b.getBounds());
    }

    @Test
    public void zipEntryIsExtractedOnceThroughThePool() throws Exception {
        // Two separate panels must hand back the same File, so the entry is extracted once and
        // reused; its contents are then read back from disk.
        File first = new FlashDataSelectPanel().getEarseFileList()[0];
        File second = new FlashDataSelectPanel().getEarseFileList()[0];
        assertEquals(first, second);
        assertEquals("ENTRY FFS: erase the user data area\n", new String(Files.readAllBytes(first.toPath())));

        // The same entry paired with a different ZipFile must not compare equal, so equality of
        // ZipAndEntryObject depends on the archive as well as the entry.
        ZipFile zip = new ZipFile("lib/EntryFFS.zip");
        assertNotEquals(new ZipAndEntryObject(zip, zip.getEntry("EntryFFS.m0")),
                new ZipAndEntryObject(new ZipFile("res/themepack/aquathemepack.zip"), zip.getEntry("EntryFFS.m0")));
    }

    @Test
    public void selectModePanelPortModeAndLock() {
        // The property is set before the panel is built, because the stubbed CommPortIdentifier
        // reads comm.ports to list ports; index 1 is COM3, and getComport must give 3.
        System.setProperty("comm.ports", "COM1,COM3");
        SelectModePanel panel = new SelectModePanel();
        panel.comportComboBox.setSelectedIndex(1);
        assertEquals(3, panel.getComport());

        final ArrayList<String> heard = new ArrayList<String>();
        panel.addModeChangeListeoner(new WorkModeChangeInterface() {
            public void WrokModeOnChange(int mode) {
                heard.add("first" + mode);
            }
        });
        panel.addModeChangeListeoner(new WorkModeChangeInterface() {
            public void WrokModeOnChange(int mode) {
                heard.add("second" + mode);
            }
        });
        // Selecting mode index 2 must call both listeners once each, in the order they were added,
        // passing that index.
        panel.modeComboBox.setSelectedIndex(2);
        assertEquals("[first2, second2]", heard.toString());
        assertEquals(2, panel.getWorkMode());

        // stateOnChange(false) must disable both combo boxes, and stateOnChange(true) must enable
        // both again.
        panel.stateOnChange(false);
        assertFalse(panel.modeComboBox.isEnabled() || panel.comportComboBox.isEnabled());
        panel.stateOnChange(true);
        assertTrue(panel.modeComboBox.isEnabled() && panel.comportComboBox.isEnabled());
    }
}
