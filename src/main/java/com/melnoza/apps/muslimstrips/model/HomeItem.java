/*
 * One entry of a home or menu list; its selected flag is the only field that can change.
 */
package com.melnoza.apps.muslimstrips.model;

/**
 * A home or menu entry: a title and a drawable resource id (0 = divider row).
 */
public class HomeItem {
    private String name;
    private int image;
    /**
     * False until setSelected is called; this class never changes it on its own.
     */
    private boolean isSelected;

    public HomeItem(String name, int image) {
        this.name = name;
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public int getImage() {
        return image;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
