/*
 * Holds the texts shown for one listed file or folder, together with its path, an image string and
 * a long, and orders rows by name with case ignored, so "alpha" comes before "Zeta".
 */
package com.ixsavia.clean;

import android.graphics.Bitmap;

/**
 * One row of the file list. Items order by name, ignoring case.
 */
public class Item implements Comparable<Item> {
	private String name;
	private String data;
	private String date;
	private String path;
	private String image;
	private long value;

	public Item(String name, String data, String date, String path, String image, long value, Bitmap thumbnail) {
		this.name = name;
		this.data = data;
		this.date = date;
		this.path = path;
		this.image = image;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getData() {
		return data;
	}

	public String getDate() {
		return date;
	}

	public String getPath() {
		return path;
	}

	public String getImage() {
		return image;
	}

	public long getValue() {
		return value;
	}

	@Override
	public int compareTo(Item o) {
		// A leading space sorts before '.', so " Images" precedes ".txt"; a null name on either
		// side throws.
		return name.compareToIgnoreCase(o.getName());
	}
}
