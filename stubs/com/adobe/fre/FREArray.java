// Stand-in for the Adobe AIR runtime's Java API (a host program): an ActionScript Array.
package com.adobe.fre;

/**
 * AIR's FREArray has element accessors; this has none.
 */
public class FREArray extends FREObject {
}
