/*
 * Holds one upload entry: a destination path name and the local file, whose absolute path is sent.
 * FileUpload and FileDirectWrite each turn an entry into a pair of quoted command-line arguments
 * for their tool.
 */
package com.cyratro.mars.flash.file;

import java.io.File;

import org.apache.log4j.Logger;

/**
 * 描述多个上传文件
 */
public class UploadDataInfo {

    private Logger logger = Logger.getLogger(UploadDataInfo.class.toString());

    private String pathName;

    private File file;

    /**
     * @return the file
     */
    public File getFile() {
        return file;
    }

    /**
     * @return the pathName
     */
    public String getPathName() {
        return pathName;
    }

    /**
     * 多档案上传单个档案描述
     * 
     * @param pathName
     *            储存档案路径名称
     * @param file
     *            档名
     */
    public UploadDataInfo(String pathName, File file) {

        this.logger.debug("Create UploadDataInfo object: MePathName:" + pathName + " File name:"
                + file);

        this.pathName = pathName;

        this.file = file;

    }

}
