/*
 * Holds a long address with a byte array, both set once by the constructor.
 */
package com.cyratro.flash;

public class FlashData {
	private long address;
	private byte[] data;
	public long getAddress() {
		return address;
	}
	public byte[] getData() {
		return data;
	}
	public FlashData(long address, byte[] data) {
		this.address = address;
		this.data = data;
	}
}
