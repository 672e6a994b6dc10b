/*
 * Holds one user-made image as Gson reads it, with fields named like the JSON keys. Only
 * likes_count, like and isSelected have setters, so every other value stays as received. Being
 * Serializable, an item can go into an Intent or Bundle whole.
 */
package com.melnoza.apps.muslimstrips.model;

import java.io.Serializable;

/**
 * An image a user made with the story maker. detail is the Scene JSON as a string, handed to
 * GeneratorActivity as is; image gets the media host prefix like Comic's paths.
 */
public class UserScene implements Serializable {
    private int id;
    private String image;
    private int likes_count;
    private int like;
    private String name;
    private String laureat_date;
    private int scene_id;
    private String detail;
    private int status;
    private boolean isSelected;

    public int getId() {
        return id;
    }

    public String getImage() {
        // Unlike Purchase.getThumbnail, a missing image gives an empty string rather than null.
        return image != null ? "https://media.example/" + image : "";
    }

    public int getLikes_count() {
        return likes_count;
    }

    public void setLikes_count(int likes_count) {
        this.likes_count = likes_count;
    }

    /**
     * 1 when the connected user likes this image, 0 otherwise.
     */
    public int getLike() {
        return like;
    }

    public void setLike(int like) {
        this.like = like;
    }

    public String getName() {
        return name;
    }

    public String getLaureat_date() {
        return laureat_date;
    }

    public int getScene_id() {
        return scene_id;
    }

    public String getDetail() {
        return detail;
    }

    public int getStatus() {
        return status;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
