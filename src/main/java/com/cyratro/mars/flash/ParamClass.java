/*
 * Holds the application's settings: a file list, pass and fail count maps, directory and file
 * paths, the selected com port, an icon flag, and a Config menu whose four check box items the
 * constructor wires up. One shared instance lives in a static field and is created when the class
 * loads. getSystemParam returns it, systemParamFromFile replaces it with the object decoded from
 * ./paramData.xml, and setSystemParam replaces it directly. Getters return the stored maps, lists
 * and menu items themselves, so callers change the shared settings through them.
 */
package com.cyratro.mars.flash;

import java.beans.XMLDecoder;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JSeparator;

import org.apache.log4j.Logger;

/**
 * <p>
 * Title:系统级系统参数
 * </p>
 *
 * <p>
 * Description:
 * <li>
 * 系统参数，此类内容被其他类直接访问，并可从XML文件读取
 */
public class ParamClass implements Serializable {
	private ArrayList files = new ArrayList();
	private HashMap failCount = new HashMap();
	private HashMap passCount = new HashMap();
	/**
	 * Relative paths such as these resolve against the process working directory.
	 */
	private String fluidDir = "./";
	private String logDir = "./log/";

	private int userSelectComport = 1;
	HashMap comportLogFileName = new HashMap();
	private String currentDirPath = ".";
	private boolean useSmallIcon = false;
	private String readOutputFileName = "./Backup.m0";
	private JCheckBoxMenuItem snTextInputCheckBoxMenuItem = new JCheckBoxMenuItem("Show SN text input", true);
	private JCheckBoxMenuItem passCountLabelCheckBoxMenuItem = new JCheckBoxMenuItem("Show pass count label", true);
	private JCheckBoxMenuItem failCountLabelCheckBoxMenuItem = new JCheckBoxMenuItem("Show fail count label", true);
	private JCheckBoxMenuItem useFastFlashCheckBoxMenuItem = new JCheckBoxMenuItem("Use fast flash config", true);
	private JMenu configMenu = new JMenu("Config");

	/**
	 * Marked transient, so Java serialization skips this field and leaves it null in a
	 * deserialized copy, because field initializers do not rerun then.
	 */
	private transient Vector comports = new Vector();

	private static transient Logger logger = Logger.getLogger(ParamClass.class.toString());

	/**
	 * Built during class initialization after logger, which is declared first, so a default
	 * instance exists before any file is read.
	 */
	private static transient ParamClass systemParam = new ParamClass();

	// 从固定位置读取XML数据
	public static ParamClass systemParamFromFile() {
		// The decoder, and with it the file, is closed even when readObject or the cast throws.
		try (final XMLDecoder d = new XMLDecoder(new FileInputStream("./paramData.xml"))) {
			// XMLDecoder builds the object through the public constructor and the setters named in
			// the file. A root object of another type throws ClassCastException, which is not
			// caught here.
			final ParamClass pc = (ParamClass) d.readObject();
			systemParam = pc;
		} catch (final FileNotFoundException e) {
			// A missing file is only logged, and the previously held instance is returned
			// unchanged.
			logger.error("getSystemLogFile error!!" + e);
		}
		return systemParam;
	}

	public void saveToFile() {
	}

	/**
	 * Every item starts selected, and the separator splits the three display toggles from the fast
	 * flash toggle.
	 */
	public ParamClass() {
		configMenu.add(snTextInputCheckBoxMenuItem);
		configMenu.add(passCountLabelCheckBoxMenuItem);
		configMenu.add(failCountLabelCheckBoxMenuItem);
		configMenu.add(new JSeparator());
		configMenu.add(useFastFlashCheckBoxMenuItem);
	}

	public static ParamClass getSystemParam() {
		return systemParam;
	}

	public void readObject(ObjectInputStream in) throws ClassNotFoundException, IOException {
		in.defaultReadObject();
	}

	public void writeObject(ObjectOutputStream out) throws IOException {
		out.defaultWriteObject();
	}

