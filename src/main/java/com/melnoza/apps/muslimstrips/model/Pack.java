/*
 * A pack that is read-only apart from id and price, which both have setters. Name, content and the
 * in-app key are returned as sent.
 */
package com.melnoza.apps.muslimstrips.model;

import java.io.Serializable;

/**
 * A scenes or stickers pack, passed as the "pack" extra. The thumbnail gets the media host prefix
 * and stays null when absent (callers then show a placeholder).
 */
public class Pack implements Serializable {
    private int id;
    private String name;
    private String thumbnail;
    private double price;
    /**
     * payment and is_purchased are ints taken as sent, not booleans; nothing in this class
     * interprets their values.
     */
    private int payment;
    private String inappkey;
    private String content;
    private int is_purchased;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getThumbnail() {
        // The prefix is added on every call to the raw path, which nothing in this class modifies,
        // so callers must not add the host again.
        return thumbnail != null ? "https://media.example/" + thumbnail : null;
    }

    public double getPrice() {
        return price;
    }

    /**
     * Alongside id, the only field callers can overwrite after loading.
     */
    public void setPrice(double price) {
        this.price = price;
    }

    public int getPayment() {
        return payment;
    }

    public String getInappkey() {
        return inappkey;
    }

    public String getContent() {
        return content;
    }

    public int getIs_purchased() {
        return is_purchased;
    }
}
