package com.pelsato.kaotuofu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (see README): the Android host's part only. Starts an activity as Android
 * would (by default the launcher), follows the screens it opens, prints the visible texts of the
 * screen it ends on and writes its picture to target/screen.png.
 * System properties: activity (a class name), extras ("name=value;i:name=1;b:name=true"),
 * input ("view_id=text;...") and click ("view_id"), applied to the screen reached, then followed.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

	@Test
	public void start() throws Exception {
		String name = System.getProperty("activity", "com.pelsato.kaotuofu.activity.StartMainLogoActivity");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(name));
		for (String extra : System.getProperty("extras", "").split(";")) {
			if (extra.contains("=")) {
				String key = extra.substring(0, extra.indexOf('=')), value = extra.substring(extra.indexOf('=') + 1);
				if (key.startsWith("i:")) {
					intent.putExtra(key.substring(2), Integer.parseInt(value));
				} else if (key.startsWith("b:")) {
					intent.putExtra(key.substring(2), Boolean.parseBoolean(value));
				} else {
					intent.putExtra(key, value);
				}
			}
		}
		Activity screen = follow(open(intent));
		for (String input : System.getProperty("input", "").split(";")) {
			if (input.contains("=")) {
				((TextView) find(screen, input.substring(0, input.indexOf('=')))).setText(input.substring(input.indexOf('=') + 1));
			}
		}
		if (!System.getProperty("click", "").isEmpty()) {
			find(screen, System.getProperty("click")).performClick();
			screen = follow(screen);
		}
		System.out.println("== " + screen.getClass().getName());
		System.out.print(visibleTexts(screen));
		View root = screen.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("== picture: target/screen.png");
	}

	private static Activity open(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Opens each screen the current one starts, until none starts another within three seconds. */
	private static Activity follow(Activity screen) throws Exception {
		while (true) {
			Intent next = null;
			for (long end = System.nanoTime() + 3_000_000_000L; next == null && System.nanoTime() < end; Thread.sleep(20)) {
				shadowOf(Looper.getMainLooper()).idle();
				next = shadowOf(screen).getNextStartedActivity();
			}
			if (next == null || next.getComponent() == null) {
				return screen;
			}
			screen = open(next);
		}
	}

	private static View find(Activity screen, String id) {
		return screen.findViewById(screen.getResources().getIdentifier(id, "id", screen.getPackageName()));
	}
}
