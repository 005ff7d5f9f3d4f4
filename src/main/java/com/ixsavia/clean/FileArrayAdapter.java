/*
 * Binds a list of Item entries to list rows, each showing an icon, a name, a size or data line, a
 * date and a checkbox. The row icon is chosen from the extension at the end of the item's path:
 * image files get a 55x55 thumbnail decoded from disk, video files get a micro video thumbnail,
 * audio and database extensions get fixed drawables, and anything else uses the drawable named by
 * the item's image field. Certain folder names then override that icon. Check state lives in
 * mycheckedlist, indexed by the same position as items, and reaches the click listener through the
 * checkbox tag. Two helpers look up MediaStore thumbnails by file path or by content URI.
 */
package com.ixsavia.clean;

import android.content.ContentResolver;
import android.content.Context;
import android.content.CursorLoader;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileArrayAdapter extends ArrayAdapter<Item> {
	private Context context;
	private int id;
	/**
	 * Same list object handed to the superclass, so getItem and getView read exactly what the
	 * ArrayAdapter counts.
	 */
	private List<Item> items;
	/**
	 * Filled in the constructor with one unselected entry per item present at that moment, so it
	 * only covers positions that existed when the adapter was built.
	 */
	public List<ForUNaveen> mycheckedlist;
	

	@Override
	public Item getItem(int i) {
		return items.get(i);
	}

	public FileArrayAdapter(Context context, int textViewResourceId,
			List<Item> objects) {
		super(context, textViewResourceId, objects);

		this.context = context;
		id = textViewResourceId;
		items = objects;
		mycheckedlist = new ArrayList<ForUNaveen>();
		for (int i = 0; i < items.size(); i++) {
			mycheckedlist.add(new ForUNaveen(false));
		}
	}

	/**
	 * Holds the row's child views so a recycled row skips findViewById; it is stored as the row's
	 * tag.
	 */
	public class ViewHolder {
		ImageView iv_icon;
		TextView fi_name, fi_data, fi_date, fi_, tv_sdcard, tv_usb;
		public CheckBox ck;
		public View sideview;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		ViewHolder holder;
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			v = vi.inflate(id, null);
			holder = new ViewHolder();
		
			holder.iv_icon = (ImageView) v.findViewById(R.id.fd_Icon1);
			holder.fi_name = (TextView) v.findViewById(R.id.TextView01);
			holder.fi_data = (TextView) v.findViewById(R.id.TextView02);
			holder.fi_date = (TextView) v.findViewById(R.id.TextViewDate);
			holder.ck = (CheckBox) v.findViewById(R.id.checkBox1);

			v.setTag(holder);
			
			holder.ck
					.setOnClickListener(new View.OnClickListener() {

		
						public void onClick(View v) {
							CheckBox cb = (CheckBox) v;
							// The tag is set during binding to the state object for the row's
							// current position, so a click updates whichever item the recycled row
							// shows now.
							ForUNaveen _state = (ForUNaveen) cb.getTag();
							_state.setSelected(cb.isChecked());
						}
					});
		} else {
			holder = (ViewHolder) v.getTag();
		}
		
			holder.ck
					.setOnClickListener(new View.OnClickListener() {
		
					
						public void onClick(View v) {
							CheckBox cb = (CheckBox) v;
							ForUNaveen _state = (ForUNaveen) cb.getTag();
							_state.setSelected(cb.isChecked());
						}
					});

		 // Everything below runs on each bind, so every field it sets must be set on each path or
		 // a recycled row keeps the previous item's value.
		 Item o = items.get(position);
	
		if (o != null) {
			
         String temp = o.getPath();
         File file = new File(o.getPath());
         Log.e("lister"+file.toString(),"ppppp"+temp);
         file.list();
         String ext = file.toString();
      
         // Takes the text after the last dot of the whole path, e.g. "/sdcard/DCIM/photo.JPG"
         // gives "JPG", matched case-insensitively; with no dot, lastIndexOf is -1 and the full
         // path is used.
         final String sub_ext=ext.substring(ext.lastIndexOf(".")+1);
         Log.e("extcheck"+sub_ext, "extension"+ext);
         if (sub_ext.equalsIgnoreCase("png") || sub_ext.equalsIgnoreCase("jpg") || sub_ext.equalsIgnoreCase("jpeg") || sub_ext.equalsIgnoreCase("gif") || sub_ext.equalsIgnoreCase("raw")) {
 			try {
 				
 				// The full image is decoded and then center-cropped and scaled to 55x55; any
 				// exception is printed and the icon view is left as it was.
 				Bitmap ThumbImage = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(file.getAbsolutePath()), 55, 55);
 				holder.iv_icon.setImageBitmap(ThumbImage);
 			} catch (Exception e) {
 				e.printStackTrace();
 			}
 		}
 		else if (sub_ext.equalsIgnoreCase("m4v") || sub_ext.equalsIgnoreCase("mp4") || sub_ext.equalsIgnoreCase("wmv") || sub_ext.equalsIgnoreCase("mkv") || sub_ext.equalsIgnoreCase("avi") || sub_ext.equalsIgnoreCase("3gp") || sub_ext.equalsIgnoreCase("3gpp") || sub_ext.equalsIgnoreCase("flv") || sub_ext.equalsIgnoreCase("mov") || sub_ext.equalsIgnoreCase("vod")) {
 			// createVideoThumbnail returns null when no frame can be read, which clears the icon.
 			Bitmap bMap = ThumbnailUtils.createVideoThumbnail(file.getAbsolutePath(), MediaStore.Video.Thumbnails.MICRO_KIND);
 			holder.iv_icon.setImageBitmap(bMap);
 		}
 		else if (sub_ext.equalsIgnoreCase("mp3") || sub_ext.equalsIgnoreCase("wma") || sub_ext.equalsIgnoreCase("wav") || sub_ext.equalsIgnoreCase("mid") || sub_ext.equalsIgnoreCase("rm") || sub_ext.equalsIgnoreCase("ogg") || sub_ext.equalsIgnoreCase("m4a")) {
 			holder.iv_icon.setImageResource(R.drawable.icon_playlist);
 		}
 		else if (sub_ext.equalsIgnoreCase("db") || sub_ext.equalsIgnoreCase("crypt8") || sub_ext.equalsIgnoreCase("db.crypt8")) {
 			holder.iv_icon.setImageResource(R.drawable.icon_db);
 		}
 		else{
 			// Resolves a drawable resource by name in this app's package, e.g. an image field
 			// "folder" looks up "drawable/folder".
 			String uri = "drawable/" +  o.getImage();
 			int imageResource = context.getResources().getIdentifier(uri, null, context.getPackageName());
 			Drawable image = context.getResources().getDrawable(imageResource);
 			holder.iv_icon.setImageDrawable(image);
 		}
 		if (holder.fi_name != null) {
 			holder.fi_name.setText(o.getName());
 		}
 		if (holder.fi_data != null) {
 			
 		    // Files show their size from getValue in short human form, while directories show the
 		    // item's own data text.
 		    if(file.isFile() && !file.isDirectory()){
              holder.fi_data.setText(Formatter.formatShortFileSize(context, o.getValue()));
 		    }
 		    else{
 		    	holder.fi_data.setText(o.getData());
 		    }
 		}
 		 if (holder.fi_date != null) {	
 			 			holder.fi_date.setText(o.getDate());
 			
 		}
		
			// These name checks run after the extension-based icon, so a matching folder name such
			// as " images " (trimmed, any case) replaces that icon.
			try {
				Log.v("ListLog", "chudu ra"+o.getName());
				if (o.getName().trim().equalsIgnoreCase("Audio")) {		
					
					holder.iv_icon.setImageResource(R.drawable.music1);
				
				}
				else if (o.getName().trim().equalsIgnoreCase("Calls")) {
					holder.iv_icon.setImageResource(R.drawable.call);
				}
				else if (o.getName().trim().equalsIgnoreCase("Images")) {
					holder.iv_icon.setImageResource(R.drawable.image1);
					Log.v("ListLog", "Images true");
				}
				else if (o.getName().trim().equalsIgnoreCase("WallPaper")) {
					holder.iv_icon.setImageResource(R.drawable.wall);
					Log.v("ListLog", "WallPaper true");
				}
				else if (o.getName().trim().equalsIgnoreCase("Databases")) {
					holder.iv_icon.setImageResource(R.drawable.database11);
					Log.v("ListLog", "WallPaper true");
				}
				else if (o.getName().trim().equalsIgnoreCase("Profile photos")) {
					holder.iv_icon.setImageResource(R.drawable.profile_pitcher1);
					Log.v("ListLog", "Profile photos true");
				}
				else if (o.getName().trim().equalsIgnoreCase("Profile Pictures")) {
					holder.iv_icon.setImageResource(R.drawable.profile_pitcher1);
					Log.v("ListLog", "Profile photos true");
				}
				else if (o.getName().trim().equalsIgnoreCase("Video")) {
					holder.iv_icon.setImageResource(R.drawable.videos);
					Log.v("ListLog", "Video  true");
				}
				else if (o.getName().trim().equalsIgnoreCase("Voice Notes")) {
					holder.iv_icon.setImageResource(R.drawable.voice_messanger1);
					Log.v("ListLog", "voice_messanger1 true");
				}
				else if (o.getName().trim().equalsIgnoreCase("Voice Notes")) {
					holder.iv_icon.setImageResource(R.drawable.voice_messanger1);
					Log.v("ListLog", "voice_messanger1 true");
				}
				
			

				
				// Binds the stored state before tagging; because the listener is an
				// OnClickListener, this programmatic setChecked does not write back into any state
				// object.
				ForUNaveen state = mycheckedlist.get(position);

				holder.ck.setChecked(state.isSelected());
				holder.ck.setTag(state);
		    } catch (Exception e) {
				e.printStackTrace();
			}
		
			
		}
		return v;
	}


	/**
	 * Finds the external image whose DATA column equals the given path and returns its micro
	 * thumbnail, or null when no row matches.
	 */
	public static Bitmap getThumbnail(ContentResolver cr, String path) throws Exception {
	    Cursor ca = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.MediaColumns._ID }, MediaStore.MediaColumns.DATA + "=?", new String[] {path}, null);
	    if (ca != null && ca.moveToFirst()) {
	        // Only the first matching row is used.
	        int id = ca.getInt(ca.getColumnIndex(MediaStore.MediaColumns._ID));
	        ca.close();
	        return MediaStore.Images.Thumbnails.getThumbnail(cr, id, MediaStore.Images.Thumbnails.MICRO_KIND, null );
	    }

	    ca.close();
	    return null;

	}
	/**
	 * Reads only the first row of the query and returns the mini thumbnail for that id, or null
	 * when the query has no rows.
	 */
	public Bitmap getThumbnailBitmap(Uri uri, Context ctx) {
		// the image id is read from the "_id" column, so that column must be projected
		final String[] DATA = { MediaStore.Audio.Media._ID };

		// loadInBackground runs the query synchronously on the calling thread.
		CursorLoader cursorLoader = new CursorLoader(ctx, uri, DATA, null,
				null, null);
		Cursor cursor = cursorLoader.loadInBackground();
		// Throws IllegalArgumentException if the returned cursor lacks the "_id" column.
		int column_index = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID);

		if (!cursor.moveToFirst()) {
			cursor.close();
			return null;
		}
		long imageId = cursor.getLong(column_index);
		cursor.close();
		// Asks for the mini thumbnail size, larger than the micro size used by getThumbnail.
		Bitmap bitmap = MediaStore.Images.Thumbnails.getThumbnail(
				ctx.getContentResolver(), imageId,
				MediaStore.Images.Thumbnails.MINI_KIND, null);
		return bitmap;
	}

}
