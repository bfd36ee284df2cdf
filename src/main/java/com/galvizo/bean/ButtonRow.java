package com.galvizo.bean;

/**
 * One row of the album list: the category id and its name.
 */
public class ButtonRow {
	private int cateId;
	private String name;

	public ButtonRow(int cateId, String name) {
		this.cateId = cateId;
		this.name = name;
	}

	public int getCateId() {
		return cateId;
	}

	public String getName() {
		return name;
	}
}
