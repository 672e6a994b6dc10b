/*
 * Holds the shop's cart answer as read-only data: the product lines, their count and the totals
 * exactly as the shop formatted them.
 */
package com.melnoza.apps.muslimstrips.model;

import java.util.ArrayList;

/**
 * The whole cart the shop answers with; the totals are formatted text.
 */
public class Cart {
    private ArrayList<ProductCart> products;
    /**
     * Taken as sent rather than computed from the products list.
     */
    private int nbTotalProducts;
    private String productTotal;
    /**
     * Kept as strings, so no arithmetic is done on any total in this class.
     */
    private String total;
    private String shippingCost;

    public ArrayList<ProductCart> getProducts() {
        return products;
    }

    public int getNbTotalProducts() {
        return nbTotalProducts;
    }

    public String getProductTotal() {
        return productTotal;
    }

    public String getTotal() {
        return total;
    }

    public String getShippingCost() {
        return shippingCost;
    }
}
