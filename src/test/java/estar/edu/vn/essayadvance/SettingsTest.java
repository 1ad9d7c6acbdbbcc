/*
 * Robolectric tests of the font and theme menus, exit, go back and restart, run through AppHost
 * against the stored config. A font chosen on a list screen sets both sizes, with the list one
 * above the essay: large gives 23 and 22, medium 20 and 19, small 17 and 16. The same choice on a
 * text screen changes only the essay style. A font change on a list rebuilds that list, and
 * assertClosed checks that the old list's database was closed by expecting a query on it to throw.
 */
package estar.edu.vn.essayadvance;

import static estar.edu.vn.essayadvance.AppHost.row;
import static estar.edu.vn.essayadvance.AppHost.style;
import static estar.edu.vn.essayadvance.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The font and theme menus, exit and go back, and text screens kept across a restart.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	private final AppHost host = new AppHost();

	@After
	public void tearDown() {
		host.close();
	}

	private String essayStyle() {
		return style((TextView) host.activity().findViewById(R.id.txtessay));
	}

	@Test
	public void fontOnAListSetsListAndEssaySizes() {
		host.start();
		// Taken before the pick, so the check below targets the adapter that the old list held.
		DataAdapter essays = MainActivity.database;
		host.pick(R.id.submenu_largefont);
		// After the font change the list is still the same class of screen.
		assertTrue(host.activity() instanceof MainActivity);
		assertClosed(essays);
		assertEquals("23.0dp #222222 on #ffffff", style(row(host.activity(), 0)));
		host.tap(0);
		assertEquals("22.0dp #222222 on #ffffff", essayStyle());

		host.back().pick(R.id.menu_switch);
		DataAdapter stories = MainActivity_Story.dataAdapter;
		host.pick(R.id.submenu_smallfont);
		assertTrue(host.activity() instanceof MainActivity_Story);
		assertClosed(stories);
		// Row 2 is checked, so the style reaches every row, not just the first.
		assertEquals("17.0dp #222222 on #ffffff", style(row(host.activity(), 2)));
		host.tap(2);
		assertEquals("16.0dp #222222 on #ffffff", essayStyle());

		// Switching from stories back to essays and then choosing medium restores 20 and 19.
		host.back().pick(R.id.menu_switch).pick(R.id.submenu_mediumfont);
		assertEquals("20.0dp #222222 on #ffffff", style(row(host.activity(), 0)));
		host.tap(0);
		assertEquals("19.0dp #222222 on #ffffff", essayStyle());
	}

	@Test
	public void themeOnAListSetsListAndEssayColours() {
		host.start().pick(R.id.submenu_theme2);
		// Theme 2 changes only the colours; the size stays at the medium default of 20.
		assertEquals("20.0dp #844108 on #deff7b", style(row(host.activity(), 0)));
		host.tap(1);
		assertEquals("19.0dp #844108 on #deff7b", essayStyle());

		host.back().pick(R.id.menu_switch).pick(R.id.submenu_theme3);
		assertEquals("20.0dp #182a84 on #f5edc5", style(row(host.activity(), 0)));
		host.tap(0);
		assertEquals("19.0dp #182a84 on #f5edc5", essayStyle());

		// Theme 1 chosen on the story list sets the colours back, checked here on row 1.
		host.back().pick(R.id.submenu_theme1);
		assertEquals("20.0dp #222222 on #ffffff", style(row(host.activity(), 1)));
	}

	@Test
	public void fontAndThemeOnATextScreenSetOnlyTheEssayStyle() {
		String text = text(host.start().tap(1).activity(), R.id.txtessay);
		host.pick(R.id.submenu_largefont).pick(R.id.submenu_theme3);
		assertTrue(host.activity() instanceof ActivityDisplay);
		// The title and text stay the same after the style changes; only the essay style differs.
		assertTrue(text(host.activity(), R.id.txttitle).startsWith("Mr. Lam's garden\n"));
		assertEquals(text, text(host.activity(), R.id.txtessay));
		// Large font and theme 3 chosen on the essay screen combine: size 22 with theme 3 colours.
		assertEquals("22.0dp #182a84 on #f5edc5", essayStyle());

		host.back().pick(R.id.menu_switch).tap(1).pick(R.id.submenu_smallfont)
				.pick(R.id.submenu_theme2);
		assertTrue(host.activity() instanceof ActivityDisplay_Story);
		assertTrue(text(host.activity(), R.id.txttitle).startsWith("The boy who planted trees\n"));
		assertEquals("16.0dp #844108 on #deff7b", essayStyle());

		host.pick(R.id.menu_aboutus).pick(R.id.submenu_mediumfont).pick(R.id.submenu_theme1);
		assertTrue(host.activity() instanceof ActivityAboutus);
		assertTrue(text(host.activity(), R.id.txtessay).startsWith("Essay Advance gathers"));
		assertEquals("19.0dp #222222 on #ffffff", essayStyle());

		// The lists keep their own size and colours.
		host.back().back();
		assertEquals("20.0dp #222222 on #ffffff", style(row(host.activity(), 0)));
	}

	@Test
	public void exitAndGoBackFinishScreensAndExitOnAListClosesTheDatabase() {
		// goback on an essay screen closes it and returns to the essay list.
		host.start().tap(0).pick(R.id.goback);
		assertTrue(host.activity() instanceof MainActivity);
		// exit on a text screen closes only that screen, and the list stays.
		host.tap(0).pick(R.id.menu_exit);
		assertTrue(host.activity() instanceof MainActivity);
		host.pick(R.id.menu_aboutus).pick(R.id.menu_exit);
		assertTrue(host.activity() instanceof MainActivity);
		// exit on the list itself closes the last screen, so the app has no screen left.
		host.pick(R.id.menu_exit);
		assertNull(host.activity());
		assertClosed(MainActivity.database);

		// start works again after the app has closed, because the host's stack is empty by then.
		host.start().pick(R.id.menu_switch).tap(0).pick(R.id.goback);
		assertTrue(host.activity() instanceof MainActivity_Story);
		host.tap(0).pick(R.id.menu_exit);
		assertTrue(host.activity() instanceof MainActivity_Story);
		host.pick(R.id.menu_exit);
		assertNull(host.activity());
		assertClosed(MainActivity_Story.dataAdapter);
	}

	private static void assertClosed(DataAdapter database) {
		try {
			// A query on a closed database throws IllegalStateException. A result means it was
			// still open, and any other exception fails the test.
			database.query("SELECT * FROM essays");
			fail("the database is still open");
		} catch (IllegalStateException expected) {
		}
	}

	@Test
	public void textScreensKeepTheirContentAndStyleAcrossARestart() {
		host.start().tap(0);
		assertKeptAcrossRestart();
		host.pick(R.id.menu_aboutus);
		assertKeptAcrossRestart();
		// Two backs from the about screen reach the essay list; the third story is then opened
		// from the story list.
		host.back().back().pick(R.id.menu_switch).tap(2);
		assertKeptAcrossRestart();
	}

	private void assertKeptAcrossRestart() {
		Activity before = host.activity();
		// The title's second line is a link picked anew on each resume.
		String title = text(before, R.id.txttitle).split("\n")[0];
		String text = text(before, R.id.txtessay);
		String style = essayStyle();
		// The stored config is changed before the restart, so a screen that read the config again
		// would show size 22; an unchanged style afterwards proves it kept its own.
		AppUtils.setConfigValue("textview_essay_textsize", "22", before);
		AppUtils.setConfigValue("textview_essay_textcolor", "#182a84", before);

		Activity after = host.rotate().activity();

		// A new instance of the same class.
		assertTrue(after != before && after.getClass() == before.getClass());
		assertEquals(title, text(after, R.id.txttitle).split("\n")[0]);
		assertEquals(text, text(after, R.id.txtessay));
		assertEquals(style, essayStyle());
		// Puts back the defaults, so the next screens in this test read 19 and #222222.
		AppUtils.setConfigValue("textview_essay_textsize", "19", after);
		AppUtils.setConfigValue("textview_essay_textcolor", "#222222", after);
	}
}
