// Stand-in for the Adobe AIR runtime's Java API (a host program).
package com.adobe.fre;

public class FREWrongThreadException extends Exception {
}
