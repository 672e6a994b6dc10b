/*
 * Holds one avatar choice as an id and an image URL. Both fields are fixed at construction, since
 * there are no setters.
 */
package com.melnoza.apps.muslimstrips.model;

/**
 * image is returned as stored (a full URL): ProfileActivity builds an Avatar from
 * User.getAvatar() and hands getImage() back to User.setAvatar().
 */
public class Avatar {
    private int id;
    private String image;

    public Avatar(int id, String image) {
        this.id = id;
        this.image = image;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }
}
