/*
 * Contract for one state of the read thread: Enter runs on arrival, and Action does the work and
 * names the next state. The constants double as indices into the five-slot action array in
 * ReadThread, so they must stay 0 to 4.
 */
package com.cyratro.mars.flash.ti.read;

/** 
 * 
 * 類<code>ReadFlashActionInterface</code>，功能:
 * 讀取執行緒的執行行為介面，用來執行執行緒動作<br><br>
 */
public interface ReadFlashActionInterface
{

    /** Flash執行緒動作時，還沒建立動作物件前 */
    public static final int STATE_UNINIT = -1;
    /** Flash執行緒動作時，初始化動作行為 */
    public static final int STATE_INIT = 0;
    /** Flash執行緒動作時，那準備等待開機*/
    public static final int STATE_WAITTING_ME_POWER_ON = 1;
    /** Flash執行緒動作時，Flash行為*/
    public static final int STATE_READING = 2;
    /** Flash執行緒動作時，結局行為*/
    public static final int STATE_FINAL = 3;
    /** Flash執行緒動作時，真正結束行為*/
    public static final int STATE_END = 4;

    /**
     * 進入此動作時呼叫
     */
    public void Enter();

    /**
     * 執行動作
     * @return 下一個狀態
     */
    public int Action();

    public void Leave();
}
