/*
 * Robolectric tests that start the app from its launcher through AppHost and read what each screen
 * shows: row texts and styles, titles, decrypted essay and story text, and the about text. They
 * depend on the bundled database and files copied on first start, and on the config defaults, so
 * the expected styles are the medium font and theme 1. One test edits the copied database
 * directly, so the app then reads the changed row.
 */
package estar.edu.vn.essayadvance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static estar.edu.vn.essayadvance.AppHost.row;
import static estar.edu.vn.essayadvance.AppHost.style;
import static estar.edu.vn.essayadvance.AppHost.text;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.net.wifi.WifiManager;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The lists, the essay and story screens and the about screen, reached from the launcher.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadingTest {

	private final AppHost host = new AppHost();

	@After
	public void tearDown() {
		host.close();
	}

	@Test
	public void startCopiesBundledFilesAndListsEssays() {
		Context app = RuntimeEnvironment.getApplication();
		WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		// Wifi is turned off first, so the later check proves that starting the app turns it back
		// on.
		wifi.setWifiEnabled(false);

		Activity main = host.start().activity();

		assertTrue(main instanceof MainActivity);
		// The launcher installs MainCrashHandler as the default handler, and tearDown's close puts
		// the previous one back.
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof MainCrashHandler);
		assertTrue(wifi.isWifiEnabled());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// The splash dialog's content view holds an ImageView as its first child, with an image
		// already set.
		ViewGroup splash = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
		assertNotNull(((ImageView) splash.getChildAt(0)).getDrawable());
		// At 3400 ms the dialog still shows, and 100 ms later it is gone, so it closes after 3400
		// ms and no later than 3500 ms.
		host.waitMillis(3400);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		host.waitMillis(100);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// The bundled files are copied into the app's files folder.
		for (String name : new String[] {"aboutus.txt", "version7.txt", "background.jpg"}) {
			assertTrue(name, app.getFileStreamPath(name).exists());
		}
		// The database is copied into the databases folder only, not the files folder.
		assertFalse(app.getFileStreamPath("essay_advance.db").exists());
		assertTrue(app.getDatabasePath("essay_advance.db").exists());

		ListView list = main.findViewById(R.id.list);
		assertEquals(3, list.getAdapter().getCount());
		// Rows are numbered from 1, with a dot and a space before the title.
		assertEquals("1. My family", row(main, 0).getText().toString());
		assertEquals("2. Mr. Lam's garden", row(main, 1).getText().toString());
		// The defaults, listitem_textsize 20 and the theme 1 colours, give 20.0dp #222222 on
		// #ffffff.
		assertEquals("20.0dp #222222 on #ffffff", style(row(main, 1)));
	}

	@Test
	public void tappedEssayShowsItsOwnDecryptedText() {
		Activity essay = host.start().tap(1).activity();

		assertTrue(essay instanceof ActivityDisplay);
		String title = text(essay, R.id.txttitle);
		// Line one is the essay's title. Line two may be either of two links, and the pattern
		// accepts both, so the test passes whichever is shown.
		assertTrue(title, title.matches("Mr\\. Lam's garden\\n(www\\.learnsite\\.example|"
				+ "play\\.google\\.com/store/apps/developer\\?id=Sample\\+Publisher)"));
		Spanned spanned = (Spanned) ((TextView) essay.findViewById(R.id.txttitle)).getText();
		// The first StyleSpan is bold and ends where the title's first line ends, just before the
		// newline.
		StyleSpan bold = spanned.getSpans(0, title.length(), StyleSpan.class)[0];
		assertEquals(Typeface.BOLD, bold.getStyle());
		assertEquals("Mr. Lam's garden".length(), spanned.getSpanEnd(bold));
		// The HTML paragraphs are rendered, not shown as markup.
		assertTrue(text(essay, R.id.txtessay).startsWith(
				"Mr. Lam, our neighbour, has a garden full of roses, mint and tomatoes.\n\n"));
		// The essay text defaults to size 19, one less than the list rows.
		assertEquals("19.0dp #222222 on #ffffff", style(essay.findViewById(R.id.txtessay)));
	}

	@Test
	public void essayThatDoesNotDecryptOpensWithEmptyText() {
		Activity main = host.start().activity();
		// Opens the copied database file read-write over its own connection, so the app's next
		// query sees the change.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				main.getDatabasePath("essay_advance.db").getPath(), null,
				SQLiteDatabase.OPEN_READWRITE);
		ContentValues values = new ContentValues();
		// This is valid hex that does not decrypt, so the essay screen opens with empty text
		// instead of failing.
		values.put("content", "0a0b0c0d");
		db.update("essays", values, "_id = ?", new String[] {"3"});
		db.close();

		Activity essay = host.tap(2).activity();

		assertTrue(essay instanceof ActivityDisplay);
		assertTrue(text(essay, R.id.txttitle).startsWith("A rainy day\n"));
		assertEquals("", text(essay, R.id.txtessay));
	}

	@Test
	public void switchShowsStoriesAndSwitchesBack() {
		Activity stories = host.start().pick(R.id.menu_switch).activity();

		assertTrue(stories instanceof MainActivity_Story);
		ListView list = stories.findViewById(R.id.list);
		// The bundled database holds three stories.
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("1. The fox and the well", row(stories, 0).getText().toString());
		assertEquals("3. The old lighthouse", row(stories, 2).getText().toString());

		Activity essays = host.pick(R.id.menu_switch).activity();
		assertTrue(essays instanceof MainActivity);
		assertEquals("1. My family", row(essays, 0).getText().toString());
		host.back();
		// The story list finished when it switched, so nothing is left behind the essays.
		assertEquals(null, host.activity());
	}

	@Test
	public void tappedStoryShowsItsDecryptedText() {
		Activity story = host.start().pick(R.id.menu_switch).tap(0).activity();

		assertTrue(story instanceof ActivityDisplay_Story);
		assertTrue(text(story, R.id.txttitle).startsWith("The fox and the well\n"));
		assertTrue(text(story, R.id.txtessay).startsWith("A thirsty fox fell into a well."));
		assertEquals("19.0dp #222222 on #ffffff", style(story.findViewById(R.id.txtessay)));
	}

	@Test
	public void aboutShowsTheBundledTextOrFallsBack() throws Exception {
		Activity about = host.start().pick(R.id.menu_aboutus).activity();

		assertTrue(about instanceof ActivityAboutus);
		// The about title puts CRLF between its two lines, while essay titles use a plain newline.
		assertEquals("About us\r\nwww.learnsite.example", text(about, R.id.txttitle));
		// The about text is the copied aboutus.txt, read as UTF-8 and shown unchanged.
		assertEquals(AppUtils.readFileText(about.getFileStreamPath("aboutus.txt")),
				text(about, R.id.txtessay));
		assertTrue(text(about, R.id.txtessay).startsWith("Essay Advance gathers"));

		// From an essay screen, with the about file gone.
		host.back().tap(0);
		// delete must succeed, which shows that the file was there before the fallback is tested.
		assertTrue(host.activity().getFileStreamPath("aboutus.txt").delete());
		about = host.pick(R.id.menu_aboutus).activity();
		assertTrue(about instanceof ActivityAboutus);
		// With the file gone, the body falls back to the plain "About us" text.
		assertEquals("About us", text(about, R.id.txtessay));
	}
}
