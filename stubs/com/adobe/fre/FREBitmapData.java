// Stand-in for the Adobe AIR runtime's Java API (a host program): an ActionScript BitmapData.
package com.adobe.fre;

/**
 * AIR's FREBitmapData has pixel accessors; this has none.
 */
public class FREBitmapData extends FREObject {
}
