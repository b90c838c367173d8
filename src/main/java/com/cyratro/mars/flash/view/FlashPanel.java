/*
 * Builds one row of controls for a single port: a "COM<n>" label, the sn text field, Flash and
 * Cancel buttons, a state indicator, a status label, pass and fail counters and a progress bar. A
 * mouse click on Flash, or Enter in the sn field, reaches runFlash. runFlash stores the field
 * text, or null, in the parameter object's per-port log name map and starts a new FlashThread that
 * is given this panel. Cancel calls colseProcess on that thread. A change on the Flash button
 * reloads the pass and fail labels from shared counts keyed by the port string, and changes on
 * three config menu check boxes show or hide the field and counters.
 */
package com.cyratro.mars.flash.view;

import com.borland.jbcl.layout.BoxLayout2;
import com.cyratro.mars.flash.ParamClass;
import com.cyratro.mars.flash.ti.FlashThread;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.MatteBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;

public class FlashPanel extends ShareFlashPanel
{
    GridLayout   gridLayout1=new GridLayout();
    BoxLayout2   boxLayout21=new BoxLayout2();
    /**
     * The port number is used three ways: for port 3 the label reads "COM3", the log name map key
     * is Integer 3, and the pass/fail count key is the string "3".
     */
    int          comport;
    ParamClass   parcmClass;
    Border       border1;
    Border       border2;
    JLabel       jLabel1 = new JLabel();
    Border       border3;
    TitledBorder titledBorder1;
    JTextField   snTextField = new JTextField();

    public FlashPanel(int comport, ParamClass parcm)
    {
        super(parcm);

        // Any exception from jbInit is only printed, so the constructor still returns, possibly
        // with a partly built row.
        try
        {
            this.comport  = comport;
            parcmClass    = parcm;
            jLabel1.setText("COM" + comport);

            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    void jbInit() throws Exception
    {
        // Listen Config Menu Item State Change
        paramClass.getPassCountLabelCheckBoxMenuItem().addChangeListener(new ConfigMenuItemChange(this));
        paramClass.getFailCountLabelCheckBoxMenuItem().addChangeListener(new ConfigMenuItemChange(this));
        paramClass.getSnTextInputCheckBoxMenuItem().addChangeListener(new ConfigMenuItemChange(this));

        // Add SN textfield to FlashPanel
        snTextField.setColumns(25);
        // Enter in this field calls runFlash directly, the second way to start a run besides
        // clicking Flash.
        snTextField.addKeyListener(new FlashPanel_snTextField_keyAdapter(this));

        // Add flash task start listener
        FlashButton.addChangeListener(new FlashButtonChange(this));

        border2 = BorderFactory.createEtchedBorder(Color.white, new Color(148,145,140));
        border1 = BorderFactory.createEtchedBorder(Color.white, new Color(148,145,140));
        border3 = new MatteBorder(null);
        titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148,145,140)),"");
        StatLabel.setAlignmentX(0.0f);
        StatLabel.setBorder(this.border2);
        StatLabel.setDebugGraphicsOptions(0);
        StatLabel.setPreferredSize(new Dimension(300, 19));
        StatLabel.setDisplayedMnemonic('0');
        StatLabel.setIconTextGap(5);
        StatLabel.setText("Idle");
        setBorder(this.titledBorder1);
        setSize(new Dimension(509, 62));
        // Both counter labels are created here because updateMenuVisibility at the end of this
        // method sets their visibility.
        passCountLabel = new JLabel();
        failCountLabel = new JLabel();
        passCountLabel.setBorder(this.border1);
        passCountLabel.setText("Pass:0");
        failCountLabel.setBorder(this.border1);
        failCountLabel.setText("Fail:0");
        // The state indicator starts disabled, and its click handlers have empty bodies.
        StateButton.setEnabled(false);
        StateButton.setBorder(null);
        StateButton.setPreferredSize(new Dimension(100, 32));
        StateButton.addMouseListener(new FlashPanel_StateButton_mouseAdapter(this));
        setLayout(boxLayout21);
        gridLayout1.setColumns(5);
        gridLayout1.setRows(1);
        FlashButton.setActionCommand("jButton1");
        FlashButton.setText("FLASH");
        // Only mouse clicks on Flash start a run through this listener; the button's
        // ChangeListener only refreshes counters.
        FlashButton.addMouseListener(new FlashPanel_FlashButton_mouseAdapter(this));
        progressBar.setBorder(this.border1);
        progressBar.setStringPainted(true);
        jLabel1.setPreferredSize(new Dimension(50, 17));
        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        // Visibility is applied once from the current check box states because the ChangeListeners
        // only react to later changes.
        updateMenuVisibility();

