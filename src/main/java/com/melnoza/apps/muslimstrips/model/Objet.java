/*
 * A mutable bean with two groups of fields. One group describes the catalogue item: id, image
 * paths, width and height. The other places it on a scene: tag, type, direction, text, position,
 * rotation, scale, pivots and the screen width it was laid out on. Every getter and setter is
 * plain, with no checks, so whatever the editor sets is exactly what gets saved.
 */
package com.melnoza.apps.muslimstrips.model;

/**
 * An emoticon from "emoticones", and an item placed on a story-maker scene (tag "emoticon",
 * "text" or "bulle"), saved with the Scene JSON and restored from it. Every getter returns
 * exactly what was set: no media host prefix, since image and image_hd are copied from one Objet
 * to another and go through the saved JSON.
 */
public class Objet {
    private int id;
    private String image;
    private String image_hd;
    /**
     * Plain ints; no unit or range is enforced here.
     */
    private int width;
    private int height;

    private int objetId;
    /**
     * Free text; nothing in this class limits it to the values the editor uses.
     */
    private String tag;
    /**
     * Plain ints whose meaning is decided by the code that sets them.
     */
    private int type;
    private int direction;
    private String text;
    private float x;
    private float y;
    /**
     * Rotation, scale and the pivots are floats stored as given, with no range checks; a scale of
     * 0 or a negative rotation is kept as is.
     */
    private float rotation;
    private float scale;
    private float pivotX;
    private float pivotY;
    /**
     * Stored together with x, y and scale so a placement can be related to a screen of another
     * width. For example, 1080 stored and 720 now gives 1.5, where int division would give 1.
     */
    private float screenWidth;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImage_hd() {
        return image_hd;
    }

    public void setImage_hd(String image_hd) {
        this.image_hd = image_hd;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getObjetId() {
        return objetId;
    }

    public void setObjetId(int objetId) {
        this.objetId = objetId;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public float getPivotX() {
        return pivotX;
    }

    public void setPivotX(float pivotX) {
        this.pivotX = pivotX;
    }

    public float getPivotY() {
        return pivotY;
    }

    public void setPivotY(float pivotY) {
        this.pivotY = pivotY;
    }

    /**
     * A float, so that dividing it by the screen width gives a fractional ratio.
     */
    public float getScreenWidth() {
        return screenWidth;
    }

    public void setScreenWidth(float screenWidth) {
        this.screenWidth = screenWidth;
    }
}
