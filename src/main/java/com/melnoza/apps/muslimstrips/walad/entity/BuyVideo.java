/*
 * Holds one sellable chapter's fields as a plain bean that implements Serializable, so the whole
 * object can ride in an Intent extra. Nothing is checked or converted, and each field stays null
 * or 0 until its setter is called.
 */
package com.melnoza.apps.muslimstrips.walad.entity;

import java.io.Serializable;

/**
 * The Walad chapter BuyVideoPopupActivity sells, passed as the "buyVideo" extra. The thumbnail is
 * the chapter's relative image path; the popup prepends its host.
 */
public class BuyVideo implements Serializable {
    /**
     * Has a setter but no getter here, so it is only written and then carried along when the
     * object is serialized.
     */
    private String userId;
    private String id;
    private String name;
    private String content;
    private String type;
    /**
     * A double here, while WaladVideo keeps its price as text, so filling this from a WaladVideo
     * means parsing that string first.
     */
    private double price;
    private String inAppKey;
    private String thumbnail;
    private String status;
    private String duration;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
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

    public String getInAppKey() {
        return inAppKey;
    }

    public void setInAppKey(String inAppKey) {
        this.inAppKey = inAppKey;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
