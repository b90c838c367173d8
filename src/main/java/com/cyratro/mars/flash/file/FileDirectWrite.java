/*
 * Runs an external command-line tool on a worker thread to write a list of local files under given
 * target paths, and mirrors the tool's progress on a shared panel. The constructor only stores the
 * panel, an archive name and the file list; run then builds the command line with buildCommand and
 * starts it through startProcess. It reads the tool's standard output chunk by chunk into the two
 * progress bars and the status label, and finally waits for the exit code to choose the success or
 * error state. The buttons switch to a busy layout at the start and are restored both when the
 * tool fails to start and after it ends.
 */
package com.cyratro.mars.flash.file;

import com.cyratro.mars.flash.view.MainFrame;
import com.cyratro.mars.flash.view.JStateButton;
import com.cyratro.mars.flash.view.ShareFlashPanel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;

public class FileDirectWrite extends Thread {

    private static final ResourceBundle resources = MainFrame.getResourceBundle();

    private static Logger logger = Logger.getLogger(FileDirectWrite.class);

    /**
     * Base name used as the archive argument and, with ".log" appended, as the log file argument.
     */
    private String fileName = null;

    private UploadDataInfo[] infos = null;

    /**
     * Set by run once the tool has started; hasProcess reports whether it is non-null.
     */
    Process prc;

    ShareFlashPanel panel = null;

    public FileDirectWrite(ShareFlashPanel panel, String zipFileName, UploadDataInfo[] datas) {

        this.fileName = zipFileName;
        this.infos = datas;
        this.panel = panel;
    }

    /**
     * 建立指令
     * 
     * @return 命令
     */
    private String buildCommand() {

        // Example: with fileName a.zip and one entry whose path name is x/y.txt and whose file is
        // /home/u/y.txt, the result is ./lib/FFSDirect.exe "a.zip.log" "a.zip" "/Mystuff/x/y.txt"
        // "/home/u/y.txt".
        String command = "./lib/FFSDirect.exe ";
        command += ("\"" + this.fileName + ".log\"" + " " + "\"" + this.fileName + "\"");

        for (int i = 0; i < this.infos.length; i++) {

            UploadDataInfo info = this.infos[i];

            String afterEncodePathName = null;

            try {
                afterEncodePathName = new String(info.getPathName().getBytes("utf-8"));
            } catch (UnsupportedEncodingException e) {

                logger.error(e.toString());
            } finally {
                afterEncodePathName = info.getPathName();
            }

            // Target paths get a leading slash before the fixed /Mystuff prefix is added, so
            // x/y.txt and /x/y.txt both become /Mystuff/x/y.txt. An empty path name throws here,
            // and run catches that as a start failure.
            if (afterEncodePathName.charAt(0) != '/') {
                afterEncodePathName = "/" + afterEncodePathName;
            }
            command += (" " + "\"" + "/Mystuff" + afterEncodePathName + "\"" + " " + "\""
                    + info.getFile().getAbsoluteFile() + "\"");

        }

        logger.info(command);
        return command;
    }

    /**
     * Process to execute the command.
     * 
     * @param commandline
     *            the command line to be executed
     * @return the process
     * @throws SecurityException
     * @throws IOException
     * @throws IllegalArgumentException
     */
    private Process startProcess(String commandline) throws SecurityException, IOException,
            IllegalArgumentException {
        // Split on whitespace as Runtime.exec(String) does; the unread error output is discarded,
        // so a full pipe cannot block the tool.
        return new ProcessBuilder(commandline.trim().split("\\s+"))
                .redirectError(ProcessBuilder.Redirect.DISCARD).start();
    }

    public boolean hasProcess() {
        if (this.prc != null) {
            return true;
        } else
            return false;
    }

    public void run() {

        this.panel.FlashButton.setEnabled(false);
        this.panel.CancelButton.setEnabled(true);
        this.panel.StatLabel.setText(resources.getString("FileUpload.Init"));
        this.panel.StateButton.setState(JStateButton.STATE_BUSY);
        this.panel.stateOnChange();
        this.panel.totalProgressBar.setMinimum(0);
        // The total bar counts finished files, one step per entry, while the tool's percentages
        // drive the per-file bar.
        this.panel.totalProgressBar.setMaximum(this.infos.length);
        this.panel.totalProgressBar.setValue(0);
        this.panel.StateButton.setState(JStateButton.STATE_BUSY);

        try {
            logger.info("Create Process. " + this.fileName);

            // If startup fails, prc is left null, so hasProcess() reports false and the method
            // returns with the error state shown and the buttons reset.
            this.prc = startProcess(buildCommand());

        } catch (Exception e) {
            if (this.prc != null) {
                logger.error("Create process error!! " + e.toString());
                this.prc.destroy();
                this.prc = null;
            }
            logger.error("Create Process Error.  Excetion:" + e);
            this.panel.StateButton.setState(JStateButton.STATE_ERROR);
            this.panel.FlashButton.setEnabled(true);
            this.panel.CancelButton.setEnabled(false);
            this.panel.stateOnChange();
            return;
        }

        // Only stdout is read; stderr is discarded at the start.
        InputStream inputStream = this.prc.getInputStream();
        BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
        int nRead = 0;
        char[] buffer = new char[1024];

        try {
            // read returns -1 only at the end of the tool's output, so the loop runs until the
            // tool closes it. Each pass handles whatever arrived, up to 1024 characters, which
            // need not be one whole message.
            while ((nRead = br.read(buffer, 0, buffer.length)) >= 0) {

                String tempStr = new String(buffer, 0, nRead);

                try {
                    // Only carriage returns are stripped, so a chunk "57\r" sets the file bar to
                    // 57. A chunk that still holds a newline, text or two numbers fails to parse
                    // and is shown as status text instead.
                    tempStr = tempStr.replaceAll("\r", "");
                    int temp = Integer.parseInt(tempStr);
                    this.panel.progressBar.setValue(temp);
                    // A parsed chunk containing 100, such as "100", marks one more file done on
                    // the total bar.
                    if (tempStr.toLowerCase().indexOf("100") != -1) {
                        this.panel.totalProgressBar
                                .setValue(this.panel.totalProgressBar.getValue() + 1);
                    }
                } catch (NumberFormatException nfe) {

                    this.panel.StatLabel.setText(tempStr);
                }

                logger.info("Process:" + new String(buffer, 0, nRead));

            }
        } catch (IOException e) {
            logger.error("Run process error!!!");
        } finally {
            try {
                br.close();
                this.prc.getOutputStream().close();
            } catch (IOException e) {
            }
        }

        logger.error("Run process end!!!");

        // The tool is waited for, since its stdout may close before it has exited.
        if (0 != this.prc.onExit().join().exitValue()) {

            this.panel.StateButton.setState(JStateButton.STATE_ERROR);
            this.panel.StatLabel.setText(resources.getString("FileUpload.UploadError")
                    + this.prc.exitValue());

        } else {
            this.panel.StateButton.setState(JStateButton.STATE_OK);
            this.panel.StatLabel.setText(resources.getString("FileUpload.UploadOk"));
        }

        this.panel.getToolkit().beep();

        // The two button locks are taken in the same order as in FileUpload.
        synchronized (this.panel.FileUploadBeginButton) {
            synchronized (this.panel.FileUploadCancelButton) {
                this.panel.FlashButton.setEnabled(true);
                this.panel.CancelButton.setEnabled(false);
            }
        }
        this.panel.stateOnChange();

    }

}
