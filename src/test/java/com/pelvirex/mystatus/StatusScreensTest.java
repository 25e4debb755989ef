/*
 * Drives the six status screens under Robolectric and checks what they show against the rows that
 * ExternalDbOpenHelper reads from mystatusdata.sqlite3. It covers the paging buttons, copy, share,
 * home and the outward links with their fallbacks, and checks that destroying a screen leaves
 * nothing open. Screens are opened from intents through open. Pages are built straight from the
 * pager's adapter, so no test needs to scroll.
 */
package com.pelvirex.mystatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.shadows.ShadowToast;

import java.text.Collator;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class StatusScreensTest {

	private final Application application = RuntimeEnvironment.getApplication();

	@Test
	public void eachScreenShowsItsTableAsPagesInTextOrder() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class)
				.setup().get();
		int[] buttons = { R.id.btn_life, R.id.btn_iloveu,
				R.id.btn_motivational, R.id.btn_romantic, R.id.btn_sad,
				R.id.btn_sadlove };
		String[] headings = { "Life Status", "I Love U Status",
				"Motivational Status", "Romantic Status", "Sad Status",
				"Sad Love Status" };
		String[] tables = { "life", "iloveu", "motivational", "romantic", "sad",
				"sadlove" };
		for (int i = 0; i < buttons.length; i++) {
			main.findViewById(buttons[i]).performClick();
			// The intent started by MainActivity is replayed through open, so the screen gets
			// exactly the intent that the button built.
			Activity screen = open(shadowOf(main).getNextStartedActivity());
			assertEquals(headings[i], ((TextView) screen
					.findViewById(R.id.tv_heading)).getText().toString());

			// The map is keyed by text, so two rows with the same text would collapse into one
			// entry, and the page-count check below would then fail.
			Map<String, String> idOfText = rows(tables[i]);
			ViewPager pager = (ViewPager) screen.findViewById(R.id.pager);
			assertEquals(idOfText.size(), pager.getAdapter().getCount());
			// Starting from the empty string with a strict comparison means every text must sort
			// after the one before it. Pages must therefore be in Collator order with no repeats:
			// "A" then "B" passes, but "B" then "A", or "A" twice, fails.
			String previous = "";
			for (int position = 0; position < idOfText.size(); position++) {
				View page = page(pager, position);
				String text = text(page, R.id.answerText);
				// The label on each page must show the _id of the row whose text that page shows.
				assertEquals(idOfText.get(text), text(page, R.id.labelText));
				assertTrue(Collator.getInstance().compare(previous, text) < 0);
				previous = text;
			}
		}
	}

	@Test
	public void backAndForwardMoveOnePageAndStopAtTheEnds() throws Exception {
		Activity screen = open(new Intent(application, StatusLife.class));
		ViewPager pager = (ViewPager) screen.findViewById(R.id.pager);
		View back = screen.findViewById(R.id.backButton);
		View forward = screen.findViewById(R.id.forwardButton);
		int last = pager.getAdapter().getCount() - 1;

		// Back on page 0 must stay at 0 and forward must reach 1, so the life table needs at least
		// two rows. On the last page, forward must stay put.
		back.performClick();
		assertEquals(0, pager.getCurrentItem());
		forward.performClick();
		assertEquals(1, pager.getCurrentItem());
		back.performClick();
		assertEquals(0, pager.getCurrentItem());
		pager.setCurrentItem(last);
		forward.performClick();
		assertEquals(last, pager.getCurrentItem());
	}

	@Test
	public void copyPutsThePageOnScreenOnTheClipboard() throws Exception {
		// onSecondPage moves off page 0 first, so the copied text matches only if the button reads
		// the current page rather than the first one.
		Activity screen = onSecondPage(StatusSad.class);
		screen.findViewById(R.id.copyButton).performClick();
		ClipboardManager clipboard = (ClipboardManager) application
				.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(pageText(screen), clipboard.getPrimaryClip().getItemAt(0)
				.getText().toString());
		assertEquals("Text Copied", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareOffersThePageOnScreenAsPlainText() throws Exception {
		Activity screen = onSecondPage(StatusLove.class);
		screen.findViewById(R.id.shareButton).performClick();
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the real send intent inside EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals(pageText(screen), send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void whatsappSendsThePageOnScreenOrSaysItIsMissing() throws Exception {
		Activity screen = onSecondPage(StatusRomantic.class);
		View whatsapp = screen.findViewById(R.id.whatsappButton);
		whatsapp.performClick();
		Intent send = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("com.whatsapp", send.getPackage());
		assertEquals(pageText(screen), send.getStringExtra(Intent.EXTRA_TEXT));

		// By default Robolectric records any started intent. With checkActivities on, an intent
		// that no registered activity handles fails to start. Nothing handles the package here, so
		// the second click must show the toast instead.
		shadowOf(application).checkActivities(true);
		whatsapp.performClick();
		assertEquals("Whatsapp have not been installed.",
				ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void homeStartsMainActivity() throws Exception {
		Activity screen = open(new Intent(application, StatusMotivational.class));
		screen.findViewById(R.id.btn_home).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(screen)
				.getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void moreAppsOpensTheStoreOrFallsBackToTheWebPage() throws Exception {
		Activity screen = open(new Intent(application, StatusSadLove.class));
		View more = screen.findViewById(R.id.btn_moreapp);
		more.performClick();
		assertEquals("market://details?id=com.pelvirex.mystatus",
				shadowOf(screen).getNextStartedActivity().getDataString());

		// A made-up browser is registered for https VIEW intents. Once checking is on, the market
		// link has no handler and only the web link can start, which the second click must fall
		// back to.
		ComponentName browser = new ComponentName("org.example.browser",
				"org.example.browser.Browser");
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataScheme("https");
		shadowOf(application.getPackageManager()).addActivityIfNotPresent(browser);
		shadowOf(application.getPackageManager()).addIntentFilterForActivity(
				browser, filter);
		shadowOf(application).checkActivities(true);
		more.performClick();
		assertEquals(
				"https://play.google.com/store/apps/details?id=com.pelvirex.mystatus",
				shadowOf(screen).getNextStartedActivity().getDataString());
	}

	@Test
	public void anEmptyTableGivesNoPages() throws Exception {
		// Rows are deleted from the database copy before the screen opens, so a screen that reads
		// this copy sees no rows.
		empty("sad");
		Activity screen = open(new Intent(application, StatusSad.class));
		assertEquals(0, ((ViewPager) screen.findViewById(R.id.pager))
				.getAdapter().getCount());
	}

	@Test
	public void leavingAScreenLeavesNoDatabaseOrCursorOpen() throws Exception {
		// Emptying one table also takes the empty-table path through the destroy check.
		empty("motivational");
		for (Class<? extends Activity> screen : Arrays.asList(StatusLife.class,
				StatusLove.class, StatusMotivational.class, StatusRomantic.class,
				StatusSad.class, StatusSadLove.class)) {
			Robolectric.buildActivity(screen).setup().destroy();
			// ShadowCloseGuard collects reports of objects left unclosed within the test. Checking
			// after each destroy, with the class name as the message, names the first screen that
			// leaks.
			assertEquals(screen.getName(), 0, ShadowCloseGuard.getErrors()
					.size());
		}
	}

	@SuppressWarnings("unchecked")
	private Activity open(Intent intent) throws Exception {
		// The class is rebuilt from the intent's component name and the same intent is passed on,
		// so the screen sees any extras the intent carries.
		Class<? extends Activity> screen = (Class<? extends Activity>) Class
				.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Deletes every row of a table in the screens' database copy. */
	private void empty(String table) {
		SQLiteDatabase database = new ExternalDbOpenHelper(application,
				"mystatusdata.sqlite3").openDataBase();
		database.delete(table, null, null);
		database.close();
	}

	private Activity onSecondPage(Class<? extends Activity> screen)
			throws Exception {
		Activity activity = open(new Intent(application, screen));
		activity.findViewById(R.id.forwardButton).performClick();
		return activity;
	}

	/** Text and _id of every row of a table in the screens' database copy. */
	private Map<String, String> rows(String table) {
		SQLiteDatabase database = new ExternalDbOpenHelper(application,
				"mystatusdata.sqlite3").openDataBase();
		Cursor cursor = database.query(table, null, null, null, null, null,
				null);
		Map<String, String> idOfText = new HashMap<String, String>();
		while (cursor.moveToNext()) {
			// Column 0 is read as _id and column 1 as the text, so the table's columns must be in
			// that order.
			idOfText.put(cursor.getString(1), cursor.getString(0));
		}
		cursor.close();
		database.close();
		return idOfText;
	}

	private View page(ViewPager pager, int position) {
		// instantiateItem builds the page view for any position directly, so pages that are not on
		// screen can still be read.
		return (View) pager.getAdapter().instantiateItem(pager, position);
	}

	private String text(View page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	/** The status on the page that the screen shows. */
	private String pageText(Activity screen) {
		ViewPager pager = (ViewPager) screen.findViewById(R.id.pager);
		// The page at getCurrentItem is the one the copy, share and send buttons are expected to
		// act on.
		return text(page(pager, pager.getCurrentItem()), R.id.answerText);
	}
}
