/*
 * Holds one Expression record: an id, an is_primary int, a selection flag and four stored paths.
 * Each of the four path getters, including getExpression, prefixes a fixed media base URL and
 * returns an empty string for a null path, so the expression field is treated as a path just like
 * the image fields.
 */
package com.melnoza.apps.muslimstrips.model;

public class Expression {
	private int id;
	private String image1;
	private String image2;
	private String image3;
	private int is_primary;
	private boolean isSelected;
	private String expression;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getImage1() {
        return image1 != null ? "https://media.example/" + image1 : "";
	}
	public void setImage1(String image1) {
		this.image1 = image1;
	}
	public String getImage2() {
        return image2 != null ? "https://media.example/" + image2 : "";
	}
	public void setImage2(String image2) {
		this.image2 = image2;
	}
	public String getImage3() {
        return image3 != null ? "https://media.example/" + image3 : "";
	}
	public void setImage3(String image3) {
		this.image3 = image3;
	}
	/**
	 * Returned exactly as stored, with no conversion of is_primary to a boolean.
	 */
	public int getIs_primary() {
		return is_primary;
	}
	public void setIs_primary(int is_primary) {
		this.is_primary = is_primary;
	}
	public boolean isSelected() {
		return isSelected;
	}
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
	public String getExpression() {
        return expression != null ? "https://media.example/" + expression : "";
	}
	public void setExpression(String expression) {
		this.expression = expression;
	}	
}