	public Vector getComports() {
		// The getters for comports, files, fluidDir and logDir log their value at info level on
		// every call.
		logger.info("getComports : " + comports);
		return comports;
	}

	public ArrayList getFiles() {
		logger.info("getFiles : " + files);
		return files;
	}

	public String getFluidDir() {
		logger.info("getFluidDir : " + fluidDir);
		return fluidDir;
	}

	public String getLogDir() {
		logger.info("getLogDir : " + logDir);
		return logDir;
	}

	public void setComports(Vector comports) {
		logger.info("setComports : " + comports);
		this.comports = comports;
	}

	public void setFiles(ArrayList files) {
		logger.info("setFiles : " + files);
		this.files = files;
	}

	public void setFluidDir(String fluidDir) {
		logger.info("setFluidDir : " + fluidDir);
		this.fluidDir = fluidDir;
	}

	public boolean isUseSmallIcon() {
		return useSmallIcon;
	}

	public String getCurrentDirPath() {
		return currentDirPath;
	}

	public String getReadOutputFileName() {
		return readOutputFileName;
	}

	public void setUseSmallIcon(boolean useSmallIcon) {
		this.useSmallIcon = useSmallIcon;
	}

	public void setCurrentDirPath(String currentDirPath) {
		this.currentDirPath = currentDirPath;
	}

	public void setReadOutputFileName(String readOutputFileName) {

		this.readOutputFileName = readOutputFileName;
	}

	public void setLogDir(String logDir) {
		this.logDir = logDir;
	}

	public Logger getLogger() {
		return logger;
	}

	public int getUserSelectComport() {
		return userSelectComport;
	}

	/**
	 * No setter exists for this map, so callers change it in place through the returned reference.
	 */
	public HashMap getComportLogFileName() {
		return comportLogFileName;
	}

	public HashMap getFailCount() {
		return failCount;
	}

	public HashMap getPassCount() {
		return passCount;
	}

	public JCheckBoxMenuItem getPassCountLabelCheckBoxMenuItem() {
		return passCountLabelCheckBoxMenuItem;
	}

	public JCheckBoxMenuItem getFailCountLabelCheckBoxMenuItem() {
		return failCountLabelCheckBoxMenuItem;
	}

	public JCheckBoxMenuItem getUseFastFlashCheckBoxMenuItem() {
		return useFastFlashCheckBoxMenuItem;
	}

	public JMenu getConfigMenu() {
		return configMenu;
	}

	public JCheckBoxMenuItem getSnTextInputCheckBoxMenuItem() {
		return snTextInputCheckBoxMenuItem;
	}

	public void setLogger(Logger logger) {
		// This instance method writes the static field, so the new logger serves every instance.
		ParamClass.logger = logger;
	}

	public void setSystemParam(ParamClass systemParam) {
		// Writes the static field, so later getSystemParam and systemParamFromFile calls see this
		// instance until a successful file read replaces it again.
		ParamClass.systemParam = systemParam;
	}

	public void setUserSelectComport(int userSelectComport) {
		this.userSelectComport = userSelectComport;
	}

	public void setPassCountLabelCheckBoxMenuItem(JCheckBoxMenuItem passCountLabelCheckBoxMenuItem) {
		this.passCountLabelCheckBoxMenuItem = passCountLabelCheckBoxMenuItem;
	}

	public void setFailCountLabelCheckBoxMenuItem(JCheckBoxMenuItem failCountLabelCheckBoxMenuItem) {
		this.failCountLabelCheckBoxMenuItem = failCountLabelCheckBoxMenuItem;
	}

	public void setUseFastFlashCheckBoxMenuItem(JCheckBoxMenuItem useFastFlashCheckBoxMenuItem) {
		this.useFastFlashCheckBoxMenuItem = useFastFlashCheckBoxMenuItem;
	}

	public void setSnTextInputCheckBoxMenuItem(JCheckBoxMenuItem snTextInputCheckBoxMenuItem) {
		this.snTextInputCheckBoxMenuItem = snTextInputCheckBoxMenuItem;
	}
}
