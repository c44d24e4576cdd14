package pub.ane;

import static org.junit.Assert.assertEquals;
import static pub.ane.AirHostExample.arguments;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.xiaomi.ad.demo.AppEntry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PublisherExtContextTest {

	private FREContext context;
	private Map<String, FREFunction> functions;

	@Before
	public void start() {
		context = AirHostExample.start(AppEntry.class);
		functions = context.getFunctions();
	}

	private FREObject call(String name, Object... values) {
		return functions.get(name).call(context, arguments(values));
	}

	@Test
	public void exportsEveryAneFunctionAndAnswersTheDimension() {
		assertEquals(new HashSet<String>(Arrays.asList("getDeminsion", "hasNwtWork", "getSound", "init", "saveFile",
				"showADByTimes", "showAD", "showPromotion", "toast", "loadGame")), functions.keySet());
		assertEquals("800,480", call("getDeminsion").getAsString());
	}
}
