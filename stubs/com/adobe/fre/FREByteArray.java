// Stand-in for the Adobe AIR runtime's Java API (a host program): an ActionScript ByteArray.
// Its bytes can be read and written between acquire and release.
package com.adobe.fre;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class FREByteArray extends FREObject {

	private byte[] bytes = new byte[0];
	private ByteBuffer buffer;

	public static FREByteArray newByteArray() {
		return new FREByteArray();
	}

	/**
	 * Only "length" is honoured here, by resizing; AIR sets any property.
	 */
	public void setProperty(String name, FREObject value) {
		if ("length".equals(name)) {
			bytes = Arrays.copyOf(bytes, value.getAsInt());
		}
	}

	public void acquire() {
		buffer = ByteBuffer.wrap(bytes);
	}

	public ByteBuffer getBytes() {
		return buffer;
	}

	public long getLength() {
		return bytes.length;
	}

	public void release() {
		buffer = null;
	}
}
