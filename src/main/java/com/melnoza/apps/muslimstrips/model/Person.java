/*
 * Holds one Person record: an id, a name, a selection flag, an image path and two Expression
 * references. getImage prefixes a fixed media base URL and returns an empty string for a null
 * path.
 */
package com.melnoza.apps.muslimstrips.model;

public class Person {
	private int id;
	private String image;
	private String name;
	private boolean isSelected;
	private Expression expression1;
	private Expression expression2;
	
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
	
	/**
	 * This pair reads and writes the expression1 field, while expression2 has its own getter and
	 * setter.
	 */
	public Expression getExpression() {
		return expression1;
	}
	
	public void setExpression(Expression expression1) {
		this.expression1 = expression1;
	}
	
	public boolean isSelected() {
		return isSelected;
	}
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
	public Expression getExpression2() {
		return expression2;
	}
	public void setExpression2(Expression expression2) {
		this.expression2 = expression2;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	
}
