package com.cyratro.mars.flash.view;

import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

/**
 * A label that shows a coloured status icon with localized text. Each state has a steady variant
 * and a _FLASH variant.
 */
public class JStateButton extends JLabel
{
    /**
     * Set up in a static initializer, so MainFrame's resource bundle must load before this class
     * is first used.
     */
    private static final ResourceBundle resourceBundle=MainFrame.getResourceBundle();
    // public members
    public static final int STATE_OK = 0;
    public static final int STATE_OK_FLASH = 1;
    public static final int STATE_ERROR = 2;
    public static final int STATE_ERROR_FLASH = 3;
    public static final int STATE_BUSY = 4;
    public static final int STATE_BUSY_FLASH = 5;
    public static final int STATE_IDLE = 6;
    public String okString    = resourceBundle.getString("StateButton.OK");
    public String errorString = resourceBundle.getString("StateButton.Error");
    public String busyString  = resourceBundle.getString("StateButton.Busy");
    public String idleString  = resourceBundle.getString("StateButton.Idle");
    // private members
    private boolean flashing;

    /**
     * Construct JStateButton with given state and flash ability
     * @param state The StateButton's initial state
     * @param flash Set this StateButton's flash status
     */
    public JStateButton(int state, boolean flash)
    {
        setBorder(null);
        this.flashing = flash;
        setState(state);
    }

    /**
     * Set StateButton's state
     * @param state new state. The valid value is:
     * JStateButton.STATE_OK,
     * JStateButton.STATE_OK_FLASH,
     * JStateButton.STATE_ERROR,
     * JStateButton.STATE_ERROR_FLASH,
     * STATE_BUSY,
     * STATE_BUSY_FLASH,
     * STATE_IDLE,
     @see #STATE_OK
     @see #STATE_OK_FLASH
     @see #STATE_ERROR
     @see #STATE_ERROR_FLASH
     @see #STATE_BUSY
     @see #STATE_BUSY_FLASH
     @see #STATE_IDLE
     */
    public void setState(int state)
    {
        // Icon and text both come from the same state value, so they always change together.
        setIcon(getIconBuState(state));
        setText(getStateText(state));
    }

    /**
     * get Icon by indict state
     * @param state The indicted state
     * @return The state's icon
     */
    public ImageIcon getIconBuState(int state)
    {
        String stateString;
        // Set default icon
        stateString = "grey.gif";

        // Select a icon while getting arg
        switch (state)
        {
            case STATE_OK:
                stateString = "green.gif";
                break;
            case STATE_OK_FLASH:
                stateString = "green_flash.gif";
                break;
            case STATE_ERROR:
                stateString = "red.gif";
                break;
            case STATE_ERROR_FLASH:
                stateString = "red_flash.gif";
                break;
            case STATE_BUSY:
                stateString = "yellow.gif";
                break;
            case STATE_BUSY_FLASH:
                stateString = "yellow_flash.gif";
                break;
            case STATE_IDLE:
                stateString = "grey.gif";
                break;
        }
        // return icon
        return createImageIcon("small_" + stateString);

    }

    public ImageIcon createImageIcon(String path)
    {
        // Looked up relative to the FlashPanel class package. A missing image gives a null URL,
        // which goes straight into the ImageIcon constructor.
        return new ImageIcon(FlashPanel.class.getResource(path));
    }

    /**
     * The steady and flashing variants share one text. Out-of-range values return the literal
     * "Error State".
     */
    private String getStateText(int state)
    {
        switch (state)
        {
            case STATE_OK:
            case STATE_OK_FLASH:
                return okString;
            case STATE_ERROR:
            case STATE_ERROR_FLASH:
                return errorString;
            case STATE_BUSY:
            case STATE_BUSY_FLASH:
                return busyString;
            case STATE_IDLE:
                return idleString;
            default:
                return "Error State";
        }
    }

    /**
     * This constructor sets no state, icon or text, unlike the two-argument one.
     */
    public JStateButton()
    {
        try
        {
            initComponents();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void initComponents() throws Exception
    {
    }
}
