/*
 * Robolectric tests that drive the app through AppHost and check ads and tracking through the log
 * entries that the ad and tracker classes write. The banner check reaches the AdView's private
 * adListener by reflection, so it needs a field of exactly that name. Interstitials are counted as
 * log entries under the InterstitialAd tag, and screen tracking is read from EasyTracker's start
 * and stop messages.
 */
package estar.edu.vn.essayadvance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Banners, interstitials and screen tracking on every screen, and the web view of an essay.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	/**
	 * A new host for each test, and tearDown puts back the uncaught-exception handler that it
	 * saved.
	 */
	private final AppHost host = new AppHost();

	@After
	public void tearDown() {
		host.close();
	}

	// The banner's listener fails and loads in turn; the banner leaves the layout, then comes back.
	private static void assertBannerFollowsItsAd(Activity activity) throws Exception {
		AdView adView = activity.findViewById(R.id.ad);
		Field field = AdView.class.getDeclaredField("adListener");
		field.setAccessible(true);
		AdListener listener = (AdListener) field.get(adView);
		// Failure comes first because the banner may already be visible from setup; only a VISIBLE
		// that follows a GONE proves onAdLoaded set it.
		listener.onAdFailedToLoad(0);
		assertEquals(View.GONE, adView.getVisibility());
		listener.onAdLoaded();
		assertEquals(View.VISIBLE, adView.getVisibility());
	}

	/**
	 * ShadowLog keeps every Log call made during the test, so counts build up across all the
	 * screens the test visits.
	 */
	private static List<String> logs(String tag) {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	@Test
	public void bannersInterstitialsAndTrackingOnEveryScreen() throws Exception {
		// Set before start, so it is already true whenever the screens check it.
		MainActivity.showInterstitial = true;
		host.start();
		assertBannerFollowsItsAd(host.activity());
		assertBannerFollowsItsAd(host.tap(0).activity());
		assertBannerFollowsItsAd(host.pick(R.id.menu_aboutus).activity());
		// The about screen closes first, then the essay screen; together these two closes log
		// exactly one interstitial.
		host.back().back();
		assertEquals(1, logs("InterstitialAd").size());
		assertBannerFollowsItsAd(host.pick(R.id.menu_switch).activity());
		assertBannerFollowsItsAd(host.tap(0).activity());
		// The essay close above used the turn, so this story close shows none, and the next does.
		host.back();
		assertEquals(1, logs("InterstitialAd").size());
		host.tap(1).back();
		assertEquals(2, logs("InterstitialAd").size());

		// Each screen class must log both a start and a stop. contains is used, so visiting a
		// screen more than once does not matter.
		List<String> tracked = logs("EasyTracker");
		for (String screen : new String[] {"MainActivity", "ActivityDisplay", "ActivityAboutus",
				"MainActivity_Story", "ActivityDisplay_Story"}) {
			assertTrue(screen, tracked.contains("activityStart " + screen));
			assertTrue(screen, tracked.contains("activityStop " + screen));
		}
	}

	@Test
	public void webViewShowsTheTitleAndEssayAsHtml() throws Exception {
		// The essay holds the platform line separator, which the expected HTML shows as a single
		// <br />.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
				.putExtra("title", "My family")
				.putExtra("essay", "one" + System.lineSeparator() + "two");
		ActivityController<WebViewActivity> controller =
				Robolectric.buildActivity(WebViewActivity.class, intent).setup();
		WebView webView = controller.get().findViewById(R.id.layoutwebview);

		// The title is wrapped in h3 and put straight before the essay, with no separator between
		// them.
		assertEquals("<h3>My family</h3>one<br />two",
				shadowOf(webView).getLastLoadDataWithBaseURL().data);
		// Pinch zoom is on while the on-screen zoom buttons stay hidden.
		assertTrue(webView.getSettings().getBuiltInZoomControls());
		assertFalse(webView.getSettings().getDisplayZoomControls());
		assertBannerFollowsItsAd(controller.get());

		// The tracker's stop entry is checked only after the controller has driven the activity
		// through stop.
		controller.pause().stop().destroy();
		assertTrue(logs("EasyTracker").contains("activityStop WebViewActivity"));
	}
}
