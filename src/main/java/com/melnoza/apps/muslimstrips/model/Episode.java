/*
 * Holds one Episode record: an id, a cartoon_id, an order value and two image paths. Both image
 * getters prefix a fixed media base URL and return an empty string when the path is null.
 */
package com.melnoza.apps.muslimstrips.model;

public class Episode {
	private int id;
	private String image;
	private String image_hd;
	private int cartoon_id;
	private int order;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getImage() {
        return image != null ? "https://media.example/" + image : "";
	}
	public void setImage(String image) {
		this.image = image;
	}
	public String getImage_hd() {
        return image_hd != null ? "https://media.example/" + image_hd : "";
	}
	public void setImage_hd(String image_hd) {
		this.image_hd = image_hd;
	}
	public int getCartoon_id() {
		return cartoon_id;
	}
	public void setCartoon_id(int cartoon_id) {
		this.cartoon_id = cartoon_id;
	}
	public int getOrder() {
		return order;
	}
	public void setOrder(int order) {
		this.order = order;
	}
}
