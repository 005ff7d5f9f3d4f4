/*
 * Drives FileChooser and Splash under Robolectric against real folders: each test makes its own
 * test-<nanotime> folder under /sdcard/WhatsApp, and tearDown removes it with
 * FileChooser.deleteDir. Listing runs off the main thread behind a loading view, so every step
 * that reloads ends in waitLoaded, which sleeps and drains the main looper until that view is
 * invisible. Rows are read from the adapter, and FileChooser.curdir is read directly as the folder
 * listed last.
 */
package com.ixsavia.clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FileChooserTest {
	private final File root = new File("/sdcard/WhatsApp");
	private final File base = new File(root, "test-" + System.nanoTime());
	private FileChooser chooser;
	private ListView list;

	@Before
	public void setUp() throws Exception {
		// mkdirs returns false if the folder exists or cannot be made, so a leftover folder or an
		// unwritable /sdcard fails the test here.
		assertTrue(base.mkdirs());
	}

	@After
	public void tearDown() {
		FileChooser.deleteDir(base);
	}

	/**
	 * Creates missing parent folders and writes the given number of zero bytes; sizes show up in
	 * row text, as 2048 does below.
	 */
	private File make(String path, int bytes) throws Exception {
		File f = new File(base, path);
		f.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(f);
		out.write(new byte[bytes]);
		out.close();
		return f;
	}

	private void start() throws Exception {
		chooser = Robolectric.buildActivity(FileChooser.class).setup().get();
		list = (ListView) chooser.findViewById(R.id.list123);
		waitLoaded();
	}

	private void waitLoaded() throws Exception {
		View loading = chooser.findViewById(R.id.loading);
		// Gives up after 1000 rounds of 10 ms sleeps; each idle runs whatever other threads posted
		// to the main looper meanwhile.
		for (int i = 0; loading.getVisibility() != View.INVISIBLE; i++) {
			assertTrue("list not loaded", i < 1000);
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private void click(int id) throws Exception {
		chooser.findViewById(id).performClick();
		waitLoaded();
	}

	/**
	 * Matches Item paths against File.getPath, so both must be built the same way; returns -1 when
	 * no row has that path.
	 */
	private int row(File f) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (((Item) list.getAdapter().getItem(i)).getPath().equals(f.getPath())) {
				return i;
			}
		}
		return -1;
	}

	private View rowView(File f) {
		return list.getAdapter().getView(row(f), null, list);
	}

	private String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private void open(File f) throws Exception {
		int i = row(f);
		list.performItemClick(rowView(f), i, i);
		waitLoaded();
	}

	private List<String> names() {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.add(((Item) list.getAdapter().getItem(i)).getName());
		}
		return names;
	}

	private int icon(View row) {
		return shadowOf(((ImageView) row.findViewById(R.id.fd_Icon1)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void splashOpensFileChooserAfterItsTimerUnlessLeftBefore() throws Exception {
		long started = System.currentTimeMillis();
		// The first Splash is left with back and destroyed before its timer runs out.
		ActivityController<Splash> left = Robolectric.buildActivity(Splash.class).setup();
		left.get().onBackPressed();
		left.pause().stop().destroy();
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		assertNull(splash.getActionBar());
		assertTrue((splash.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		while (!splash.isFinishing()) {
			assertTrue(System.currentTimeMillis() - started < 10000);
			Thread.sleep(50);
		}
		// Counted from before the first Splash, so the second one may not finish sooner than 3.5 s
		// after the test began.
		assertTrue(System.currentTimeMillis() - started >= 3500);
		assertEquals(FileChooser.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		// Started intents are taken one by one, so a second FileChooser start, including one from
		// the first Splash, would show up here.
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void listsTheWhatsAppFolder() throws Exception {
		make("a.txt", 1);
		start();
		View row = rowView(base);
		assertEquals(base.getName(), text(row, R.id.TextView01));
		// One entry reads "1 files", and the date is base's own modification time in the default
		// date-time format.
		assertEquals("1 files", text(row, R.id.TextView02));
		assertEquals(DateFormat.getDateTimeInstance().format(base.lastModified()), text(row, R.id.TextViewDate));
		assertEquals(R.drawable.directory_icon, icon(row));
	}

	@Test
	public void listingShowsMediaAndSentChildrenInPlaceAndLeavesCacheAndHiddenOut() throws Exception {
		File images = make("Media/WhatsApp Images/a.jpg", 1).getParentFile();
		new File(base, "Media/WhatsApp Audio").mkdirs();
		new File(base, "Media/.Statuses").mkdirs();
		make("Media/WhatsApp.txt", 1);
		make("Sent/sent.txt", 1);
		new File(base, "cache").mkdirs();
		new File(base, "Cache").mkdirs();
		new File(base, ".thumbs").mkdirs();
		make(".nomedia", 1);
		new File(base, "Zeta").mkdirs();
		new File(base, "alpha").mkdirs();
		File size = make("b.txt", 2048);
		start();
		open(base);
		// Media and Sent are not rows: their children appear among base's entries, with "WhatsApp"
		// dropped from the name ("WhatsApp Audio" gives " Audio", "WhatsApp.txt" gives ".txt").
		// Folders come first, then files, each group ordered by name ignoring case. Both cache
		// folders, .thumbs, .nomedia and Media/.Statuses are absent.
		assertEquals(List.of(" Audio", " Images", "alpha", "Zeta", ".txt", "b.txt", "sent.txt"), names());
		// An empty folder reads "0 file", singular.
		assertEquals("0 file", text(rowView(new File(base, "Media/WhatsApp Audio")), R.id.TextView02));
		assertEquals("1 files", text(rowView(images), R.id.TextView02));
		// Media folders get icons by kind: the image icon here and the music icon for Audio.
		assertEquals(R.drawable.image1, icon(rowView(images)));
		assertEquals(R.drawable.music1, icon(rowView(new File(base, "Media/WhatsApp Audio"))));
		// A file's second line is its size in Android's short format instead of a count.
		assertEquals(Formatter.formatShortFileSize(chooser, 2048), text(rowView(size), R.id.TextView02));
		assertEquals(R.drawable.file_icon, icon(rowView(size)));
	}

	@Test
	public void tappingAFolderOpensItAndAFileDoesNothing() throws Exception {
		File inner = make("inner/x.txt", 1);
		start();
		open(base);
		assertEquals(List.of("inner"), names());
		open(inner.getParentFile());
		assertEquals(List.of("x.txt"), names());
		open(inner);
		assertEquals(List.of("x.txt"), names());
	}

	@Test
	public void refreshListsTheLastFolderAgain() throws Exception {
		make("old.txt", 1);
		start();
		open(base);
		make("new.txt", 1);
		// Refresh relists the folder opened last, not the root, so the file made after opening now
		// shows.
		click(R.id.refbutton);
		assertEquals(List.of("new.txt", "old.txt"), names());
	}

	@Test
	public void backGoesToTheParentOrFromAMediaChildToTheRoot() throws Exception {
		File images = new File(base, "Media/WhatsApp Images");
		images.mkdirs();
		File sub = new File(base, "sub");
		sub.mkdirs();
		start();
		open(base);
		open(sub);
		click(R.id.backbut);
		assertEquals(base, FileChooser.curdir);
		open(images);
		// From a media child, back goes straight to the root, past Media and base.
		click(R.id.backbut);
		assertEquals(root, FileChooser.curdir);
		// At the root the back button stays put and, unlike the back key, opens no dialog.
		click(R.id.backbut);
		assertEquals(root, FileChooser.curdir);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void homeListsTheRoot() throws Exception {
		start();
		open(base);
		click(R.id.homebut);
		assertEquals(root, FileChooser.curdir);
		assertTrue(row(base) >= 0);
	}

	@Test
	public void deleteRemovesCheckedFilesAndEmptiesCheckedFolders() throws Exception {
		File file = make("gone.txt", 1);
		File inFolder = make("folder/deep/x.txt", 1);
		File kept = make("kept.txt", 1);
		start();
		open(base);
		((CheckBox) rowView(file).findViewById(R.id.checkBox1)).performClick();
		((CheckBox) rowView(inFolder.getParentFile().getParentFile()).findViewById(R.id.checkBox1)).performClick();
		// skipButton is the delete button: the checked file is removed, and the checked folder
		// stays but loses its content, here the deep folder with its file.
		click(R.id.skipButton);
		assertFalse(file.exists());
		assertFalse(inFolder.getParentFile().exists());
		assertTrue(new File(base, "folder").isDirectory());
		assertTrue(kept.exists());
		assertEquals(List.of("folder", "kept.txt"), names());
	}

	@Test
	public void deleteWithNothingCheckedOnlyWarns() throws Exception {
		File file = make("a.txt", 1);
		start();
		open(base);
		chooser.findViewById(R.id.skipButton).performClick();
		assertEquals("Select atleast one application to perform Operation", ShadowToast.getTextOfLatestToast());
		assertTrue(file.exists());
	}

	@Test
	public void shareOffersTheStoreLinkOfThisApp() throws Exception {
		start();
		chooser.findViewById(R.id.sharebut).performClick();
		Intent chooserIntent = shadowOf(chooser).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooserIntent.getAction());
		assertEquals("Share this app", chooserIntent.getStringExtra(Intent.EXTRA_TITLE).toString());
		// The chooser wraps the SEND intent, whose text is the store page of this app's own
		// package.
		Intent send = chooserIntent.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("https://play.google.com/store/apps/details?id=com.ixsavia.clean", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void moreAppsOpensTheStoreEntry() throws Exception {
		start();
		chooser.findViewById(R.id.morebut).performClick();
		Intent view = shadowOf(chooser).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		// The market link names a package other than this app's.
		assertEquals("market://details?id=com.ixsavia.update", view.getDataString());
	}

	@Test
	public void moreAppsOpensTheWebStoreWhereNoAppTakesMarketLinks() throws Exception {
		ComponentName browser = new ComponentName("com.browser", "com.browser.Main");
		IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
		web.addCategory(Intent.CATEGORY_DEFAULT);
		web.addDataScheme("https");
		// The only viewer handles https VIEW intents, so no activity resolves market links.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser, web);
		start();
		// Makes startActivity throw for intents no activity resolves; it is set after start() so
		// only the click below is checked.
		shadowOf(chooser.getApplication()).checkActivities(true);
		chooser.findViewById(R.id.morebut).performClick();
		assertEquals("https://play.google.com/store/apps/details?id=com.ixsavia.update", shadowOf(chooser).getNextStartedActivity().getDataString());
	}

	@Test
	public void backKeyAtTheRootAsksToRateOrExit() throws Exception {
		start();
		chooser.onBackPressed();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(chooser.getString(R.string.app_name), shadowOf(dialog).getTitle().toString());
		// Neutral only closes the dialog.
		dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		chooser.onBackPressed();
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Negative opens this app's market entry and leaves the activity running.
		assertEquals("market://details?id=com.ixsavia.clean", shadowOf(chooser).getNextStartedActivity().getDataString());
		assertFalse(chooser.isFinishing());
		chooser.onBackPressed();
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Positive finishes the activity.
		assertTrue(chooser.isFinishing());
	}

	@Test
	public void backKeyBelowTheRootGoesUp() throws Exception {
		File images = new File(base, "Media/WhatsApp Images");
		images.mkdirs();
		start();
		open(base);
		open(images);
		chooser.onBackPressed();
		waitLoaded();
		// The back key from a media child also jumps to the root.
		assertEquals(root, FileChooser.curdir);
		open(base);
		chooser.onBackPressed();
		waitLoaded();
		assertEquals(root, FileChooser.curdir);
		// From base the back key goes up to the root, and below the root no exit dialog appears.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void adsNeverShowOnLoadsOrClicks() throws Exception {
		start();
		open(base);
		click(R.id.refbutton);
		click(R.id.backbut);
		click(R.id.homebut);
		// No load or button click may start an activity, show a dialog or finish the chooser.
		assertNull(shadowOf(chooser).getNextStartedActivity());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertFalse(chooser.isFinishing());
	}

	@Test
	public void renameKeepsTheExtension() throws Exception {
		File photo = make("photo.jpg", 1);
		start();
		// 0 means renamed. The old extension is kept, so photo.jpg renamed to "x" becomes x.jpg,
		// while notes, which has no extension, becomes plain y.
		assertEquals(0, chooser.renameTarget(photo.getPath(), "x"));
		assertTrue(new File(base, "x.jpg").isFile());
		assertFalse(photo.exists());
		assertEquals(0, chooser.renameTarget(make("notes", 1).getPath(), "y"));
		assertTrue(new File(base, "y").isFile());
	}

	@Test
	public void renameRefusesAnEmptyNameOrAFailedRename() throws Exception {
		File photo = make("photo.jpg", 1);
		start();
		// Returns -1 for an empty name, leaving the file in place, and -1 when the source file
		// does not exist.
		assertEquals(-1, chooser.renameTarget(photo.getPath(), ""));
		assertTrue(photo.exists());
		assertEquals(-1, chooser.renameTarget(new File(base, "none.jpg").getPath(), "x"));
	}

	@Test
	public void deleteDirRemovesAWholeTree() throws Exception {
		make("tree/a/b/c.txt", 1);
		make("tree/d.txt", 1);
		// Returns true once a tree with files at several depths is gone entirely.
		assertTrue(FileChooser.deleteDir(new File(base, "tree")));
		assertFalse(new File(base, "tree").exists());
	}
}
