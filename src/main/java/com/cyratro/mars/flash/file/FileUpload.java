/*
 * Uploads a list of local files through a serial port by running an external transfer tool on a
 * worker thread, and shows the tool's progress on a shared panel. The constructor stores the port
 * number, the file list and the panel; run builds the command with buildCommand and starts it
 * through startProcess. Each chunk of the tool's standard output then goes to the per-file and
 * total progress bars or to the status label, and the exit code finally sets the result state.
 * colseProcess kills the running tool, and hasProcess tells whether one has been started. Both
 * button pairs are changed under the begin-button lock and then the cancel-button lock, in that
 * order.
 */
package com.cyratro.mars.flash.file;

import com.cyratro.mars.flash.view.MainFrame;
import com.cyratro.mars.flash.view.JStateButton;
import com.cyratro.mars.flash.view.ShareFlashPanel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;

/**
 * 多个档案上传
 */
public class FileUpload extends Thread {

    private static final ResourceBundle resources = MainFrame.getResourceBundle();

    Logger logger = Logger.getLogger(FileUpload.class.toString());

    UploadDataInfo[] flashFiles = null;

    /**
     * Port number, passed as the tool's first argument and used in the thread name and log lines.
     */
    int comport = 0;

    /**
     * Stays null until run has started the tool, so colseProcess does nothing before that.
     */
    Process prc;

    ShareFlashPanel panel = null;

    /**
     * 档案上传
     * 
     * @param panel
     *            显示上传状态的面板
     * @param comport
     *            抓取档案的COM port
     * @param datas
     *            档案用于COM port 上传档案清单
     */
    public FileUpload(ShareFlashPanel panel, int comport, UploadDataInfo[] datas) {
        // Names the thread after the port; for example, port 3 gives "File upLoad com3".
        super("File upLoad com" + comport);
        this.flashFiles = datas;
        this.comport = comport;
        this.panel = panel;
    }

    /**
     * 建立指令
     * 
     * @return 命令
     */
    private String buildCommand() {

        // Example: port 3 with one entry x/y.txt and file /home/u/y.txt gives
        // ./lib/ObexFileTran.exe 3 "x/y.txt" "/home/u/y.txt". Unlike FileDirectWrite, the path
        // name is passed unchanged.
        String command = "./lib/ObexFileTran.exe " + this.comport;

        for (int i = 0; i < this.flashFiles.length; i++) {

            UploadDataInfo info = this.flashFiles[i];
            command += (" " + "\"" + info.getPathName() + "\"" + " " + "\""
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

    /**
     * 终止档案上传
     */
    public void colseProcess() {
        if (this.prc != null) {
            // Killing the tool ends its output, so run leaves its read loop and reports from the
            // exit code.
            this.prc.destroy();

            logger.info("Close Process. Comport:" + this.comport);
        }
    }

    /**
     * 启动档案上传
     */
    public void run() {
        this.panel.FileUploadBeginButton.setEnabled(false);
        this.panel.FileUploadCancelButton.setEnabled(true);

        this.panel.StatLabel.setText(resources.getString("FileUpload.Init"));
        this.panel.StateButton.setState(JStateButton.STATE_BUSY);
        this.panel.stateOnChange();
        this.panel.totalProgressBar.setMinimum(0);
        // One step per entry; each chunk containing 100 advances it by one finished file.
        this.panel.totalProgressBar.setMaximum(this.flashFiles.length);
        this.panel.totalProgressBar.setValue(0);
        this.panel.StateButton.setState(JStateButton.STATE_BUSY);

        try {
            logger.info("Create Process. Comport:" + this.comport);
            // If the start throws, the method returns before any reading, with the error state
            // shown and the buttons reset.
            this.prc = startProcess(buildCommand());
        } catch (Exception e) {
            if (this.prc != null) {
                logger.error("Create process error!! " + e.toString());
                this.prc.destroy();
                this.prc = null;
            }
            logger.error("Create Process Error. Comport:" + this.comport + " Excetion:" + e);
            this.panel.StateButton.setState(JStateButton.STATE_ERROR);
            synchronized (this.panel.FileUploadBeginButton) {
                synchronized (this.panel.FileUploadCancelButton) {
                    this.panel.FileUploadBeginButton.setEnabled(true);
                    this.panel.FileUploadCancelButton.setEnabled(false);
                }
            }
            this.panel.stateOnChange();
            return;
        }

        InputStream inputStream = this.prc.getInputStream();
        BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
        int nRead = 0;
        char[] buffer = new char[1024];

        try {
            // Blocks until output arrives, and read gives -1 only when the tool's output is
            // closed, which ends the loop. A chunk is whatever was ready, up to 1024 characters,
            // not necessarily one message.
            while ((nRead = br.read(buffer, 0, buffer.length)) >= 0) {

                String tempStr = new String(buffer, 0, nRead);

                try {
                    // After carriage returns are stripped, a chunk like "42" moves the file bar to
                    // 42. Anything that is not a bare integer, such as text or a chunk with a
                    // newline, goes to the status label.
                    tempStr = tempStr.replaceAll("\r", "");
                    int temp = Integer.parseInt(tempStr);
                    this.panel.progressBar.setValue(temp);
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
            // The tool's input stream is closed too once output has ended; errors on close are
            // ignored.
            try {
                br.close();
                this.prc.getOutputStream().close();
            } catch (IOException e) {
            }
        }

        logger.error("Run process end!!!");

        // A nonzero exit code shows the error state with that code appended. Zero shows the
        // success text. The tool is waited for, since its output may end before it has exited.
        if (0 != this.prc.onExit().join().exitValue()) {

            this.panel.StateButton.setState(JStateButton.STATE_ERROR);
            this.panel.StatLabel.setText(resources.getString("FileUpload.UploadError")
                    + this.prc.exitValue());

        } else {
            this.panel.StateButton.setState(JStateButton.STATE_OK);
            this.panel.StatLabel.setText(resources.getString("FileUpload.UploadOk"));
        }

        this.panel.getToolkit().beep();

        synchronized (this.panel.FileUploadBeginButton) {
            synchronized (this.panel.FileUploadCancelButton) {
                this.panel.FileUploadBeginButton.setEnabled(true);
                this.panel.FileUploadCancelButton.setEnabled(false);
            }
        }
        this.panel.stateOnChange();
    }
}
