/*
 * A shop product that is read-only apart from id, name and default image, which callers can
 * overwrite. It holds a numeric price, a description, a list of gallery image URLs and a link.
 */
package com.melnoza.apps.muslimstrips.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A shop product, passed as the "product" extra. The shop sends full URLs, returned as stored
 * (CartAdapter also copies ProductCart's image into image_default).
 */
public class Product implements Serializable {
    private int id;
    private String name;
    /**
     * A number, unlike the formatted price text carried by ProductCart.
     */
    private double price;
    private String image_default;
    private String description;
    /**
     * Null unless set; nothing here substitutes an empty list.
     */
    private ArrayList<String> images;
    private String link;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getPrice() {
        return price;
    }

    public String getImage_default() {
        return image_default;
    }

    public void setImage_default(String image_default) {
        this.image_default = image_default;
    }

    public String getDescription() {
        return description;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public String getLink() {
        return link;
    }
}
