/*
 * Holds one chapter's server fields exactly as received, plus three pieces of screen state kept on
 * the same object. Most server fields have getters only, so they are filled reflectively. id and
 * chapterKey also have setters, which lets hand-made entries carry them. No value is validated or
 * normalised.
 */
package com.melnoza.apps.muslimstrips.walad.entity;

/**
 * A Walad chapter from the melnozaAPI "chapter" array, or a placeholder made by hand. Values are
 * returned as stored: callers prepend their own host to imageChapter. paid, position and selected
 * are set by the screens, not by the server.
 */
public class WaladVideo {
    private String id;
    private String name;
    private String description;
    private String imageChapter;
    /**
     * Kept as text, unlike BuyVideo's double price, so code that compares or copies it must parse
     * it first.
     */
    private String price;
    private String inAppKey;
    private String status;
    private String duration;
    private String vimeoKey;
    /**
     * Primitive, so it reads 0 when the data lacks it or nothing has set it.
     */
    private int chapterKey;

    /**
     * These three fields start as false, 0 and false on every new object until a screen sets them.
     */
    private boolean paid;
    private int position;
    private boolean isSelected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getImageChapter() {
        return imageChapter;
    }

    /**
     * A number as text; "0" means free.
     */
    public String getPrice() {
        return price;
    }

    public String getInAppKey() {
        return inAppKey;
    }

    public String getStatus() {
        return status;
    }

    public String getDuration() {
        return duration;
    }

    public String getVimeoKey() {
        return vimeoKey;
    }

    public int getChapterKey() {
        return chapterKey;
    }

    public void setChapterKey(int chapterKey) {
        this.chapterKey = chapterKey;
    }

    public boolean isPaid() {
        return paid;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
