/*
 * Wraps a File and classifies it by name as a package, a simple flash file or an unknown type,
 * then prefixes the display text with that class.
 */
package com.cyratro.mars.flash.view.siemens;

import java.io.File;

public class PackageFileObject {

   

	private File file;
	
	public final static int TYPE_PACKAGE = 0;
	public final static int TYPE_SIMPLE_FLASH_FILE = 1;
	public final static int TYPE_UNKNOWTYPE = 2;
	

	public PackageFileObject(File file)
	{
		
		this.file = file;
	}
	public File getFile()
	{
		return file;
	}
	
	/**
	 * 0 : Packge pattern
	 * 1 : Simple Flash file
	 * 2 : Unknow type
	 * @return file type
	 */
	public int getType()
	{
		// This is a substring test, not a suffix test, and .zip is checked first. So "a.zip.m0"
		// counts as a package and "x.m0.bak" as a simple flash file.
		if(file.getName().toLowerCase().indexOf(".zip")!= -1)
		{
			return TYPE_PACKAGE;
		}else if(file.getName().toLowerCase().indexOf(".m0")!= -1)
		{
			return TYPE_SIMPLE_FLASH_FILE;
		}else
		{
			return TYPE_UNKNOWTYPE;
		}		
	}
	
	public String getFileName()
	{
		
		return file.getName();
	
	}
	public String toString()
	{
		switch(getType())
		{
		case TYPE_PACKAGE:
			return "Package:"+file.getName();
		
		case TYPE_SIMPLE_FLASH_FILE:
			return "Flash File:"+file.getName();
		
		case TYPE_UNKNOWTYPE:
			return "Unknowtype:"+file.getName();
		
		// getType returns only the three constants above, so this branch is not reached.
		default:return "";
		}
	}
	
	
}
