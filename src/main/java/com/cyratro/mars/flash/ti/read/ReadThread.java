/*
 * Runs one read of the device on its own thread by driving the action classes as a state machine.
 * The constructor bundles the panel, the port and the system parameters into one
 * ReadThreadActionParam that every action shares. run then steps from init, through waiting for
 * power-on and reading, to the final report, and each Action chooses the next state. The panel's
 * buttons are reset after the loop on every path, and colseProcess lets another thread stop the
 * tool.
 */
package com.cyratro.mars.flash.ti.read;

import com.cyratro.mars.flash.ParamClass;
import com.cyratro.mars.flash.view.ShareFlashPanel;

import java.util.Date;

import org.apache.log4j.Logger;

/**
 * 
 * 類<code>ReadThread</code>，功能: 讀取執行緒物件，準備動作物件並依序執行<br><br>
 */
public class ReadThread extends Thread {
    private Logger logger;

    ReadThreadActionParam actionParam;

    private String buildLogFileName(String comport) {
        String str = new Date(System.currentTimeMillis()).toString();
        StringBuffer b = new StringBuffer(str);
        for (int i = 0; i < b.length(); i++) {
            if (b.charAt(i) == ':') {
                b.setCharAt(i, '_');
            }
        }
        return "./log/" + "Mars Read" + " COMP_" + comport + " "
                + b.toString() + ".log";
    }

    public ReadThread(String comport, ParamClass param, ShareFlashPanel panel) {
        // 工程名稱+執行緒名稱
        super("ReadThread com" + comport);
        this.setPriority(MIN_PRIORITY);
        // The logger name carries the port, so each port's thread logs under its own name.
        this.logger = Logger.getLogger(ParamClass.class.toString() + "Comp"
                + comport);
        this.actionParam = new ReadThreadActionParam(panel, comport, ParamClass.getSystemParam());

        logger.info("Create FlashThread. Comport:" + comport);
    }

    /**
     * True from the moment InitAction stores the started tool, and it stays true after the process
     * has exited.
     */
    public boolean hasProcess() {
        if (actionParam.getPrc() != null) {
            return true;
        }
        return false;
    }

    public void colseProcess() {
        Process prc = actionParam.getPrc();
        if (prc != null) {
            // Once the tool's output ends or a read fails, the waiting and reading actions fall
            // through to STATE_FINAL.
            prc.destroy();
            logger.info("Close Process. Comport:" + actionParam.getComport());
        }
    }

    /**
     * 依狀態依序執行各動作物件，直到結束狀態
     */
    public void run() {
        logger.info("Read Thread Begin Comport:" + actionParam.getComport());
        // Starting from STATE_UNINIT makes the first pass count as a change of state, so the Enter
        // of InitAction is called.
        int lastAction = ReadFlashActionInterface.STATE_UNINIT;
        int thisAction = ReadFlashActionInterface.STATE_INIT;
        ReadFlashActionInterface[] actions = new ReadFlashActionInterface[5];
        actions[ReadFlashActionInterface.STATE_INIT] = new InitAction(
                actionParam);
        actions[ReadFlashActionInterface.STATE_WAITTING_ME_POWER_ON] = new WaittingPowerOnAction(
                actionParam);
        actions[ReadFlashActionInterface.STATE_READING] = new ReadingAction(
                actionParam);
        actions[ReadFlashActionInterface.STATE_FINAL] = new FinalAction(
                actionParam);
        actions[ReadFlashActionInterface.STATE_END] = new EndAction(actionParam);

        // 執行緒動作決策
        do {
            // Enter runs only when the state changes, so an action that returned its own state
            // would have its Action repeated without a new Enter.
            if (thisAction != lastAction) {
                actions[thisAction].Enter();
                lastAction = thisAction;
            }
            thisAction = actions[thisAction].Action();
            if (thisAction != lastAction) {
                actions[thisAction].Leave();
            }
        } while (thisAction != ReadFlashActionInterface.STATE_END);
        logger.info("Read Thread End Comport:" + actionParam.getComport());
        // 設置為開始狀態
        actionParam.getPanel().ReadBeginButton.setEnabled(true);
        actionParam.getPanel().ReadCancelButton.setEnabled(false);
        actionParam.getPanel().stateOnChange();
        actionParam.getPanel().getToolkit().beep();
    }
}