        CancelButton.setEnabled(false);
        CancelButton.setText("Cancel");
        CancelButton.addMouseListener(new FlashPanel_CancelButton_mouseAdapter(this));

        // The order of these add calls sets the order of the components in the row's layout.
        add(jLabel1, null);
        add(snTextField, null);
        add(FlashButton, null);
        add(CancelButton, null);
        add(StateButton, null);
        add(StatLabel, null);
        add(passCountLabel, null);
        add(failCountLabel, null);
        add(progressBar, null);
    }

    void StateButton_actionPerformed(ActionEvent e)
    {

    }

    void StateButton_mouseClicked(MouseEvent e)
    {

    }

    void FlashButton_mouseClicked(MouseEvent e)
    {
        runFlash();
    }

    void CancelButton_mouseClicked(MouseEvent e)
    {
        flash.colseProcess();
    }

    void runFlash()
    {
        // This guard applies to both the click path and the Enter path, so while Flash is disabled
        // neither path starts a thread.
        if (FlashButton.isEnabled())
        {
            // Each run overwrites the entry for this port: after a run with "A1" on port 3, an
            // empty field then stores null under Integer 3.
            if (snTextField.getText().length() > 0)
            {
                parcmClass.getComportLogFileName().put(new Integer(comport), 
                                                        snTextField.getText());
            }
            else
            {
                parcmClass.getComportLogFileName().put(new Integer(comport), 
                                                       null);
            }
            
            // Each run creates a new thread and replaces the flash field, so Cancel acts on the
            // most recently started run.
            flash = new FlashThread(Integer.toString(comport),
                                    parcmClass, this);
            flash.start(); // Run Panel's own Flash Task
        }
    }
    void snTextField_keyPressed(KeyEvent e)
    {
        if (KeyEvent.VK_ENTER == e.getKeyCode())
        {
            runFlash();
        }
    }

    void flashButton_Change(ChangeEvent e)
    {
        // The counts are looked up by the port as a string, and a missing entry is shown as zero;
        // with no entry under "3" the label reads "Fail:0".
        Integer failCount = (Integer)paramClass.getFailCount().get(Integer.toString(comport));
        if (failCount == null)
        {
            failCount = new Integer(0);
        }
        failCountLabel.setText("Fail:" + failCount);

        Integer passCount = (Integer)paramClass.getPassCount().get(Integer.toString(comport));
        if (passCount == null)
        {
            passCount = new Integer(0);
        }
        passCountLabel.setText("Pass:" + passCount);
    }    
    
    private void updateMenuVisibility()
    {
        // Each component's visibility mirrors whether its config menu check box is selected.
        snTextField.setVisible(paramClass.getSnTextInputCheckBoxMenuItem().isSelected());
        passCountLabel.setVisible(paramClass.getPassCountLabelCheckBoxMenuItem().isSelected());
        failCountLabel.setVisible(paramClass.getFailCountLabelCheckBoxMenuItem().isSelected());
    }    
    
    void configMenuItem_Change(ChangeEvent e)
    {
        updateMenuVisibility();
    }

}
