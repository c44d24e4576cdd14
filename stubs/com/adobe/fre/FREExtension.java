// Stand-in for the Adobe AIR runtime's Java API (a host program): the extension's initializer,
// which the AIR runtime loads to create the extension's context.
package com.adobe.fre;

/**
 * AIR's FREExtension also declares initialize and dispose.
 */
public interface FREExtension {
	FREContext createContext(String contextType);
}
