/*
 * Holds one Scene as plain data: colors, a typo value, image paths, a count, payment and pack_id,
 * plus lists of Person and Objet entries. The thumbnail getter and the three decor image getters
 * prefix a fixed media base URL and return an empty string for a null path, while color_fond,
 * color_typo and typo come back exactly as stored. The list getters return the stored instances
 * rather than copies, so edits made by callers change the scene.
 */
package com.melnoza.apps.muslimstrips.model;

import java.util.ArrayList;

public class Scene {
	private int id;
	private String thumbnail;
	private String color_fond;
	private String color_typo;
	private String decor_image1;
	private String decor_image2;
	private String decor_image3;
	/**
	 * homme, femme and persons are three separate Person lists, and nothing here keeps them in
	 * step, so each one must be set on its own.
	 */
	private ArrayList<Person> homme;
	private ArrayList<Person> femme;
	/**
	 * count_persons is a stored number that is not computed from any list, and it is not checked
	 * against persons.
	 */
	private int count_persons;
	private String typo;
	
	private ArrayList<Person> persons;
	private ArrayList<Objet> objets;
	
	private int payment;
	private int pack_id;
	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getThumbnail() {
        return thumbnail != null ? "https://media.example/" + thumbnail : "";
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	/**
	 * Unlike the image getters, the color getters add no base URL and may return null.
	 */
	public String getColor_fond() {
		return color_fond;
	}

	public void setColor_fond(String color_fond) {
		this.color_fond = color_fond;
	}

	public String getColor_typo() {
		return color_typo;
	}

	public void setColor_typo(String color_typo) {
		this.color_typo = color_typo;
	}

	public String getDecor_image1() {
        return decor_image1 != null ? "https://media.example/" + decor_image1 : "";
	}

	public void setDecor_image1(String decor_image1) {
		this.decor_image1 = decor_image1;
	}

	public String getDecor_image2() {
        return decor_image2 != null ? "https://media.example/" + decor_image2 : "";
	}

	public void setDecor_image2(String decor_image2) {
		this.decor_image2 = decor_image2;
	}

	public String getDecor_image3() {
        return decor_image3 != null ? "https://media.example/" + decor_image3 : "";
	}

	public void setDecor_image3(String decor_image3) {
		this.decor_image3 = decor_image3;
	}

	public ArrayList<Person> getHomme() {
		return homme;
	}

	public void setHomme(ArrayList<Person> homme) {
		this.homme = homme;
	}

	public ArrayList<Person> getFemme() {
		return femme;
	}

	public void setFemme(ArrayList<Person> femme) {
		this.femme = femme;
	}

	public int getCount_persons() {
		return count_persons;
	}

	public void setCount_persons(int count_persons) {
		this.count_persons = count_persons;
	}

	public String getTypo() {
		return typo;
	}
	
	public void setTypo(String typo) {
		this.typo = typo;
	}
	
	public ArrayList<Person> getPersons() {
		return persons;
	}

	public void setPersons(ArrayList<Person> persons) {
		this.persons = persons;
	}

	public ArrayList<Objet> getObjets() {
		return objets;
	}

	public void setObjets(ArrayList<Objet> objets) {
		this.objets = objets;
	}

	public int getPayment() {
		return payment;
	}

	public void setPayment(int payment) {
		this.payment = payment;
	}

	public int getPack_id() {
		return pack_id;
	}

	public void setPack_id(int pack_id) {
		this.pack_id = pack_id;
	}

}
