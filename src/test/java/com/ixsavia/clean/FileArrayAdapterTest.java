/*
 * Checks FileArrayAdapter's two thumbnail lookups against a fake media store: the static
 * getThumbnail is given a file path, and getThumbnailBitmap an image URI ending in a row id. The
 * fake answers only for row 7 and serves the app's launcher PNG as that row's file. It keeps every
 * cursor it returns, so after two hits and two misses the test can require that all of them were
 * closed.
 */
package com.ixsavia.clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FileArrayAdapterTest {

	/** The phone's media store, holding one image, /sdcard/WhatsApp/a.png with id 7. */
	public static class MediaStoreProvider extends ContentProvider {
		/**
		 * Static and never cleared, so it spans every provider instance Robolectric creates.
		 */
		static final List<Cursor> cursors = new ArrayList<Cursor>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// The cursor takes the caller's columns, but each row holds the single value 7, so
			// this fake assumes a one-column projection.
			MatrixCursor cursor = new MatrixCursor(projection);
			// && binds tighter than ||, so args is read only when the URI does not end in 7; a
			// path match needs the path as the first selection argument.
			if (uri.getLastPathSegment().equals("7") || args != null && args[0].equals("/sdcard/WhatsApp/a.png")) {
				cursor.addRow(new Object[] {7});
			}
			cursors.add(cursor);
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return "image/png";
		}

		@Override
		public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
			if (!uri.getLastPathSegment().equals("7")) {
				throw new FileNotFoundException(uri.toString());
			}
			// The path is relative to the working directory, so the test must run from the module
			// folder.
			return ParcelFileDescriptor.open(new File("src/main/res/drawable/ic_launcher.png"), ParcelFileDescriptor.MODE_READ_ONLY);
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void thumbnailsComeFromTheMediaStoreRowOfThePathOrUri() throws Exception {
		// Registers the fake under MediaStore.AUTHORITY, so the context's resolver routes media
		// store URIs to it.
		Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
		Context context = RuntimeEnvironment.getApplication();
		Bitmap byPath = FileArrayAdapter.getThumbnail(context.getContentResolver(), "/sdcard/WhatsApp/a.png");
		assertEquals(48, byPath.getWidth());
		assertNull(FileArrayAdapter.getThumbnail(context.getContentResolver(), "/sdcard/WhatsApp/b.png"));

		FileArrayAdapter adapter = new FileArrayAdapter(context, R.layout.file_view, new ArrayList<Item>());
		Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7");
		assertEquals(48, adapter.getThumbnailBitmap(uri, context).getWidth());
		assertNull(adapter.getThumbnailBitmap(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "8"), context));
		// Hits and misses alike, every cursor the fake returned must have been closed by the
		// adapter.
		for (Cursor cursor : MediaStoreProvider.cursors) {
			assertTrue(cursor.isClosed());
		}
	}
}
