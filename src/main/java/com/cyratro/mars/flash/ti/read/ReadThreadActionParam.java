/*
 * Carries the state that the read actions share: the panel to update, the port number, the system
 * parameters and, once InitAction starts it, the external tool's process with a reader over its
 * output.
 */
package com.cyratro.mars.flash.ti.read;

import com.cyratro.mars.flash.ParamClass;
import com.cyratro.mars.flash.view.ShareFlashPanel;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.log4j.Logger;

/** 
 * 
 * 類<code>ReadThreadActionParam</code>，功能:
 * 讀取執行緒動作物件的傳遞參數物件<br><br>
 */
public class ReadThreadActionParam
{
    /** 主畫面顯示物件 */
    private ShareFlashPanel panel;
    private String comport;
    private Process process;
    /**
     * One reader over the process output for all the actions, so output that one action has
     * buffered is read by the next.
     */
    private BufferedReader reader;
    private Logger logger = Logger.getLogger(
            ReadThreadActionParam.class.getName());
    public ParamClass systemParam;

    /**
     * Must be called before getPrcReader or getPrcStream is used; until then the reader and the
     * process are both null.
     */
    public void setPrc(Process p)
    {
        this.process = p;
        this.reader = new BufferedReader(new InputStreamReader(p.getInputStream()));
    }

    public BufferedReader getPrcReader()
    {
        return this.reader;
    }

    /**
     * Returns the raw output stream under the shared reader; text read here bypasses whatever the
     * reader has already buffered, and the reader will not see it.
     */
    public InputStream getPrcStream()
    {
        return this.process.getInputStream();
    }

    public ShareFlashPanel getPanel()
    {
        return this.panel;
    }

    public String getComport()
    {
        return this.comport;
    }

    public Process getPrc()
    {
        return process;
    }

    public ReadThreadActionParam(ShareFlashPanel panel, String comport,
            ParamClass p)
    {
        this.logger.debug("panel:" + panel + " comport:" + comport
                + " systemParam:" + p);
        this.panel = panel;
        this.comport = comport;
        this.systemParam = p;
    }

    public String toString()
    {
        return "comport:" + comport;
    }
}
