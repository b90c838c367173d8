/*
 * Lets the user pick either a single flash file or a zip package, and turns that choice into the
 * files and upload mappings a flash job needs. Choosing a file through the chooser refills four
 * combo boxes from the package's entries, and each box starts with a prompt item.
 * updateItemDisplay then shows or enables the boxes for the current work mode and reports to the
 * registered task-mode listeners which of read, flash and upload are possible. Callers later call
 * getFiles, getFileMappingList and getEarseFileList, which extract the chosen zip entries into
 * temp files cached in a pool shared by all instances. The file chooser is built on a background
 * thread, and selectFileByDialog waits on that thread's monitor until the chooser exists.
 */
package com.cyratro.mars.flash.view.siemens;

import cc.kss.gui.DialogLayout;
import cc.kss.gui.DialogSeparator;

import com.cyratro.mars.flash.file.UploadDataInfo;
import com.cyratro.mars.flash.view.MainFrame;
import com.macfaq.io.StreamCopier;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileSystemView;

import net.sf.jazzlib.ZipEntry;
import net.sf.jazzlib.ZipException;
import net.sf.jazzlib.ZipFile;

import org.apache.log4j.Logger;

public class FlashDataSelectPanel
    extends JPanel
    implements WorkModeChangeInterface, ReadyStateChangeListenerInterface {


  /**
   * Shared by every instance; all labels, prompt items, zip folder names, file suffixes and
   * temp-file settings below are looked up from it.
   */
  private static final ResourceBundle resourceBundle = MainFrame.
      getResourceBundle();
  /**
   * Zip folder names used by loadPackageFile; each is matched anywhere in an entry path with
   * indexOf, not only as a prefix.
   */
  static final String MAIN_SOFT_WARE_ZIP_DIR = resourceBundle.getString(
      "file.package.MainSoftwareZipDir");
  static final String LANGUAGE_PACKAGE_ZIP_DIR = resourceBundle.getString(
      "file.package.LanguagePackageZipDir");
  static final String DEFAULT_FILES_ZIP_DIR = resourceBundle.getString(
      "file.package.DefaultFileZipDir");
  static final String DEFAULT_CUSTOMIZATION_DATA_DIR = resourceBundle.
      getString("file.package.CustomizationZipDir");

  private static Logger logger = Logger.getLogger(FlashDataSelectPanel.class.
      toString());

  /**
   * Current work mode, set only by WrokModeOnChange: 0 offers the package items for flashing, 1
   * hides main software and language package and enables every task, and 2 hides the whole panel.
   */
  private int workMode = 0;
  private ArrayList taskModeChangeListeners = new ArrayList();
  /**
   * Flags last sent to task-mode listeners; because they start all false, a first notification of
   * false, false, false reaches no listener.
   */
  private boolean lastEnableRead = false;
  private boolean lastEnableFlash = false;
  private boolean lastEnableUpload = false;
  /**
   * Static, so every panel reuses the temp file already extracted for the same zip and entry;
   * nothing in this class removes pool entries, and the files go only at JVM exit through
   * deleteOnExit.
   */
  static HashMap<ZipAndEntryObject, File> tempFilePool = new HashMap<
      ZipAndEntryObject,
      File>();

  /**
   * Creates the panel; the file chooser is built on a low priority
   * background thread.
   */
  public FlashDataSelectPanel() {
    // The field initializers for fileDialogInit, currentDir and fileChooser run before this body
    // even though they are declared further down, so the assignment here sticks and the thread
    // sees currentDir as ".". The chooser thread starts before jbInit, so building it overlaps the
    // rest of the setup.
    try {
      fileDialogInit = new Thread("FileDialog init") {
        public void run() {
          // Holding the thread object's monitor while assigning fileChooser and calling notifyAll
          // pairs with the wait loop in selectFileByDialog, so a click made before this finishes
          // blocks until the chooser is ready.
          synchronized (fileDialogInit) {
            fileChooser = new JFileChooser(FileSystemView.getFileSystemView());
            fileChooser.setMultiSelectionEnabled(true);
            fileChooser.setCurrentDirectory(new File(currentDir));
            fileDialogInit.notifyAll();
          }
        }
      };
      fileDialogInit.setPriority(Thread.MIN_PRIORITY);
      fileDialogInit.start();
      jbInit();
    }
    catch (Exception e) {
      logger.error(e.toString());
      e.printStackTrace();
    }
  }

  DialogSeparator separator;
  JPanel dataSelectPanel;
  JScrollPane dataSelectScrollPane;

  JLabel cstLabel;
  /**
   * Each model holds a prompt string at index 0 followed by entry objects, which is why every
   * check below uses size > 1 and selectedIndex > 0.
   */
  DefaultComboBoxModel cstComboBoxModel;
  JComboBox cstComboBox;

  JLabel fileLabel;
  /**
   * Shows the chosen path, or a prompt string when nothing valid is chosen; its text is the single
   * record of the selected file for refreshComboBoxes, updateItemDisplay and collectFlashFiles.
   */
  JLabel fileNameFload;

  JLabel mainSoftwareLabel;
  DefaultComboBoxModel mainSoftwareComboBoxModel;
  JComboBox mainSoftwareComboBox;

  JLabel languagePackageLabel;
  DefaultComboBoxModel languagePackageComboBoxModel;
  JComboBox languagePackageComboBox;

  JLabel defaultFilesDirLabel;
  DefaultComboBoxModel defaultFilesDirComboBoxModel;
  JComboBox defaultFilesDirComboBox;

  /**
   * Fills the combo boxes with the entries found in the package zip file.
   * @param po PackageFileObject
   */
  private void loadPackageFile(PackageFileObject po) {
    ZipFile zipFile;
    Enumeration fileEnum;
    ZipEntry zipEntry;
    File packageFile = po.getFile();
    // A missing or non-regular file leaves the combo boxes holding only their prompt items.
    if (packageFile.isFile() && packageFile.exists()) {
      try {
        // The ZipFile is not closed here: every item added below keeps it, and extractToTempFile
        // and the upload iterators read entries from it later.
        zipFile = new ZipFile(packageFile);
        fileEnum = zipFile.entries();
        while (fileEnum.hasMoreElements()) {
          zipEntry = (ZipEntry) fileEnum.nextElement();
          String entryName = zipEntry.getName();
          logger.info("Zip File data:" + entryName);
          // Non-directory entries with a dot in their name are candidates for the main software or
          // language package lists; anything else, including a file entry without a dot, falls to
          // the directory branch.
          if (!zipEntry.isDirectory() && entryName.indexOf(".") != -1) {
            logger.info("is file.");
            // Items are added in the zip's entry order after the prompt item, so index 1 is the
            // first match.
            if (entryName.indexOf(MAIN_SOFT_WARE_ZIP_DIR) != -1
                && entryName.indexOf(".m0") != -1) {
              mainSoftwareComboBoxModel.addElement(new MainSoftWareObject(
                  zipFile, zipEntry));
            }
            else if (entryName.indexOf(LANGUAGE_PACKAGE_ZIP_DIR) != -1
                     && entryName.indexOf(resourceBundle.getString(
                "file.FlashSubFileName")) != -1) {
              languagePackageComboBoxModel.addElement(new LanguagePackageObject(
                  zipFile, zipEntry));
            }
          }
          else {
            logger.info("is dir.");
            // split drops trailing empty strings, so a directory entry like "dir/name/" gives 2
            // parts and is accepted, while "dir/name/sub/" gives 3 and is skipped; only
            // first-level folders become choices.
            if (entryName.indexOf(DEFAULT_FILES_ZIP_DIR) != -1
                &&
                entryName.split("/").length == 2) {
              defaultFilesDirComboBoxModel.addElement(new DefalutFilesDirObject(
                  zipFile, entryName));

            }
            else if (entryName.indexOf(DEFAULT_CUSTOMIZATION_DATA_DIR) != -1
                     &&
                     entryName.split("/").length == 2) {
              cstComboBoxModel.addElement(new CustomerFilesDirObject(zipFile,
                  entryName));
            }
          }
        }

      }
      catch (ZipException e1) {
        logger.error("Zip file decode error!!" + e1.toString());
      }

      catch (IOException e) {
        logger.error("File io error!!" + e.toString());
      }
    }
  }

  /**
   * Resets the combo boxes and reloads them from the selected file.
   */
  private void refreshComboBoxes() {
    // Clearing and re-adding the prompt leaves each model with exactly one item;
    // DefaultComboBoxModel selects the first element added, so no stale selection survives a new
    // file.
    mainSoftwareComboBoxModel.removeAllElements();
    mainSoftwareComboBoxModel.addElement(resourceBundle.getString(
        "FlashDataSelectPanel.MainSoftwareComboBoxFistItem"));
    languagePackageComboBoxModel.removeAllElements();
    languagePackageComboBoxModel.addElement(resourceBundle.getString(
        "FlashDataSelectPanel.LanguagePackageComboBoxFistItem"));
    defaultFilesDirComboBoxModel.removeAllElements();
    defaultFilesDirComboBoxModel.addElement(resourceBundle.getString(
        "FlashDataSelectPanel.DefaultFilesDirComboBoxFistItem"));
    cstComboBoxModel.removeAllElements();
    cstComboBoxModel.addElement(resourceBundle.getString(
        "FlashDataSelectPanel.CSTComboBoxFastItem"));

    // An empty text, as after a cancelled dialog, names no existing file and falls to the else
    // branch.
    File packageFile = new File(fileNameFload.getText());
    if (packageFile.exists() && packageFile.isFile()) {
      PackageFileObject po = new PackageFileObject(packageFile);
      // Only a package is scanned; a simple flash file keeps the prompt-only boxes, and any other
      // type skips updateItemDisplay, leaving the previous visibility and task flags in place.
      switch (po.getType()) {
        case PackageFileObject.TYPE_PACKAGE:
          loadPackageFile(po);
          updateItemDisplay(workMode);
          break;
        case PackageFileObject.TYPE_SIMPLE_FLASH_FILE:
          updateItemDisplay(workMode);
          break;
      }
    }
    else {
      fileNameFload.setText(resourceBundle.getString(
          "FlashDataSelectPanel.SelectFileLabelString"));
    }
  }

  /**
   * Builds every component and model before refreshComboBoxes, which needs them all. Item
   * listeners are attached only after that first fill, so the fill fires no selection events. The
   * method ends by applying the initial work mode.
   */
  void jbInit() throws Exception {
    separator = new DialogSeparator(resourceBundle.getString(
        "FlashDataSelectPanel.SelectDataSeparator"));
    dataSelectPanel = new JPanel();
    dataSelectScrollPane = new JScrollPane(dataSelectPanel);
    cstLabel = new JLabel(resourceBundle.getString(
        "FlashDataSelectPanel.CSTLabel"));
    cstComboBoxModel = new DefaultComboBoxModel();
    cstComboBox = new JComboBox(cstComboBoxModel);
    fileLabel = new JLabel(resourceBundle.getString(
        "FlashDataSelectPanel.FileLabel"));
    fileNameFload = new JLabel();
    mainSoftwareLabel = new JLabel(resourceBundle.getString(
        "FlashDataSelectPanel.MainSfotwareLabel"));
    mainSoftwareComboBoxModel = new DefaultComboBoxModel();
    mainSoftwareComboBox = new JComboBox(mainSoftwareComboBoxModel);
    languagePackageLabel = new JLabel(resourceBundle.getString(
        "FlashDataSelectPanel.LanguagePackageLabel"));
    languagePackageComboBoxModel = new DefaultComboBoxModel();
    languagePackageComboBox = new JComboBox(languagePackageComboBoxModel);
    defaultFilesDirLabel = new JLabel(resourceBundle.getString(
        "FlashDataSelectPanel.DefaultFilesLabel"));
    defaultFilesDirComboBoxModel = new DefaultComboBoxModel();
    defaultFilesDirComboBox = new JComboBox(defaultFilesDirComboBoxModel);

    refreshComboBoxes();

    this.setLayout(new DialogLayout());
    // Each click on the path label opens the chooser and reloads the lists, even when the dialog
    // is cancelled.
    fileNameFload.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        fileNameFload.setText(selectFileByDialog());
        refreshComboBoxes();
      }
    });

    this.add(separator);
    this.add(fileLabel);
    this.add(fileNameFload);

    dataSelectPanel.setLayout(new DialogLayout());
    // Each of the four combo boxes gets its own adapter bound to this panel.
    mainSoftwareComboBox.addItemListener(new
                                         FlashDataSelectPanel_SelectDataChange_actionAdapter(this));
    languagePackageComboBox.addItemListener(new
                                            FlashDataSelectPanel_SelectDataChange_actionAdapter(this));
    defaultFilesDirComboBox.addItemListener(new
                                            FlashDataSelectPanel_SelectDataChange_actionAdapter(this));

    cstComboBox.addItemListener(new FlashDataSelectPanel_SelectDataChange_actionAdapter(this));

    dataSelectPanel.add(mainSoftwareLabel);
    dataSelectPanel.add(mainSoftwareComboBox);
    dataSelectPanel.add(languagePackageLabel);
    dataSelectPanel.add(languagePackageComboBox);
    dataSelectPanel.add(defaultFilesDirLabel);
    dataSelectPanel.add(defaultFilesDirComboBox);
    dataSelectPanel.add(cstLabel);
    dataSelectPanel.add(cstComboBox);

    // The combo boxes sit inside dataSelectPanel, which this scroll pane wraps, so hiding the pane
    // hides them all.
    this.add(dataSelectScrollPane);

    WrokModeOnChange(workMode);
  }

  /**
   * Reloads the lists from the current label text without reopening the chooser.
   */
  void packageComboBox_actionPerformed(ActionEvent e) {
    refreshComboBoxes();
  }

  /**
   * Updates the visible and enabled components for the given work mode.
   * @param mode int
   */
  private void updateItemDisplay(int mode) {
    logger.debug("Enter updateItemDisplay");
    switch (mode) {
      // Mode 0 never offers read. Flash needs a chosen main software, language package or CST
      // folder, or a simple flash file; upload needs a CST or default-files folder. For example,
      // choosing only a default-files folder reports read false, flash false, upload true.
      case 0: {
        //disp main software component

        boolean beFlashable = false;
        boolean beUploadable = false;

        this.setVisible(true);
        dataSelectScrollPane.setVisible(true);
        dataSelectPanel.setVisible(true);

        fileLabel.setVisible(true);
        fileNameFload.setVisible(true);

        // More than the prompt item means the package offered at least one choice; otherwise the
        // box stays visible but disabled.
        if (mainSoftwareComboBoxModel.getSize() > 1) {
          mainSoftwareLabel.setVisible(true);
          mainSoftwareComboBox.setVisible(true);
          mainSoftwareLabel.setEnabled(true);
          mainSoftwareComboBox.setEnabled(true);
          if (mainSoftwareComboBox.getSelectedIndex() > 0) {
            logger.info("have select main software:" +
                        mainSoftwareComboBox.getSelectedItem().toString());
            beFlashable = true;
          }
        }
        else {
          mainSoftwareLabel.setVisible(true);
          mainSoftwareComboBox.setVisible(true);
          mainSoftwareLabel.setEnabled(false);
          mainSoftwareComboBox.setEnabled(false);
        }

        if (languagePackageComboBoxModel.getSize() > 1) {
          languagePackageLabel.setVisible(true);
          languagePackageComboBox.setVisible(true);
          languagePackageLabel.setEnabled(true);
          languagePackageComboBox.setEnabled(true);
          if (languagePackageComboBox.getSelectedIndex() > 0) {
            logger.info("have select language package:" +
                        languagePackageComboBox.getSelectedItem().toString());
            beFlashable = true;
          }
        }
        else {
          languagePackageLabel.setVisible(true);
          languagePackageComboBox.setVisible(true);
          languagePackageLabel.setEnabled(false);
          languagePackageComboBox.setEnabled(false);
        }

        if (cstComboBoxModel.getSize() > 1) {
          cstLabel.setVisible(true);
          cstComboBox.setVisible(true);
          // A CST selection allows both flashing and upload; a default-files selection below
          // allows upload only.
          if (cstComboBox.getSelectedIndex() > 0) {
            logger.info("have select CST data:" +
                        cstComboBox.getSelectedItem().toString());
            beFlashable = true;
            beUploadable = true;
          }
          cstLabel.setEnabled(true);
          cstComboBox.setEnabled(true);
        }
        else {
          cstLabel.setVisible(true);
          cstComboBox.setVisible(true);
          cstLabel.setEnabled(false);
          cstComboBox.setEnabled(false);
        }

        if (defaultFilesDirComboBoxModel.getSize() > 1) {
          defaultFilesDirLabel.setVisible(true);
          defaultFilesDirComboBox.setVisible(true);
          defaultFilesDirLabel.setEnabled(true);
          defaultFilesDirComboBox.setEnabled(true);
          if (defaultFilesDirComboBox.getSelectedIndex() > 0) {
            logger.info("have select Default file data:" +
                        defaultFilesDirComboBox.getSelectedItem().toString());
            beUploadable = true;
          }
        }
        else {
          defaultFilesDirLabel.setVisible(true);
          defaultFilesDirComboBox.setVisible(true);
          defaultFilesDirLabel.setEnabled(false);
          defaultFilesDirComboBox.setEnabled(false);
        }
        // A file whose PackageFileObject type is the simple flash type makes flashing possible
        // even when every box is on its prompt.
        File f = new File(fileNameFload.getText());
        PackageFileObject po = new PackageFileObject(f);
        if(po.getType() == PackageFileObject.TYPE_SIMPLE_FLASH_FILE)
          beFlashable = true;
        notifyTaskModeChange(false , beFlashable, beUploadable);
      }
      break;
      // Mode 1 hides the main software and language package boxes, which also keeps
      // collectFlashFiles from adding them, and always reports read, flash and upload as possible,
      // whatever is selected.
      case 1: {
        fileLabel.setVisible(true);
        fileNameFload.setVisible(true);
        dataSelectScrollPane.setVisible(true);
        dataSelectPanel.setVisible(true);
        this.setVisible(true);
        mainSoftwareLabel.setVisible(false);
        mainSoftwareComboBox.setVisible(false);
        languagePackageLabel.setVisible(false);
        languagePackageComboBox.setVisible(false);

        if (cstComboBoxModel.getSize() > 1) {
          cstLabel.setVisible(true);
          cstComboBox.setVisible(true);
          cstLabel.setEnabled(true);
          cstComboBox.setEnabled(true);
        }
        else {
          cstLabel.setVisible(true);
          cstComboBox.setVisible(true);
          cstLabel.setEnabled(false);
          cstComboBox.setEnabled(false);
        }

        fileLabel.setVisible(true);
        if (defaultFilesDirComboBoxModel.getSize() > 1) {
          defaultFilesDirLabel.setVisible(true);
          defaultFilesDirComboBox.setVisible(true);
          defaultFilesDirLabel.setEnabled(true);
          defaultFilesDirComboBox.setEnabled(true);
        }
        else {
          defaultFilesDirLabel.setVisible(true);
          defaultFilesDirComboBox.setVisible(true);
          defaultFilesDirLabel.setEnabled(false);
          defaultFilesDirComboBox.setEnabled(false);
        }
        notifyTaskModeChange(true, true, true);
      }
      break;

    }
    logger.debug("Exit updateItemDisplay");
  }

  /**for workModeChangeInterface
   * set display when Mode changed
   * @param workMode int
   */
  public void WrokModeOnChange(int workMode) {
    // Every direct child is hidden first, and only what updateItemDisplay turns on is shown again,
    // so parts from a previous mode do not stay visible; a mode outside 0 to 2 leaves only the
    // separator shown and notifies no one.
    this.workMode = workMode;
    Component[] comps = this.getComponents();
    for (int i = 0; i < comps.length; i++) {
      comps[i].setVisible(false);
    }
    separator.setVisible(true);
    switch (workMode) {
      case 0:
        this.setVisible(true);
        updateItemDisplay(workMode);
        break;
      case 1:
        updateItemDisplay(workMode);
        break;
      // Mode 2 hides the whole panel and reports only flash as possible, without calling
      // updateItemDisplay.
      case 2:
        this.setVisible(false);
        notifyTaskModeChange(false, true, false);
        break;
    }
  }

  /**
   * Extracts a zip entry to a temp file, reusing files already extracted.
   */
  private File extractToTempFile(ZipFile zipFile, ZipEntry zipEntry) {
    try {
      // A new key object is built for each lookup, so a hit depends on ZipAndEntryObject comparing
      // equal for the same zip file and entry.
      File file = tempFilePool.get(new ZipAndEntryObject(zipFile, zipEntry));
      if (file != null) {
        logger.debug("Get file by pool : FileName: " + file.getName() + " Key:" +
                     new ZipAndEntryObject(zipFile, zipEntry).toString());
        return file;
      }
      InputStream inputStream = zipFile.getInputStream(zipEntry);
      // Prefix, suffix and target directory come from the bundle; createTempFile gives a unique
      // name on every call, so each uncached extraction makes a new file.
      File tmpFile = File.createTempFile(resourceBundle.getString(
          "file.TempFileBeginName"),
                                         resourceBundle.getString(
          "file.TempFileEndName"),
                                         new File(resourceBundle.getString(
          "file.TempDir")));
      // Registered before writing, so even a partly written file is removed at JVM exit.
      tmpFile.deleteOnExit();
      FileOutputStream fs = new FileOutputStream(tmpFile);
      // Both streams are closed even if the copy throws; the IOException then reaches the outer
      // catch, and the entry is not pooled.
      try {
        StreamCopier.copy(inputStream, fs);
        fs.flush();
      }
      finally {
        fs.close();
        inputStream.close();
      }
      // Stored only after a complete copy, so later calls for this entry return this file instead
      // of extracting again.
      tempFilePool.put(new ZipAndEntryObject(zipFile, zipEntry), tmpFile);
      logger.debug("Get file by NEW : FileName: ");
      return tmpFile;
    }
    catch (IOException e) {
      // Any IO failure is logged and yields null instead of a file.
      logger.error(e.toString());
      return null;
    }
  }

  /**
   * @return File[] the files selected for flashing
   */
  private File[] collectFlashFiles() {
    // Builds the flash list in a fixed order: the picked file itself, then main software, language
    // package and finally the CST file.
    ArrayList result = new ArrayList();
    File f = new File(this.fileNameFload.getText());
    // The picked path is added directly only when it is a regular file whose lowercased name ends
    // with the flash suffix; a chosen package zip is never added itself, only entries extracted
    // from it.
    if (fileNameFload.isVisible() &&
        (f.exists() && f.isFile() &&
         (fileNameFload.getText().toLowerCase().endsWith(resourceBundle.
                                                         getString(
        "file.FlashSubFileName"))))) {
      logger.debug("add user select file");
      result.add(f);
    }

    // add main software
    if (mainSoftwareComboBox.isEnabled() && mainSoftwareComboBox.isVisible() && mainSoftwareComboBox.getSelectedIndex() > 0) {
      logger.debug("Add main software file");
      MainSoftWareObject msf = (MainSoftWareObject) mainSoftwareComboBox.
          getSelectedItem();
      result.add(extractToTempFile(msf.getZipFile(), msf.getZipEntry()));
    }

    // add language package
    if (languagePackageComboBox.isEnabled() && languagePackageComboBox.isVisible() &&
        languagePackageComboBox.getSelectedIndex() > 0) {
      logger.debug("add language package file.");
      LanguagePackageObject languagePackageObject = (LanguagePackageObject)
          languagePackageComboBox.getSelectedItem();
      result.add(extractToTempFile(languagePackageObject.getZipFile(),
                                   languagePackageObject.getZipEntry()));
    }

    // Mode 1 only logs here and adds no file of its own.
    if (workMode == 1) {
      logger.debug("add user backup file");

    }

    // add cst file
    if (cstComboBox.isEnabled() && cstComboBox.isVisible() &&
        cstComboBox.getSelectedIndex() > 0) {
      logger.debug("add cst file");
      // The CST folder adds a single file chosen by getSettingFileList.
      result.add(getSettingFileList());
    }

    // Copied into a typed array; with nothing selected the result has length zero.
    File[] flashFiles = new File[result.size()];
    for (int i = 0; i < result.size(); i++) {
      flashFiles[i] = (File) result.get(i);
    }
    logger.debug(" flash total file:" + flashFiles.length);
    return flashFiles;
  }

  /**
   *
   * @return File[]
   */
  public File[] getFiles() {
    return collectFlashFiles();
  }

  /**
   *
   * @return File[]
   */
  public File[] getEarseFileList() {
    // Opens the zip named in the bundle, resolved against the working directory if the name is
    // relative, extracts one fixed entry and returns it as a one-element array; an open or read
    // failure yields null.
    try {
      ZipFile zipFile = new ZipFile(resourceBundle.getString(
          "file.EntryFFSZipFileName"));
      try {
        ZipEntry zipEntry = zipFile.getEntry(resourceBundle.getString(
            "file.EntryFFSZipFileName.EntryFFS.m0"));
        return new File[] {
            extractToTempFile(zipFile, zipEntry)};
      }
      finally {
        // Opened for this call alone; the extracted file outlives it.
        zipFile.close();
      }
    }
    catch (IOException e) {
      logger.error(e.toString());
      return null;
    }
  }

  /**
   * Returns, extracted to a temp file, the first non-directory entry directly inside the selected
   * CST folder whose lowercased name contains the flash suffix. For example, with folder
   * "dir/name/", "dir/name/a.ext" has 3 parts and qualifies, while "dir/name/sub/a.ext" has 4 and
   * does not. Returns null when nothing matches. The model's selection must be a folder object,
   * not the prompt string.
   */
  public File getSettingFileList() {
    CustomerFilesDirObject cfdo = (CustomerFilesDirObject) cstComboBoxModel.
        getSelectedItem();
    ZipFile zipFile = cfdo.getZipFile();
    ZipEntry te;
    ZipEntry be = null;
    Enumeration e = zipFile.entries();
    String matcher = cfdo.getDirName();
    while (e.hasMoreElements()) {
      te = (ZipEntry) e.nextElement();
      if (!te.isDirectory() &&
          (te.getName().indexOf(matcher) != -1
           && te.getName().split("/").length == 3)
          &&
          te.getName().toLowerCase().indexOf(resourceBundle.getString(
          "file.FlashSubFileName")) != -1) {
        be = te;
        // Stops at the first match in entry order, so at most one CST flash file is returned.
        break;
      }
    }

    if (be != null) {
      return extractToTempFile(zipFile, be);
    }
    else {
      return null;
    }
  }

  /**
   * Pairs every file inside a subfolder of the selected CST folder, such as "dir/name/sub/file" (4
   * parts), with its extracted temp file; each match is extracted immediately. Files directly in
   * the folder are left to getSettingFileList. Returns null when nothing is selected.
   */
  private Iterator<UploadDataInfo> cstUploadDataIterator() {
    CustomerFilesDirObject cfdo = (CustomerFilesDirObject) cstComboBox.
        getSelectedItem();
    if (cfdo == null)
      return null;
    ArrayList result = new ArrayList();
    ZipFile zipFile = cfdo.getZipFile();
    ZipEntry te;
    Enumeration e = zipFile.entries();
    String matcher = cfdo.getDirName();
    while (e.hasMoreElements()) {
      te = (ZipEntry) e.nextElement();
      if (!te.isDirectory() && (te.getName().indexOf(matcher) != -1) &&
          te.getName().split("/").length > 3
          ) {
        // Each occurrence of the folder name is removed as plain text; with "dir/name/" the entry
        // "dir/name/sub/file" maps to "sub/file".
        result.add(new UploadDataInfo(te.getName().replace(matcher, ""),
                                      extractToTempFile(zipFile, te)));
      }
    }
    return result.iterator();
  }

  /**
   * Same walk and path mapping as the CST iterator, applied to the selected default-files folder.
   */
  private Iterator<UploadDataInfo> defaultFilesUploadDataIterator() {
    ArrayList result = new ArrayList();
    DefalutFilesDirObject dfdo = (DefalutFilesDirObject)
        defaultFilesDirComboBox.getSelectedItem();
    if (dfdo == null)
      return null;
    ZipFile zipFile = dfdo.getZipFile();
    ZipEntry te;
    Enumeration e = zipFile.entries();
    String matcher = dfdo.getDirName();
    while (e.hasMoreElements()) {
      te = (ZipEntry) e.nextElement();
      if (!te.isDirectory() && (te.getName().indexOf(matcher) != -1) &&
          te.getName().split("/").length > 3
          ) {
        result.add(new UploadDataInfo(te.getName().replace(matcher, ""),
                                      extractToTempFile(zipFile, te)));
      }
    }
    return result.iterator();
  }
  /**
   *
   * @return UploadDataInfo[]
   */
  public UploadDataInfo[] getFileMappingList() {
    // CST mappings come first, then default-files mappings; each source counts only when its box
    // is enabled, visible and past the prompt, so with neither chosen the result is an empty
    // array.
    ArrayList result = new ArrayList();
    if (cstComboBox.isEnabled() && cstComboBox.isVisible() &&
        cstComboBox.getSelectedIndex() > 0) {
      Iterator i = cstUploadDataIterator();
      if (i != null)
        while (i.hasNext()) {
          result.add(i.next());
        }
    }
    if (defaultFilesDirComboBox.isEnabled() && defaultFilesDirComboBox.isVisible() && defaultFilesDirComboBox.getSelectedIndex() > 0) {
      Iterator i = defaultFilesUploadDataIterator();
      if (i != null)
        while (i.hasNext()) {
          result.add(i.next());
        }
    }

    UploadDataInfo[] uFileMapping = new UploadDataInfo[result.size()];
    Iterator i = result.iterator();
    int index = 0;
    while (i.hasNext()) {
      uFileMapping[index] = (UploadDataInfo) i.next();
      index++;
    }
    return uFileMapping;
  }

  /**
   *
   * @param e ActionEvent
   */
  void flashMainSoftewareCheckBox_actionPerformed(ActionEvent e) {
    // Re-evaluates visibility and task flags for the current mode without hiding the components
    // first.
    updateItemDisplay(workMode);
  }

  /**
   *
   * @param e ActionEvent
   */

  void flashLanguagePackageCheckBox_actionPerformed(ActionEvent e) {
    // Runs the full mode change again, which hides every child before showing the needed ones.
    this.WrokModeOnChange(workMode);
  }

  /**
   * A null list is recreated before adding; a listener added twice is notified twice.
   */
  public void addTaskModeChangeListener(TaskModeChangeListenerInterface tmcli) {
    if (this.taskModeChangeListeners == null) {
      taskModeChangeListeners = new ArrayList();
    }
    taskModeChangeListeners.add(tmcli);
  }

  public void removeTaskModeChangeListener(TaskModeChangeListenerInterface
                                           tmcli) {
    // ArrayList.remove drops one occurrence, so a listener added twice stays registered once.
    taskModeChangeListeners.remove(tmcli);
  }

  // listeners are only notified when one of the flags has changed
  private void notifyTaskModeChange(boolean enableRead, boolean enableFlash, boolean enableUpload) {
    // Listeners are called in registration order on the caller's thread.
    Iterator i = this.taskModeChangeListeners.iterator();
    if ((this.lastEnableRead != enableRead) || (this.lastEnableFlash != enableFlash) ||
        (this.lastEnableUpload != enableUpload)) {
      // Stored before listeners run, so a listener that triggers another update is compared
      // against the new flags.
      lastEnableRead = enableRead;
      lastEnableFlash = enableFlash;
      lastEnableUpload = enableUpload;
      while (i.hasNext()) {
        TaskModeChangeListenerInterface tmcli = (
            TaskModeChangeListenerInterface) i.next();
        tmcli.taskModeOnChange(enableRead, enableFlash, enableUpload);
      }
    }
  }

  /**
   * Ready-state changes leave this panel unchanged.
   */
  public void stateOnChange(boolean state) {
  }

  /**
   * Set in the constructor before the thread starts, and used as the monitor for handing over the
   * chooser.
   */
  Thread fileDialogInit = null;
  /**
   * Path of the last approved selection; the chooser reopens there.
   */
  String currentDir = ".";
  /**
   * Null until the background thread assigns it under the fileDialogInit monitor.
   */
  JFileChooser fileChooser = null;

  private String selectFileByDialog() {
    // wait until the background thread has created the file chooser
    synchronized (fileDialogInit) {
      // The loop checks again after every wake-up, so a spurious wake-up or an interrupt just
      // waits again; the interrupt is logged, not rethrown.
      while (fileChooser==null) {
        try {
          fileDialogInit.wait();
        }
        catch (InterruptedException ex) {
          logger.error(ex.toString());
        }
      }
    }
    fileChooser.setMultiSelectionEnabled(true);
    // currentDir holds a file path, and JFileChooser uses the parent folder of a path that is not
    // a directory.
    fileChooser.setCurrentDirectory(new File(currentDir));
    FileFilter FlashFilter =
        new FileFilter() {
      public String getDescription() {
        return resourceBundle.getString(
            "FlashDataSelectPanel.FileOpenDescription");
      }

      // Directories are accepted so the user can browse into them; files pass only when their
      // lowercased name ends with the flash or the package suffix.
      public boolean accept(File file) {
        if (file == null) {
          return false;
        }
        if (file.isDirectory()) {
          return true;
        }
        else if (
            file.getName().toLowerCase().endsWith(
            resourceBundle.getString("file.FlashSubFileName"))
            ||
            file.getName().toLowerCase().endsWith(
            resourceBundle.getString("file.PackageSubFileName")) ) {
          return true;
        }
        else {
          return false;
        }
      }
    };

    fileChooser.setFileFilter(FlashFilter);
    // Blocks until the dialog closes; multi-selection is on, but only the file from
    // getSelectedFile is used.
    int state = fileChooser.showOpenDialog(this);
    if (state == JFileChooser.APPROVE_OPTION) {
      currentDir = fileChooser.getSelectedFile().getAbsolutePath();
      return fileChooser.getSelectedFile().getAbsolutePath();
    }
    else {
      // A cancel or error returns an empty string, which the click handler sets as the label text
      // before refreshComboBoxes replaces it with the prompt.
      return "";
    }
  }

  /**
   * refresh the display for the current work mode
   *
   * @param e MouseEvent
   */
  void flashFile2CheckBox_mouseClicked(MouseEvent e) {
    // The event itself is ignored.
    updateItemDisplay(workMode);
  }
}
