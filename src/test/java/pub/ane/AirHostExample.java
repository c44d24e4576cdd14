/*
 * Plays an AIR host under Robolectric. start builds the context through PublisherExtension and
 * hands it a freshly set-up activity. run turns each entry of the semicolon-separated calls
 * property into a function name and arguments, calls it through the context's function map and
 * prints the result. After the last call it runs six seconds of queued main-looper work, prints
 * the latest toast and any started activity, and renders the window into target/screen.png.
 * PublisherExtContextTest reuses start and arguments.
 */
package pub.ane;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.adobe.fre.FREByteArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.xiaomi.ad.demo.AppEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Map;

/**
 * The start: plays the AIR host (and the device) under Robolectric. Run it by name, e.g.
 * mvn -q test -Dtest=AirHostExample -Dcalls="getDeminsion;hasNwtWork;toast 1 hello;saveFile a.txt bytes:hi;init"
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AirHostExample {

	/** Launches AppEntry with external storage mounted and hands it to a context made as the AIR runtime makes it. */
	static FREContext start(Class<? extends AppEntry> activityClass) {
		// Set before the activity starts, so storage already counts as mounted for the first call
		// that writes to it.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The type string is ignored, so any value gives the same kind of context.
		FREContext context = new PublisherExtension().createContext("");
		context.setActivity(Robolectric.setupActivity(activityClass));
		return context;
	}

	/** Passes byte[] as a ByteArray, anything else as it is. */
	static FREObject[] arguments(Object... values) {
		FREObject[] args = new FREObject[values.length];
		for (int i = 0; i < values.length; i++) {
			if (values[i] instanceof byte[]) {
				byte[] bytes = (byte[]) values[i];
				FREByteArray array = FREByteArray.newByteArray();
				// The length is set before acquire because acquire wraps whatever array backs the
				// ByteArray at that moment; for three bytes the buffer spans positions 0 to 2, and
				// put fills them in order.
				array.setProperty("length", FREObject.newObject(bytes.length));
				array.acquire();
				array.getBytes().put(bytes);
				array.release();
				args[i] = array;
			} else {
				args[i] = FREObject.newObject(values[i]);
			}
		}
		return args;
	}

	@Test
	public void run() throws Exception {
		FREContext context = start(AppEntry.class);
		Map<String, FREFunction> functions = context.getFunctions();
		// With the property unset, split yields one empty entry, so a call named "" is made, finds
		// no function and prints " -> null"; a trailing semicolon adds no extra call.
		for (String call : System.getProperty("calls", "").split(";")) {
			String[] words = call.trim().split(" ");
			Object[] values = new Object[words.length - 1];
			for (int i = 1; i < words.length; i++) {
				// The prefix is six characters long, so "bytes:hi" passes the bytes of "hi" in the
				// default charset instead of a String.
				values[i - 1] = words[i].startsWith("bytes:") ? words[i].substring(6).getBytes() : words[i];
			}
			FREFunction function = functions.get(words[0]);
			// An unknown name prints null instead of throwing.
			FREObject result = function == null ? null : function.call(context, arguments(values));
			System.out.println(words[0] + " -> " + (result instanceof FREByteArray ? hex((FREByteArray) result) : result));
		}
		// Runs delayed work such as an ad due five seconds after init, so the toast and the
		// screenshot reflect it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		System.out.println("last toast: " + ShadowToast.getTextOfLatestToast());
		System.out.println("started: " + shadowOf(context.getActivity()).getNextStartedActivity());
		View window = context.getActivity().getWindow().getDecorView();
		// createBitmap throws IllegalArgumentException if the decor view has zero width or height.
		Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(screen));
		// The path is relative to the working directory, and opening it fails if no target folder
		// exists there.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/**
	 * Reads from position 0 to the limit of a buffer freshly wrapped by acquire; "%02x" gives a
	 * byte such as -1 as ff.
	 */
	private static String hex(FREByteArray array) {
		StringBuilder hex = new StringBuilder();
		array.acquire();
		while (array.getBytes().hasRemaining()) {
			hex.append(String.format("%02x", array.getBytes().get()));
		}
		array.release();
		return hex.toString();
	}
}
