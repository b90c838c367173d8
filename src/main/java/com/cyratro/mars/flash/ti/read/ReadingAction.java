/*
 * Follows the external tool's output while it reads the device and turns progress lines into a
 * percentage on the panel's progress bar. Action reads the shared reader in chunks until the
 * output ends. It then hands over to FinalAction, which reports the exit code, and a read error
 * takes the same path.
 */
package com.cyratro.mars.flash.ti.read;

import com.cyratro.mars.flash.view.MainFrame;
import com.cyratro.mars.flash.view.JStateButton;
import com.cyratro.mars.flash.view.ShareFlashPanel;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;

/** 
 * 
 * 類<code>ReadingAction</code>，功能:
 * 讀取執行緒的讀取行為物件，解析fluid的輸出並更新進度條，
 * 輸出結束後進入結局行為<br><br>
 */
public class ReadingAction implements ReadFlashActionInterface
{

    /** 資源檔物件 */
    private static final ResourceBundle bundle = MainFrame.getResourceBundle();
    /** 建立日誌物件*/
    private Logger logger = Logger.getLogger(WaittingPowerOnAction.class.toString());
    /** 參數傳遞類 */
    private ReadThreadActionParam actionParam;

    public ReadingAction(ReadThreadActionParam p) {
        this.logger.info("init");
        this.actionParam = p;
    }
 
    public void Enter() {
        this.logger.debug("[ReadingAction Enter] enter");
        ShareFlashPanel panel = actionParam.getPanel();
        panel.StateButton.setState(JStateButton.STATE_BUSY);
        // A fixed status text here, where the other states take theirs from the resource bundle.
        panel.StatLabel.setText("Now is reading.");
        this.logger.debug("[ReadingAction Leave] enter");
    }

    public void Leave() {
    }

    public int Action() {
        this.logger.debug("[ReadingAction] enter");
        this.logger.debug("[WaittingPowerOnAction] enter");
        // Each read returns up to 1024 characters of whatever has arrived, so a chunk need not
        // hold exactly one progress line.
        char[] icData = new char[1024];
        int len = 0;
        String data = null;
        try {
            BufferedReader reader = actionParam.getPrcReader();
            while ((len = reader.read(icData, 0, icData.length)) >= 0) {
                data = new String(icData, 0, len);
                this.logger.debug("Read data:" + data);
 
                // 進度資料以引號或冒號分隔，第三欄為總數，第四欄為目前數量
                String[] record = data.split("[\":\"]");
                this.logger.debug(record.length);
                // A chunk counts as progress only when it splits into exactly four fields; a chunk
                // holding two lines, or part of one, gives another count and is skipped.
                if (record.length == 4) {
                    // Percent is current times 100 divided by total: 30 of 120 gives 25. A total
                    // of 0 or a non-numeric field is no progress line, and is ignored too.
                    try {
                        actionParam.getPanel().progressBar.setValue((Integer.parseInt(record[3].trim()) * 100) /
                                Integer.parseInt(record[2].trim()));
                    } catch (NumberFormatException | ArithmeticException e) {
                    }
                }
            }
        } catch (IOException e) {
            this.logger.error("read Input Stream Error " + e.toString());
            this.logger.debug("[ReadingAction] leave"); 
            // Both paths end in STATE_FINAL, so the result is always judged by the tool's exit
            // code.
            return STATE_FINAL;
        }
        return STATE_FINAL;
    }
}
