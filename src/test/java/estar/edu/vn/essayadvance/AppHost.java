/*
 * Plays the activity manager's part for Robolectric tests. It starts the launcher from the package
 * manager's launch intent, and after each action it idles the main looper and checks whether the
 * current screen started another or is finishing. It keeps its own stack of activity controllers:
 * a covered screen is paused, stopped and pushed, and a finished one is destroyed and replaced by
 * the one popped below it. current becomes null once the stack is empty; activity() then returns
 * null and tap, pick and back fail on it.
 */
package estar.edu.vn.essayadvance;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The host's part: starts the manifest's launcher, taps rows, picks menu items, closes and
 * recreates screens, and follows each activity that the app starts or finishes.
 */
class AppHost {

	/**
	 * Captured when the host is built, before any activity has run.
	 */
	private final Thread.UncaughtExceptionHandler previousHandler =
			Thread.getDefaultUncaughtExceptionHandler();
	/**
	 * Screens under current, newest first; push and poll both work at the head.
	 */
	private final Deque<ActivityController<? extends Activity>> backStack = new ArrayDeque<>();
	private ActivityController<? extends Activity> current;

	// Starts the manifest's launcher.
	AppHost start() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("estar.edu.vn.essayadvance");
		current = launch(launch);
		return this;
	}

	AppHost waitMillis(long millis) {
		// Runs main-looper tasks that fall due within the given time and moves the fake clock on.
		// Example: waitMillis(3400) leaves a task set for 3500 ms still pending.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
		return this;
	}

	// The screen shown, or null once the app has closed.
	Activity activity() {
		return current == null ? null : current.get();
	}

	AppHost tap(int row) {
		ListView list = activity().findViewById(R.id.list);
		// The row's view is built anew by the adapter, and the position is passed as the id too.
		list.performItemClick(row(activity(), row), row, row);
		return follow();
	}

	AppHost pick(int menuItemId) {
		// Acts as a choice from the options menu, and the last argument is the flags.
		activity().getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL,
				menuItemId, 0);
		return follow();
	}

	AppHost back() {
		activity().finish();
		return follow();
	}

	AppHost rotate() {
		// Destroys and rebuilds the current activity as a configuration change would; the back
		// stack is untouched.
		current.recreate();
		return this;
	}

	static TextView row(Activity activity, int position) {
		ListView list = activity.findViewById(R.id.list);
		// No view is passed for reuse, so the row reflects the adapter's current styling rather
		// than a view already on screen.
		return (TextView) list.getAdapter().getView(position, null, list);
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	// Size, text colour and background, as "19.0dp #222222 on #ffffff".
	static String style(TextView view) {
		// Example: 19 dp at density 1.5 is 28.5 px, which divides back to 19.0. & 0xffffff drops
		// alpha, so 0xff222222 prints as 222222. The background must be a ColorDrawable, or the
		// cast throws.
		return String.format("%sdp #%06x on #%06x",
				view.getTextSize() / view.getResources().getDisplayMetrics().density,
				view.getCurrentTextColor() & 0xffffff,
				((ColorDrawable) view.getBackground()).getColor() & 0xffffff);
	}

	// Puts back the handler that MainActivity replaces with one that exits the JVM.
	void close() {
		Thread.setDefaultUncaughtExceptionHandler(previousHandler);
	}

	private AppHost follow() {
		// Idles first, so anything the action posted runs before the checks below.
		shadowOf(Looper.getMainLooper()).idle();
		// getNextStartedActivity takes the intent off the queue, so each start is handled once.
		Intent started = shadowOf(activity()).getNextStartedActivity();
		if (activity().isFinishing()) {
			current.pause().stop().destroy();
			current = backStack.poll();
			// When the finished screen also started one, the screen popped from below is not
			// resumed: it is pushed straight back under the new screen.
			if (started == null && current != null) {
				current.restart().resume();
			}
		} else if (started != null) {
			// The screen stays alive under the new one, paused and stopped as a covered screen
			// would be.
			current.pause().stop();
		}
		if (started != null) {
			if (current != null) {
				// current is null here only when the screen that finished was the last one.
				backStack.push(current);
			}
			current = launch(started);
		}
		return this;
	}

	private static ActivityController<? extends Activity> launch(Intent intent) {
		try {
			// Needs an explicit intent: the class is loaded by the component's name.
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class);
			// setup runs create, start, resume and makes the window visible, so the new screen is
			// fully shown.
			return Robolectric.buildActivity(type, intent).setup();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}
}
