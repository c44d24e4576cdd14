/*
 * Checks each function the context exports by calling it through the function map, as the AIR side
 * would. Every test starts a new AppEntry through AirHostExample.start and points System.out at a
 * buffer, because AdPuppetManager prints one line for each ad it shows. shown then returns and
 * clears that output. Ad timing is driven by idling the main looper. OtherPlatform swaps the
 * platform string so that the platform-dependent branches can run.
 */
package pub.ane;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static pub.ane.AirHostExample.arguments;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.melmerix.fengkuangdeyunfu.R;
import com.xiaomi.ad.demo.AppEntry;
import com.xiaomi.ad.demo.CustomApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PublisherExtContextTest {

	/** An AppEntry whose platform string is {@link #platform}. */
	public static class OtherPlatform extends AppEntry {
		/**
		 * Static because Robolectric creates the activity itself; it must be set before
		 * start(OtherPlatform.class).
		 */
		static String platform;
		private Resources resources;

		@Override
		public Resources getResources() {
			// Built once and cached, so every lookup sees the same wrapper; any id other than
			// R.string.platform falls through to the real resources.
			if (resources == null) {
				Resources base = super.getResources();
				resources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
					@Override
					public String getString(int id) {
						return id == R.string.platform ? platform : super.getString(id);
					}
				};
			}
			return resources;
		}
	}

	/**
	 * The original stream, kept so restoreOut can put it back after each test.
	 */
	private final PrintStream out = System.out;
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	private FREContext context;
	private Map<String, FREFunction> functions;

	@Before
	public void start() {
		start(AppEntry.class);
	}

	private void start(Class<? extends AppEntry> activityClass) {
		context = AirHostExample.start(activityClass);
		functions = context.getFunctions();
		// Redirected only after the activity starts, so output from startup is not captured;
		// autoflush makes each println reach the buffer at once.
		System.setOut(new PrintStream(printed, true));
	}

	@After
	public void restoreOut() {
		System.setOut(out);
	}

	private FREObject call(String name, Object... values) {
		// An unknown name throws NullPointerException here, unlike AirHostExample.run, which
		// prints null.
		return functions.get(name).call(context, arguments(values));
	}

	/** All that was printed since the last look: the ad SDK prints a line for each ad it shows. */
	private String shown() {
		// Reset after reading so each check sees only new lines; trim drops the final line break,
		// which leaves two shown ads joined by one "\n".
		String text = printed.toString();
		printed.reset();
		return text.trim();
	}

	private CustomApp app() {
		// The cast throws ClassCastException unless the activity's application is a CustomApp.
		return (CustomApp) context.getActivity().getApplication();
	}

	@Test
	public void exportsEveryAneFunctionAndAnswersTheDimension() {
		assertEquals(new HashSet<String>(Arrays.asList("getDeminsion", "hasNwtWork", "getSound", "init", "saveFile",
				"showADByTimes", "showAD", "showPromotion", "toast", "loadGame")), functions.keySet());
		assertEquals("800,480", call("getDeminsion").getAsString());
	}

	@Test
	public void hasNwtWorkFollowsTheActiveNetwork() {
		// Robolectric starts with a connected active network, giving 1; clearing the active
		// network turns the answer to 0.
		assertEquals(1, call("hasNwtWork").getAsInt());
		shadowOf((ConnectivityManager) context.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		assertEquals(0, call("hasNwtWork").getAsInt());
	}

	@Test
	public void getSoundIsOn() {
		assertEquals(1, call("getSound").getAsInt());
	}

	@Test
	public void toastShowsTheText() {
		call("toast", "1", "hello");
		assertEquals("hello", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void saveFileWritesOnlyToMountedStorage() throws Exception {
		call("saveFile", "a.bin", new byte[] {1, 2, 3});
		assertArrayEquals(new byte[] {1, 2, 3},
				Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "a.bin").toPath()));
		// Once storage is unmounted, saveFile writes nothing, so b.bin never appears.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		call("saveFile", "b.bin", new byte[] {1});
		assertFalse(new File(Environment.getExternalStorageDirectory(), "b.bin").exists());
	}

	@Test
	public void initRemovesTheSplashRequestsBothAdsAndShowsOneAfterFiveSeconds() {
		ViewGroup content = context.getActivity().findViewById(android.R.id.content);
		assertEquals(View.VISIBLE, content.getChildAt(0).getVisibility());
		// An empty video id makes AdPuppetManager report an error for it, so only the interstitial
		// loads; that is why the ad shown at exactly 5000 ms, and not at 4999 ms, is the
		// interstitial.
		app().xiaomivideo = "";
		call("init");
		assertEquals(View.GONE, content.getChildAt(0).getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4999));
		assertEquals("", shown());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		assertEquals("shown: interstitial ad interstitial", shown());
		// The closed interstitial is requested again after 500 ms.
		call("showAD");
		assertEquals("", shown());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		call("showAD");
		assertEquals("shown: interstitial ad interstitial", shown());
	}

	@Test
	public void showADByTimesShowsAnAdOnlyAfterAdCountCalls() {
		call("init");
		// Two rounds prove the count restarts: in each round the first ten calls stay silent and
		// the eleventh shows the video.
		for (int round = 0; round < 2; round++) {
			for (int i = 0; i < 10; i++) {
				call("showADByTimes");
			}
			assertEquals("", shown());
			call("showADByTimes");
			assertEquals("shown: game video ad game_video", shown());
		}
	}

	@Test
	public void showADPrefersTheVideoAndRequestsItAgainWhenClosed() {
		// Before init no ad has been requested, so nothing is shown.
		call("showAD");
		assertEquals("", shown());
		call("init");
		call("showAD");
		call("showAD");
		// The video wins over the interstitial, and a second show works with no idling, so the
		// closed video must be requested again at once.
		assertEquals("shown: game video ad game_video\nshown: game video ad game_video", shown());
	}

	@Test
	public void showPromotionFollowsThePlatform() {
		call("init");
		call("showPromotion");
		// On the default platform string the promotion is a video ad.
		assertEquals("shown: game video ad game_video", shown());

		// With this platform string a VIEW intent opens a web address instead of an ad.
		OtherPlatform.platform = "baidu";
		start(OtherPlatform.class);
		call("showPromotion");
		Intent intent = shadowOf(context.getActivity()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://www.example.com/", intent.getDataString());

		// With promotionOpen set, no activity starts; the built-in overlay appears instead, and
		// its close button removes it.
		app().promotionOpen = true;
		call("showPromotion");
		assertNull(shadowOf(context.getActivity()).getNextStartedActivity());
		context.getActivity().findViewById(R.id.close).performClick();
		assertNull(context.getActivity().findViewById(R.id.xprom_layout));

		// Any other platform string, with promotionOpen cleared, also shows the overlay.
		OtherPlatform.platform = "other";
		app().promotionOpen = false;
		call("showPromotion");
		assertNotNull(context.getActivity().findViewById(R.id.xprom_layout));
	}

	@Test
	public void loadGameRefusesBytesThatDoNotMatchTheSign() {
		// Bytes that fail the signature check give null.
		assertNull(call("loadGame", "any".getBytes()));
	}

	@Test
	public void aMissingArgumentGivesNull() {
		// A call with too few arguments answers null instead of throwing.
		assertNull(call("saveFile", "a.bin"));
	}
}
