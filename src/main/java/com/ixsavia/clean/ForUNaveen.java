/*
 * Pairs an Item with a checked flag; FileChooser reads isSelected on these to choose which rows to
 * delete.
 */
package com.ixsavia.clean;

public class ForUNaveen {

	public boolean b;
	public boolean selected;
	public Item appinfo;
	public ForUNaveen(Item appinfo,boolean r) {

		this.appinfo=appinfo;
		this.selected=r;

	}
	/**
	 * appinfo stays null with this constructor, so getName returns null until setName is called.
	 */
	public ForUNaveen(boolean flagged) {

		selected=flagged;


	}

	public Item getName() {
		return appinfo;
	}

	public void setName(Item appinfo) {
		this.appinfo = appinfo;
	}


	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}


}
