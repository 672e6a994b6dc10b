/*
 * One read-only cart line, identified by its product id together with its combination id.
 */
package com.melnoza.apps.muslimstrips.model;

/**
 * A cart line as the shop sends it; the price is already formatted text, the image a full URL.
 */
public class ProductCart {
    private int id;
    private int idCombination;
    private String name;
    private String price;
    /**
     * The line's quantity; nothing here multiplies the price by it.
     */
    private int quantity;
    private String image;

    public int getId() {
        return id;
    }

    public int getIdCombination() {
        return idCombination;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getImage() {
        return image;
    }
}
