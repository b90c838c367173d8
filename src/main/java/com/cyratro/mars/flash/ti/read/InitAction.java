package com.cyratro.mars.flash.ti.read;

import com.cyratro.mars.flash.view.MainFrame;
import com.cyratro.mars.flash.view.JStateButton;
import com.cyratro.mars.flash.view.ShareFlashPanel;

import java.io.File;
import java.io.IOException;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;

/** 
 * 
 * 類<code>InitAction</code>，功能:
 * 讀取執行緒的初始化物件，用來執行初始化的各項動作，
 * Command String的組合方式由bundle檔取得<br><br>
 */
public class InitAction implements ReadFlashActionInterface
{
    /** 建立日誌物件*/
    private Logger logger = Logger.getLogger(InitAction.class.toString());
    /** 資源檔物件 */
    private static final ResourceBundle bundle = MainFrame.getResourceBundle();
    /** fluid執行檔路徑 */
    public static String FLASH_DRVER_EXE = "./lib/prj_fluid.exe";
 
    /** 參數傳遞類 */
    private ReadThreadActionParam actionParam;

    /**
     * 初始化物件
     * @param p 傳遞參數類
     */
    public InitAction(ReadThreadActionParam p) {
        logger.info("Create InitAction");
        this.actionParam = p;
    }

    /**
     * 組合執行命令，從bundle檔中取得指令字串，並加上備份檔的絕對路徑
     * @return 執行命令字串
     */
    private String buildCommand() {
        // The backup file name includes the comport, so reads running on different ports write to
        // different files.
        File file = new File("./tmp/userDataBackup_" + actionParam.getComport() + ".m0");
        // The command is built from the exe path, -p plus the comport, the option text from the
        // bundle, and the backup path. The backup path is quoted because it may contain spaces.
        String command = FLASH_DRVER_EXE + " -p" + actionParam.getComport()
                + bundle.getString("Read.CommandString") + " \""
                + file.getAbsolutePath() + "\"";
        logger.info("Fluid command = " + command);
        return command;
    }

    /**
     * 啟動程序
     * @param command 執行命令
     * @return 執行中的程序
     * @throws SecurityException
     * @throws IOException
     * @throws IllegalArgumentException
     */
    private Process startProcess(String command) throws SecurityException,
            IOException, IllegalArgumentException {
        // The single command string is split on whitespace, as exec does. The unread error
        // output is discarded, so a full pipe cannot block the tool.
        return new ProcessBuilder(command.trim().split("\\s+"))
                .redirectError(ProcessBuilder.Redirect.DISCARD).start();
    }

    public void Enter() {
    }

    public void Leave() {
    }

    public int Action() {
        logger.info("[InitAction] Enter Action");
        // 設置為開始狀態
        ShareFlashPanel panel = actionParam.getPanel();
        // The panel is set to its busy state before the process starts, so the user cannot start a
        // second read while this one is launching.
        panel.ReadBeginButton.setEnabled(false);
        panel.ReadCancelButton.setEnabled(true);
        panel.progressBar.setValue(0);
        panel.StateButton.setState(JStateButton.STATE_BUSY);
        panel.StatLabel.setText(bundle.getString("Read.Init"));
        panel.stateOnChange();
        // 建立執行Flash命令
        try {
            // 執行，並記下程序
            Process prc = startProcess(buildCommand());
            // The process must be stored before the later actions run, since they call getPrc()
            // and assume it is not null.
            actionParam.setPrc(prc);
        } catch (SecurityException e) {
            logger.error("你的權限不構!!!" + e);
            // If the launch fails, no process is stored, so the chain skips FinalAction, which
            // reads the process's exit code, and ends.
            return STATE_END;
        } catch (IOException e) {
            logger.error("程式讀取錯誤!!" + e);
            return STATE_END;
        } catch (IllegalArgumentException e) {
            logger.error("參數錯誤!!" + e);
            return STATE_END;
        }
        logger.info("[InitAction] Level Action");
        return STATE_WAITTING_ME_POWER_ON;
    }
}
