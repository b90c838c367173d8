/*
 * Starts the application and builds its main window. main marks *.tmp files in the working
 * directory for deletion on exit, parses the command line into the shared ParamClass and
 * constructs the frame. Loading the class first configures log4j, loads ./lib/config.properties
 * into the system properties and may install a skin look and feel. The constructor shows an empty
 * desktop at once, then builds the menus, the first Siemens window and an internal frame of
 * FlashPanel rows on a low-priority thread. createNewWindow adds each NewSiemensPanel to
 * siemensPanels, and closing that window removes it; on exit every listed panel gets colseProcess
 * before the temp files are handled and the JVM stops.
 */
package com.cyratro.mars.flash.view;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.l2fprod.gui.plaf.skin.SkinLookAndFeel;
import com.cyratro.mars.flash.ParamClass;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

/**
 *  Main Application
 */
public class MainFrame extends JFrame
{
    /** The application version text */
    public final static String VERSION_STRING = "1.7.11 Release";

    /**
     * Loaded once when the class loads; JStateButton reads its state texts from this bundle
     * through getResourceBundle.
     */
    private static final ResourceBundle resourceBundle = ResourceBundle.getBundle("string");
    private static Logger logger = Logger.getLogger(MainFrame.class.toString());
    // Windows are added on their own threads and removed on the event thread while exit walks the
    // list, so it is copied on each change.
    private static CopyOnWriteArrayList<NewSiemensPanel> siemensPanels = new CopyOnWriteArrayList<NewSiemensPanel>();

    JPanel               jPanel;
    /**
     * Holds the FlashPanel rows, one per command-line port, in the order the ports were given.
     */
    ArrayList            flashPanel       = new ArrayList();
    JMenuBar             jMenuBar1;
    VerticalFlowLayout   verticalFlowLayout1;
    JMenuItem            jMenuItem1;
    JMenu                jMenu2;
    ParamClass           paramClass;
    JDesktopPane         desktop;

