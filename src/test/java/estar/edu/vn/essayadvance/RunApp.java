/*
 * A runner, started by name as a JUnit test, that starts the app through AppHost and replays the
 * steps in the steps system property. After each step it prints the current screen's class and
 * title, then either its list rows with their styles or its title, text style and text. It can
 * also draw the final screen's window into a PNG at the path given by the png property.
 */
package estar.edu.vn.essayadvance;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Starts the app in Robolectric and prints each screen it reaches. Not part of the test run:
 * mvn -B test -Dtest=RunApp [-Dsteps=1,goback,menu_switch,back,rotate] [-Dpng=screen.png]
 * A step is a row number to tap, a menu item's id name, back or rotate.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

	private final AppHost host = new AppHost();

	@After
	public void tearDown() {
		host.close();
	}

	@Test
	public void run() throws IOException {
		// The splash dialog closes after 3.5 s.
		print(host.start().waitMillis(3500).activity());
		// With no property set, splitting the empty string gives one empty step, which is skipped.
		for (String step : System.getProperty("steps", "").split(",")) {
			step = step.trim();
			if (step.isEmpty()) {
				continue;
			} else if (step.equals("back")) {
				host.back();
			} else if (step.equals("rotate")) {
				host.rotate();
			} else if (step.matches("\\d+")) {
				host.tap(Integer.parseInt(step));
			} else {
				Activity activity = host.activity();
				// getIdentifier returns 0 for a name it doesn't know, and pick is then given 0 as
				// the menu item id.
				host.pick(activity.getResources().getIdentifier(step, "id",
						activity.getPackageName()));
			}
			// The step is printed after it has run, just before the screen it led to.
			System.out.println("> " + step);
			print(host.activity());
		}
		String png = System.getProperty("png");
		// Skipped once the app has closed, since there is no window left to draw.
		if (png != null && host.activity() != null) {
			View decor = host.activity().getWindow().getDecorView();
			// The size comes from the decor view's current layout, and createBitmap throws if the
			// width or height is 0.
			Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(),
					Bitmap.Config.ARGB_8888);
			decor.draw(new Canvas(bitmap));
			try (FileOutputStream out = new FileOutputStream(png)) {
				// PNG is lossless, so the quality value of 100 has no effect.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		}
	}

	private static void print(Activity activity) {
		if (activity == null) {
			System.out.println("== (no screen: the app has closed)");
			return;
		}
		System.out.println("== " + activity.getClass().getSimpleName() + ": " + activity.getTitle());
		// A screen with a list is printed as its rows only; other screens fall through to title
		// and text.
		ListView list = activity.findViewById(R.id.list);
		if (list != null) {
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				TextView row = AppHost.row(activity, i);
				System.out.println(row.getText() + "  [" + AppHost.style(row) + "]");
			}
			return;
		}
		TextView title = activity.findViewById(R.id.txttitle);
		TextView text = activity.findViewById(R.id.txtessay);
		// A screen with neither a list nor a title prints only its header line.
		if (title != null) {
			System.out.println(title.getText());
			System.out.println("-- text [" + AppHost.style(text) + "]");
			System.out.println(text.getText());
		}
	}
}
