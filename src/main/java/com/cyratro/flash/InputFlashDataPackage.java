/*
 * Wraps the given input stream in a buffered reader that uses the platform default charset, and
 * keeps that reader as its only state.
 */
package com.cyratro.flash;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class InputFlashDataPackage {
	private BufferedReader reader;

	public InputFlashDataPackage(InputStream inputStream) {
		reader = new BufferedReader(new InputStreamReader(inputStream));
	}

	private FlashData parseFlashData(byte[] flashdata) {
		FlashData flashData = null;
		return flashData;
	}

}
