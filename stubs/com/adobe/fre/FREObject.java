// Stand-in for the Adobe AIR runtime's Java API (a host program): an ActionScript value that
// holds an int, a double, a boolean or a String.
package com.adobe.fre;

public class FREObject {

	private Object value;

	/**
	 * Takes any Object and never throws, unlike AIR's typed overloads.
	 */
	public static FREObject newObject(Object value) {
		FREObject object = new FREObject();
		object.value = value;
		return object;
	}

	public int getAsInt() {
		return ((Number) value).intValue();
	}

	public double getAsDouble() {
		return ((Number) value).doubleValue();
	}

	public boolean getAsBool() {
		return (Boolean) value;
	}

	public String getAsString() {
		return (String) value;
	}

	@Override
	public String toString() {
		return String.valueOf(value);
	}
}
