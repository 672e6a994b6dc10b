/*
 * Holds one comic as plain data, including its list of Episode entries. The two thumbnail getters
 * turn a stored relative path into a full address by prefixing a fixed media base URL, and return
 * an empty string when the path is null, so they never hand callers a null. Every other getter
 * returns its stored value unchanged, and the episode list is shared by reference rather than
 * copied.
 */
package com.melnoza.apps.muslimstrips.model;

import java.util.ArrayList;

public class Comic {
	private int id;
	private String title;
	private String description;
	private String thumbnail;
	private String thumbnail_hd;
	private String publication_date;
	private int payment;
	private double price;
	private String inappkey;
	
	private String content;
	private boolean isSelected;
	
	private ArrayList<Episode> images;
	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Example: a stored thumbnail of "c1.png" comes back as the base URL followed by "c1.png",
	 * while a null thumbnail yields an empty string.
	 */
	public String getThumbnail() {
        return thumbnail != null ? "https://media.example/" + thumbnail : "";
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public String getThumbnail_hd() {
        return thumbnail_hd != null ? "https://media.example/" + thumbnail_hd : "";
	}

	public void setThumbnail_hd(String thumbnail_hd) {
		this.thumbnail_hd = thumbnail_hd;
	}
	
	/**
	 * Returns the same list instance that was passed to setImages, so changes a caller makes to it
	 * are seen by this comic; it is null until set.
	 */
	public ArrayList<Episode> getImages() {
		return images;
	}

	public void setImages(ArrayList<Episode> images) {
		this.images = images;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public String getPublication_date() {
		return publication_date;
	}

	public void setPublication_date(String publication_date) {
		this.publication_date = publication_date;
	}

	public int getPayment() {
		return payment;
	}

	public void setPayment(int payment) {
		this.payment = payment;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public String getInappkey() {
		return inappkey;
	}

	public void setInappkey(String inappkey) {
		this.inappkey = inappkey;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	
}
