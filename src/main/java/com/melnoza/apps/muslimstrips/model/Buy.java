/*
 * Carries one purchase offer between screens as a Serializable bean. It has a setter for every
 * field, so callers fill it in step by step.
 */
package com.melnoza.apps.muslimstrips.model;

import java.io.Serializable;

/**
 * What BuyPopupActivity sells, passed as the "buy" extra. Filled by hand from a Pack or the
 * episodes, with values that are already final (the thumbnail is a full URL or null).
 */
public class Buy implements Serializable {
    private int id;
    private String name;
    private String content;
    /**
     * Free text chosen by the caller; nothing in this class checks its value.
     */
    private String type;
    /**
     * A double passed through as given; no currency or rounding is applied here.
     */
    private double price;
    private String inappkey;
    private String thumbnail;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}
