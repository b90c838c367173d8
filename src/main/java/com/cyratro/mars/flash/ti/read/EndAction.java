/*
 * Final state of the read chain: it does nothing, and returning STATE_END from Action stops the
 * loop in ReadThread.
 */
package com.cyratro.mars.flash.ti.read;

/** 
 * 
 * 類<code>EndAction</code>，功能:
 * 讀取執行緒的結束行為物件，本身不做任何事情，
 * 到達結束狀態時，執行緒會跳出迴圈<br><br>
 */
public class EndAction implements ReadFlashActionInterface
{

    public EndAction(ReadThreadActionParam p) {
    }

    public void Enter() {
    }

    public int Action() {
        return STATE_END;
    }

    public void Leave() {
    }
}
