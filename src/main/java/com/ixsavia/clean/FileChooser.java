/*
 * Browses the WhatsApp folder on external storage, lists its entries with sizes, dates and
 * thumbnails, and deletes the entries the user checks. Each navigation action calls loadAppData,
 * which passes fill to MyAsyncTask and then builds a FileArrayAdapter over the static dir list.
 * fill also stores the listed folder in the static curdir, and the refresh, back, home and delete
 * actions read it to decide what to reload. Deletion reads check states from the adapter's
 * mycheckedlist by position, then reloads curdir. The interstitial ad is shown as soon as any load
 * finishes, and most buttons request a fresh one.
 */
package com.ixsavia.clean;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.sql.Date;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FileChooser extends Activity {
	/**
	 * Message codes for mHandler: SET_PROGRESS puts the String carried in msg.obj into mDialog,
	 * and FINISH_PROGRESS cancels the dialog; other codes are ignored.
	 */
	private static final int FINISH_PROGRESS = 1;
	private static final int SET_PROGRESS = 0;
	private File currentDir;
	ImageView skipButton,refbut,back,share,more,home;
	CheckBox checkBox;
	private FileArrayAdapter adapter;
	private InterstitialAd mInterstitial = null;
	ListView lv;
	private Item selectedAppInfo;
	private Item selectedAppInfo1;
	public String filename;
	/**
	 * Rows of the last listed folder, with directories first and then files; each fill replaces
	 * the list, and onPostExectue hands it to the adapter.
	 */
	public static List<Item> dir;
	/**
	 * Folder given to the latest fill; refresh, back, delete and onBackPressed all navigate
	 * relative to it.
	 */
	public static File curdir;
	private View loading;
	/**
	 * Root of the browse; home returns here, and so does back from a folder shown inside Media.
	 */
	public static File whtsfol; 
	private boolean loadDataFinish;
	private ProgressDialog mDialog;
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case SET_PROGRESS:
					mDialog.setMessage((String) msg.obj);
					break;
				case FINISH_PROGRESS:
					mDialog.cancel();
					break;
				default:
					break;
			}
		}
	};
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fileexplorer);
		mInterstitial = new InterstitialAd(this);
		mInterstitial.setAdUnitId(getResources().getString(R.string.ad_unit_id));
		// Create ad request.
		AdRequest adRequest = new AdRequest.Builder().build();
		// Begin loading your interstitial.
		mInterstitial.loadAd(adRequest);
		// Set ads listener

		mInterstitial.setAdListener(new ToastAdListener(this) {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();

				if (mInterstitial != null && mInterstitial.isLoaded()) {
					mInterstitial.show();
				}

			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
			}
		});


		skipButton = (ImageView) findViewById(R.id.skipButton);
		lv = (ListView) findViewById(R.id.list123);
		loading = findViewById(R.id.loading);
		currentDir = new File("/sdcard/WhatsApp");
		whtsfol = new File("/sdcard/WhatsApp");
		refbut = (ImageView)findViewById(R.id.refbutton);
		share= (ImageView)findViewById(R.id.sharebut);
		more= (ImageView)findViewById(R.id.morebut);
		back =(ImageView)findViewById(R.id.backbut);
		home= (ImageView)findViewById(R.id.homebut);
		refbut.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mInterstitial.loadAd(new AdRequest.Builder().build());
				loadAppData(curdir);
			}
		});
		share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				String shareBody = "https://play.google.com/store/apps/details?id="+getPackageName();

				Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);

				sharingIntent.setType("text/plain");

				sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Clean Whatsapp");

				sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);

				startActivity(Intent.createChooser(sharingIntent, "Share this app"));
			}
		});

		more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				searchonPlay("com.ixsavia.update");
			}
		});
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mInterstitial.loadAd(new AdRequest.Builder().build());

				// fill flattens Media, so a folder inside it is reached in one step from the root
				// and its back target is the root rather than Media. For example, curdir
				// /sdcard/WhatsApp/Media/WhatsApp Images has the parent Media, so the root is
				// loaded. At the WhatsApp root itself nothing happens.
				if (curdir.getParentFile().getName().trim().equalsIgnoreCase("Media")) {
					loadAppData(whtsfol);
				} else if(!curdir.getName().equalsIgnoreCase("WhatsApp")){

					loadAppData(curdir.getParentFile());
				}
			}
		});
		home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mInterstitial.loadAd(new AdRequest.Builder().build());
				loadAppData(whtsfol);
			}
		});
		
		loadAppData(currentDir);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				Item o = adapter.getItem(position);
				// Only folder rows navigate; tapping a file row does nothing.
				if(o.getImage().equalsIgnoreCase("directory_icon")||o.getImage().equalsIgnoreCase("directory_up")){

					currentDir = new File(o.getPath());
					loadAppData(currentDir);
				}
			}
		});
		
		skipButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mInterstitial.loadAd(new AdRequest.Builder().build());
				StringBuffer responseText = new StringBuffer();
				responseText.append("Selected Countries are...\n");
				// mycheckedlist holds one check state per row, and the loop below pairs it with
				// adapter rows by index. It must therefore stay in the adapter's order and must
				// not be longer than the adapter's item count.
				ArrayList<ForUNaveen> stateList = (ArrayList<ForUNaveen>) adapter.mycheckedlist;
				ArrayList<Boolean> arraychck=new ArrayList<Boolean>();
				for(int i=0;i<stateList.size();i++){
					ForUNaveen state = stateList.get(i);
					if(state.isSelected()){
						arraychck.add(true);
					}
				}
				// Both tests are true exactly when at least one row is checked; otherwise a toast
				// is shown and nothing is deleted.
				if (arraychck.size() > 0 || !arraychck.isEmpty()) {

							for (int i = 0; i < stateList.size(); i++) {
							Item o = adapter.getItem(i);
							ForUNaveen state = stateList.get(i);
								if (state.isSelected()) {
									responseText.append("\n" + o.getPath());
									// currentDir is overwritten with each deleted path, so later
									// navigation relies on curdir instead.
									currentDir = new File(o.getPath());

									Log.v("bbbbbbbbbbbbbbbbbbbbbbbbb", "" + currentDir);
									if (currentDir.isDirectory()) {
										// A checked folder has its contents removed recursively,
										// but purgeDirectory keeps the folder itself.
										purgeDirectory(currentDir);
									} else {
										currentDir.delete();
									}

							}
						}
						try {

							// Reloads the folder that was on screen so that the deleted rows
							// disappear.
							loadAppData(curdir);
							Log.v("sssssss",""+currentDir);
						} catch (Exception e) {

						}
					}else{
						Toast.makeText(getApplicationContext(),"Select atleast one application to perform Operation", Toast.LENGTH_LONG).show();
					}
			}
		});
    }
	/**
	 * Builds dir for folder f, with sorted folders placed before sorted files. Hidden entries and
	 * folders named cache are left out, and every "WhatsApp" is removed from each name, so
	 * "WhatsApp Images" shows as " Images". A Media or Sent folder gets no row; its children are
	 * listed in its place, one level up.
	 */
	private void fill(File f)
	{
		
		// listFiles returns null when f is not a readable directory; the for loop then throws, the
		// catch below absorbs it and the list comes out empty. An exception part way through keeps
		// the rows already gathered.
		File[]dirs = f.listFiles();
		
		// curdir is set before listing, so it names this folder even when the listing fails.
		this.curdir = f;
		dir = new ArrayList<Item>();
		List<Item>fls = new ArrayList<Item>();
		try{
			for(File ff: dirs)
	    {   Bitmap ThumbImage = null;
	    
	    	Date lastModDate = new Date(ff.lastModified());
	    	DateFormat formater = DateFormat.getDateTimeInstance();
	    	String date_modify = formater.format(lastModDate);
	    	if(ff.isDirectory() && !ff.isHidden()){
	    		
	    		File[] fbuf = ff.listFiles();
	    		int buf = 0;
	    		if(fbuf != null){ 
	    			buf = fbuf.length;
	    		}
	    		else buf = 0; 
	    		// Child count label: 0 gives "0 file", 3 gives "3 files" and 1 gives "1 files".
	    		String num_item = String.valueOf(buf);
	    		if(buf == 0) num_item = num_item + " file";
	    		else num_item = num_item + " files";


	    		String ext=ff.toString();
	    		// Takes the text after the last '.' of the full path. With no '.', lastIndexOf
	    		// gives -1, so the whole path is taken and matches no extension.
	    		String sub_ext=ext.substring(ext.lastIndexOf(".") + 1);
	    		Log.e("alex"+sub_ext,"extension"+ext);
				// Only folders reach this test, so a thumbnail is made only for a folder whose
				// path ends in one of these extensions; file rows get a null thumbnail.
				if(sub_ext.equalsIgnoreCase("png")||sub_ext.equalsIgnoreCase("jpg")||sub_ext.equalsIgnoreCase("jpeg")||
						sub_ext.equalsIgnoreCase("gif")||sub_ext.equalsIgnoreCase("raw")) {
					try {
						ThumbImage = android.media.ThumbnailUtils.extractThumbnail( BitmapFactory.decodeFile(ff.getAbsolutePath()), 80, 80);
					} catch (Exception e) {
						e.printStackTrace();
					}

					}else if(sub_ext.equalsIgnoreCase("m4v")||sub_ext.equalsIgnoreCase("mp4")||sub_ext.equalsIgnoreCase("wmv")||sub_ext.equalsIgnoreCase("mkv")||
						sub_ext.equalsIgnoreCase("avi")||sub_ext.equalsIgnoreCase("3gp")||sub_ext.equalsIgnoreCase("3gpp")||
						sub_ext.equalsIgnoreCase("flv")||sub_ext.equalsIgnoreCase("mov")||sub_ext.equalsIgnoreCase("vod")) {

					ThumbImage = ThumbnailUtils.
							createVideoThumbnail(
									ff.getAbsolutePath(), MediaStore.Video.Thumbnails.MICRO_KIND);
	    		}
	    		// Each child row carries its own count and date. As with f, a null listFiles here
	    		// throws into the outer catch and ends the whole listing.
	    		if(ff.getName().equalsIgnoreCase("Media")||ff.getName().equalsIgnoreCase("Sent")){
	    			File[] media = ff.listFiles();
	    			for(File fff:media){
						Bitmap ThumbImage1 = null;
	    				
	    				Date lastModDate1 = new Date(fff.lastModified());
	    		    	DateFormat formater1 = DateFormat.getDateTimeInstance();
	    		    	String date_modify1 = formater1.format(lastModDate1);
	    		    	if(fff.isDirectory() && !fff.isHidden()){
	    		    		
	    		    		File[] fbuf1 = fff.listFiles();
	    		    		int buf1 = 0;
	    		    		if(fbuf1 != null){ 
	    		    			buf1 = fbuf1.length;
	    		    		}
	    		    		else buf1 = 0; 
	    		    		String num_item1 = String.valueOf(buf1);
	    		    		if(buf1 == 0) num_item1 = num_item1 + " file";
	    		    		else num_item1 = num_item1 + " files";
	    		    		
	    				String namePrefix="WhatsApp";
	    		    		this.filename=fff.getName().replace(namePrefix, "");


	    					String ext1=fff.toString();
	    					String sub_ext1=ext1.substring(ext1.lastIndexOf(".") + 1);
	    					Log.e("alex"+sub_ext,"extension"+ext1);
	    					if(sub_ext1.equalsIgnoreCase("png")||sub_ext1.equalsIgnoreCase("jpg")||sub_ext1.equalsIgnoreCase("jpeg")||
	    							sub_ext1.equalsIgnoreCase("gif")||sub_ext1.equalsIgnoreCase("raw")) {
	    						try {
	    							ThumbImage1 = android.media.ThumbnailUtils.extractThumbnail( BitmapFactory.decodeFile(fff.getAbsolutePath()), 80, 80);
	    						} catch (Exception e) {
	    							e.printStackTrace();
	    						}

	    					}else if(sub_ext1.equalsIgnoreCase("m4v")||sub_ext1.equalsIgnoreCase("mp4")||sub_ext1.equalsIgnoreCase("wmv")||sub_ext1.equalsIgnoreCase("mkv")||
	    							sub_ext1.equalsIgnoreCase("avi")||sub_ext1.equalsIgnoreCase("3gp")||sub_ext1.equalsIgnoreCase("3gpp")||
	    							sub_ext1.equalsIgnoreCase("flv")||sub_ext1.equalsIgnoreCase("mov")||sub_ext1.equalsIgnoreCase("vod")) {
	    						ThumbImage1 = ThumbnailUtils.
	    								createVideoThumbnail(
	    										fff.getAbsolutePath(), MediaStore.Video.Thumbnails.MICRO_KIND);
	    					}

	    		    		// filename is an instance field used as scratch; it holds this child's
	    		    		// cleaned name only until the next entry is read.
	    		    		dir.add(new Item(filename,num_item1,date_modify1,fff.getAbsolutePath(),"directory_icon",0,ThumbImage1));
	    		    	}
	    		    	else
	    		    	{
	    		    		
	    					String namePrefix="WhatsApp";
	    		    		this.filename=fff.getName().replace(namePrefix, "");
	    		    		if (!fff.isHidden()){
							fls.add(new Item(filename,fff.length() + " Byte", date_modify1, fff.getAbsolutePath(), "file_icon",fff.length(),ThumbImage1));
	    		    		}

	    		    	}
	    				
	    			
	    			}   			
	    	}
	    		else{
	    			// Folders named cache, in any letter case, get no row.
	    			if (!ff.getName().equalsIgnoreCase("cache")) {
						String namePrefix = "WhatsApp";
						this.filename = ff.getName().replace(namePrefix, "");
						if (!ff.isHidden()) {
							dir.add(new Item(filename, num_item, date_modify, ff.getAbsolutePath(), "directory_icon", 0, ThumbImage));
						}
					}
				}

	    	}
	    	else
	    	{

				String namePrefix="WhatsApp";
	    		this.filename=ff.getName().replace(namePrefix, "");
				if (!ff.isHidden()) {

					fls.add(new Item(filename, ff.length() + " Byte", date_modify, ff.getAbsolutePath(), "file_icon", ff.length(), ThumbImage));
				}

	    	}
					
	    }
			
		}catch(Exception e){
			
		}
	    // Collections.sort needs Item to be Comparable, so the row order comes from Item's
	    // compareTo.
	    Collections.sort(dir);
	    Collections.sort(fls);
	    // Files go after all folders.
	    dir.addAll(fls);
	    runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
	}
	@Override
	public void onBackPressed()
	{	
		// Same navigation as the back button. Only at the WhatsApp root does back open the
		// rate-or-exit dialog instead of moving up.
		if (curdir.getParentFile().getName().trim().equalsIgnoreCase("Media")) {
			loadAppData(whtsfol);
		} else if(!curdir.getName().equalsIgnoreCase("WhatsApp")){
			
			loadAppData(curdir.getParentFile());
		} else{
			AlertDialog alertDialog = new AlertDialog.Builder(FileChooser.this).create();
			alertDialog.setTitle(getResources().getString(R.string.app_name));
			alertDialog.setIcon(R.drawable.ic_launcher);
			alertDialog.setMessage("Dear User,If you like this app Please Rate us,your help and support will increase our product quality");
			alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Cancel", new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});


			// Rate App opens this app's own store page through searchonPlay.
			alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Rate App!", new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					searchonPlay(getPackageName());
				}
			});
			alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Exit", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					finish();
				}
			});

			alertDialog.show();

		}
		
	}
	/**
	 * Hides the list and shows the loading view, runs fill on currentDir2, then binds a new
	 * FileArrayAdapter over dir. loadDataFinish stays false in between.
	 */
	private void loadAppData(final File currentDir2) {
		/**
		 * Load data async
		 */
		new MyAsyncTask() {
			@Override
			protected void onPreExectue() {
				loadDataFinish = false;
				loading.setVisibility(View.VISIBLE);
				lv.setVisibility(View.GONE);
			}

			@Override
			protected void onPostExectue() {
			
				// Reads dir, so this step relies on running after doInBackground's fill; each load
				// replaces the old adapter with a new one.
				lv.setVisibility(View.VISIBLE);
				loading.setVisibility(View.INVISIBLE);
				adapter = new FileArrayAdapter(FileChooser.this,R.layout.file_view,dir);
			    lv.setAdapter(adapter);
				loadDataFinish = true;
				
			}

			@Override
			protected void doInBackground() {
				fill(currentDir2);

				
			}

			@Override
			protected void onProgressUpdate() {

			}

		}.execute();
	}

	/**
	 * Opens a store page through the market scheme. If startActivity throws, for example when no
	 * app handles that scheme, it opens the same page through the https address instead; a failure
	 * of that second call is not caught.
	 */
	public void searchonPlay(String name) {
		try {
			String url = "market://details?id=" + name;
			Intent i1 = new Intent(Intent.ACTION_VIEW);
			i1.setData(Uri.parse(url));
			startActivity(i1);
		} catch (Exception e) {
			String url = "https://play.google.com/store/apps/details?id=" + name;
			Intent i1 = new Intent(Intent.ACTION_VIEW);
			i1.setData(Uri.parse(url));
			startActivity(i1);
		}
	}
	/**
	 * Returns the current folder path and the item's name as this activity's result, then closes
	 * the activity.
	 */
	private void onFileClick(Item o)
	{
		Intent intent = new Intent();
		intent.putExtra("GetPath",currentDir.toString());
		intent.putExtra("GetFileName",o.getName());
		setResult(RESULT_OK, intent);
		finish();
	}
	 /**
	  * Deletes everything below dir depth-first, emptying each child folder before File.delete is
	  * called on it so that non-empty folders can go; dir itself is kept.
	  */
	 void purgeDirectory(File dir) {

		        for (File file: dir.listFiles()) {
		            if (file.isDirectory()) 
		            purgeDirectory(file);
		            file.delete();
		        }
		  }


	/**
	 * Returns 0 on success and -1 otherwise. A file keeps its extension, e.g. "/a/b/photo.jpg"
	 * with "x" becomes "/a/b/x.jpg". An empty newName returns -1 without renaming. A file with no
	 * '.' in its name has no extension to keep.
	 */
	public int renameTarget(String filePath, String newName) {
		int status = -1;
		String ext = "";
		File src = new File(filePath);
		// The '.' must come after the last '/', so a dot in a parent folder's name is not taken as
		// an extension. Folders never keep one: "/a/b.d" renamed with "x" becomes "/a/x".
		if (src.isFile() && filePath.lastIndexOf(".") > filePath.lastIndexOf("/")) { // Calculating file's extension
			ext = filePath.substring(filePath.lastIndexOf("."), filePath.length());
		}
		if (newName.length() >= 1) {
			// The parent path is everything up to the last '/'; a filePath with no '/' makes
			// substring throw.
			String temp = filePath.substring(0, filePath.lastIndexOf("/"));
			File dest = new File(temp + "/" + newName + ext);
			if (src.renameTo(dest))
				status = 0;
		}

		return status;
	}


	/**
	 * Calls File.delete once on each direct child of a folder. A child folder that still has
	 * contents stays, bth itself is kept, and a plain file passed in is left alone.
	 */
	public void bharath(File bth) {


	    if (bth.isDirectory()) 
	    {
	        String[] children = bth.list();
	        for (int i = 0; i < children.length; i++)
	        {
	            new File(bth, children[i]).delete();
	        }
	    }


	}
	/**
	 * Deletes dir1 and everything under it depth-first. It stops at the first child that cannot be
	 * deleted and returns false, though what was already removed stays gone; otherwise it returns
	 * the result of deleting dir1, which for a plain file is just that one deletion.
	 */
	public static boolean deleteDir(File dir1) {

		if (dir1.isDirectory()) {
			String[] children = dir1.list();
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteDir(new File(dir1, children[i]));
				if (!success) {
					return false;
				}

				Log.v("bool", "" + success);
			}
		}
		// The directory is now empty so delete it
		return dir1.delete();
	}


}
