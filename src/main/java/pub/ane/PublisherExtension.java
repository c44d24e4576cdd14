/*
 * Gives the AIR runtime a new PublisherExtContext for every context it asks for, ignoring the type
 * string.
 */
package pub.ane;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

/**
 * The extension's initializer, which the AIR runtime loads.
 */
public class PublisherExtension implements FREExtension {

	@Override
	public FREContext createContext(String contextType) {
		return new PublisherExtContext();
	}
}