    static
    {
        // Runs before main, so logging is set up before the first log call; the relative paths
        // here resolve against the working directory.
        PropertyConfigurator.configure("./lib/log4j.properties");
        logger.info("Service Tool : Version:" + VERSION_STRING);
    
        try
        {
            // Keys from the config file are merged into the JVM system properties; if the file is
            // missing, the exception skips all styling and the default look stays.
            Properties props = System.getProperties();
            try (FileInputStream in = new FileInputStream(new File("./lib/config.properties")))
            {
                props.load(in);
            }
    
            // An absent key counts as "default", which leaves the look and feel untouched.
            String styleType = props.getProperty("user.config.style", "default");
            logger.info(styleType);
            if (styleType.equals("default"))
            {
                // Using default style!
            }
            else
            {
                // Only "Windows XP" and "Mac" pick a theme pack; for example "Motif" throws "Error
                // style type name! Motif", which is printed, and no skin is set.
                if (styleType.equals("Windows XP"))
                {
                    SkinLookAndFeel.setSkin(SkinLookAndFeel.loadThemePack("./res/themepack/xplunathemepack.zip"));
                }
                else if (styleType.equals("Mac"))
                {
                    SkinLookAndFeel.setSkin(SkinLookAndFeel.loadThemePack("./res/themepack/aquathemepack.zip"));
                }
                else
                {
                    throw new Exception("Error style type name! " + styleType);
                }
                UIManager.setLookAndFeel(new SkinLookAndFeel()); // set L2FProd       
                
                UIManager.setLookAndFeel("com.l2fprod.gui.plaf.skin.SkinLookAndFeel");
                // These flags affect only frames and dialogs created afterwards, and the static
                // block runs before any MainFrame exists.
                JFrame.setDefaultLookAndFeelDecorated(true);
                JDialog.setDefaultLookAndFeelDecorated(true);            
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public static ResourceBundle getResourceBundle()
    {
        return resourceBundle;
    }

    public MainFrame(ParamClass Pcm)
    {
        super();
        paramClass = Pcm;

        // preInit runs on the caller's thread, so the window appears before the slower menu and
        // panel setup has finished.
        preInit();

        // Use a dedicated thread to at Init() stage
        Thread t = new Thread()
        {
            public void run()
            {
                try
                {
                    // Runs on its own minimum-priority thread and the constructor does not wait
                    // for it; a failure is only logged, leaving the frame without menus or panels.
                    jbInit();
                }
                catch (Exception e)
                {
                    logger.error(e.toString());
                }
            }
        };
        t.setPriority(Thread.MIN_PRIORITY);
        t.start();
    }

    void preInit()
    {
        setVisible(true);
        setSize(630, 560);
        // Closing the window also triggers the window listener registered in jbInit, which calls
        // System.exit itself.
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        Dimension d = getToolkit().getScreenSize();
        // Centers the 630 by 560 window: on a 1920 by 1080 screen it goes to (645, 260).
        setLocation(d.width / 2 - getWidth() / 2, d.height / 2 - getHeight() / 2);

        setTitle(resourceBundle.getString("Menu.Title") + VERSION_STRING);

        // create a new JDesktopPane
        desktop = new JDesktopPane();
        // Internal frames are dragged as an outline rather than being repainted at every step.
        desktop.putClientProperty("JDesktopPane.dragMode", "outline");
        
        // set the desktop as the content pane of our top level window
        this.setContentPane(desktop);
        desktop.setVisible(true);
    }

    void jbInit() throws Exception
    {
        setIconImage(new ImageIcon("./res/image/MarsFlash.png").getImage());
        jMenuBar1 = new JMenuBar();
        verticalFlowLayout1 = new VerticalFlowLayout();
        jMenuItem1 = new JMenuItem();
        jMenu2 = new JMenu();
        jPanel = new JPanel();
        JMenuItem jMenuItemWindow = new JMenuItem();
        JMenuItem jMenuItemNewWidows = new JMenuItem();

        
        jMenuItemWindow.setText(resourceBundle.getString("Menu.Window"));

        
        
        jMenuItemNewWidows.setText(resourceBundle.getString("Menu.Window.New"));

        // This is the exit item: its action adapter calls jMenuItem1_actionPerformed, and the
        // mouse adapter overrides no methods.
        jMenuItem1.addMouseListener(new MainFrame_jMenuItem1_mouseAdapter(this));
        jMenuItem1.addActionListener(new MainFrame_jMenuItem1_actionAdapter(this));
        jMenu2.add(jMenuItem1);
        jMenuBar1.add(jMenu2);

        jMenuItemNewWidows.addActionListener(new MainFrame_jMenuItemNewWidows_actionAdapter(this));

        // The new-window item sits directly on the menu bar rather than inside a menu; its action
        // opens another Siemens window.
        jMenuBar1.add(jMenuItemNewWidows);
        jMenuBar1.add(paramClass.getConfigMenu());

        // Clean up and exit when the main window closes
        this.addWindowListener(new MainFrame_this_windowAdapter(this));

        jMenu2.setText(resourceBundle.getString("Menu.File"));

        jMenuItem1.setText(resourceBundle.getString("Menu.Exit"));

        // Add menu bar to the main window
        setJMenuBar(jMenuBar1);

        // Add intial working panels
        createNewWindow(desktop);

        // One flash row per port given on the command line, in a frame of its own
        jPanel.setLayout(verticalFlowLayout1);
        // Each entry must be an Integer because of the cast; parseArgs fills the list with
        // Integers.
        for (Object port : paramClass.getComports())
        {
            FlashPanel row = new FlashPanel((Integer) port, paramClass);
            flashPanel.add(row);
            jPanel.add(row);
        }
        // With no ports on the command line no flash frame is created. The frame is resizable,
        // maximizable and iconifiable but not closable.
        if (!flashPanel.isEmpty())
        {
            JInternalFrame portFrame = new JInternalFrame(resourceBundle.getString("MainFrame.FlashPanelTitle"),
                                                          true, false, true, true);
            portFrame.getContentPane().add(jPanel);
            // Sizes the frame to fit the stacked rows.
            portFrame.pack();
            desktop.add(portFrame);
            portFrame.setVisible(true);
        }

        //Title
        setTitle(resourceBundle.getString("Menu.Title") + VERSION_STRING);

        validate();

        logger.info("Add SiemensFlashPanel");
    }

    /**
     * A flag switches the mode for the arguments that follow it. Mode starts at 0, so arguments
     * before any flag are ports. Flags match by substring, checked in the order -port, -fluidDir,
     * -file, -logDir, so any argument containing "-file" switches to file mode. For example, "1 2
     * -file \"a.bin\" -logDir logs" gives ports 1 and 2, file a.bin and log dir logs. A
     * non-numeric port throws NumberFormatException, which main catches before any frame is built.
     */
    private static ParamClass parseArgs(String[] args)
    {
        ParamClass pClass = ParamClass.getSystemParam();

        Vector comports = new Vector();
        ArrayList files = new ArrayList();
        int currentMode = 0;
        String tmpString = null;

        int i;
        for (i = 0; i < args.length; i++)
        {
            tmpString = args[i];

            if (tmpString.indexOf("-port") != -1)
            {
                currentMode = 0;
            }
            else if (tmpString.indexOf("-fluidDir") != -1)
            {
                currentMode = 2;
            }
            else if (tmpString.indexOf("-file") != -1)
            {
                currentMode = 1;
            }
            else if (tmpString.indexOf("-logDir") != -1)
            {
                currentMode = 3;
            }
            else if (currentMode == 0)
            {
                comports.add(new Integer(tmpString));
                logger.info("Add comport:" + tmpString);
            }
            else if (currentMode == 1)
            {
                // Strip surrounding quotes from the file name
                if (tmpString.startsWith("\""))
                {
                    tmpString = tmpString.substring(1);
                }
                if (tmpString.endsWith("\""))
                {
                    tmpString = tmpString.substring(0, tmpString.length() - 1);
                }
                logger.info("Add file:" + tmpString);
                files.add(tmpString);
                // The same growing list is passed again after each file, so the last call leaves
                // every file collected so far.
                pClass.setFiles(files);
            }
            else if (currentMode == 2)
            {
                logger.info("find fluid dir:" + tmpString);
                pClass.setFluidDir(tmpString);
            }
            else if (currentMode == 3)
            {                
                logger.info("find log dir:" + tmpString);
                pClass.setLogDir(tmpString);
            }
        }
        // Set even when empty, in which case jbInit builds no flash rows.
        pClass.setComports(comports);

        return pClass;
    }

    /**
     * Files are only marked with deleteOnExit, so they are removed when the JVM exits, not during
     * this call.
     */
    public static void cleanTempFile()
    {
        logger.debug("Clean temp file enter");

        FilenameFilter filter = new FilenameFilter()
        {
                public boolean accept(File dir, String name)
                {
                    return name.endsWith(".tmp");
                }
            };

        String[] files = new File(".").list(filter);
        int i;
        for (i = 0; i < files.length; i++)
        {
            File file = new File(files[i]);
            if (file.exists())
            {
                file.deleteOnExit();
            }
        }

        logger.debug("Clean temp file leave");
    }

    /**
     * The command line (see parseArgs) is read into the shared system parameters.
     */
    public static void main(String[] args)
    {

        // Clean here to make sure the clean will work
        cleanTempFile();

        try
        {
            ParamClass pClass = parseArgs(args);
            // The frame was already made visible in preInit; this call repeats it.
            new MainFrame(pClass).setVisible(true);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            logger.error(e);
        }
    }

    /**
     * Each call builds one internal frame on a new thread. Its title number and cascade offset
     * come from the current count of Siemens windows.
     */
    public static void createNewWindow(JDesktopPane desktopValue)
    {
        // The thread returns at once and the new window appears later; the final copy lets the
        // anonymous thread use the desktop.
        final JDesktopPane desktop = desktopValue;
        Thread t = new Thread()
        {
            public void run()
            {
                //Create a new internal frame.
                // Only the Siemens windows are counted, not the frame of flash rows.
                int windowCounter = siemensPanels.size();
                
                // Each Siemens panel is built from the shared system parameters.
                final NewSiemensPanel newSimensPanel = new NewSiemensPanel(ParamClass.getSystemParam());
                siemensPanels.add(newSimensPanel);
                JInternalFrame siemensFrame = new JInternalFrame("Window " + (windowCounter + 1), true,
                                                          true, true,
                                                          true);
                // The offset cycles every ten windows: a count of 12 gives 12 % 10 = 2, placing
                // the 400 by 450 frame at (70, 60).
                siemensFrame.setBounds(20 * (windowCounter % 10) + 30, 20 * (windowCounter % 10) + 20, 400, 450);
                siemensFrame.getContentPane().add(newSimensPanel);
                siemensFrame.addInternalFrameListener(new InternalFrameListener()
                {
                    public void internalFrameOpened(
                            InternalFrameEvent e)
                    {
                    }

                    public void internalFrameClosing(
                            InternalFrameEvent e)
                    {
                        // Both closing and closed run this cleanup; on the second pass, remove
                        // finds nothing, and the list stays unchanged.
                        newSimensPanel.colseProcess();
                        siemensPanels.remove(newSimensPanel);
                    }

                    public void internalFrameClosed(
                            InternalFrameEvent e)
                    {
                        newSimensPanel.colseProcess();
                        siemensPanels.remove(newSimensPanel);
                    }

                    public void internalFrameIconified(
                            InternalFrameEvent e)
                    {
                    }

                    public void internalFrameDeiconified(
                            InternalFrameEvent e)
                    {
                    }

                    public void internalFrameActivated(
                            InternalFrameEvent e)
                    {
                    }

                    public void internalFrameDeactivated(
                            InternalFrameEvent e)
                    {
                    }
                });
                //Add the window.
                desktop.add(siemensFrame);
                siemensFrame.show(); 
            }
        };
        t.start();
    }

    /**
     * The loop walks a snapshot of the copy-on-write list. Temp files must be marked before
     * System.exit because deleteOnExit deletions run during JVM shutdown.
     */
    void this_windowClosing(WindowEvent e)
    {
        for (NewSiemensPanel siemensPanel : siemensPanels)
        {
            siemensPanel.colseProcess();
        }

        cleanTempFile();
        System.exit(0);
    }

    void jMenuItem1_actionPerformed(ActionEvent e)
    {
        // The event argument is not used, so the exit item passes null.
        this_windowClosing(null);
    }

    void jNewWindowMenuItem1_actionPerformed(ActionEvent e)
    {
        // Uses this frame's desktop, so the new window opens in the same desktop as the startup
        // window.
        MainFrame.createNewWindow(this.desktop);
    }

    
}
