/*
 * A read-only pair of item id and type. With no setters or constructor, both fields stay null
 * unless something fills them reflectively, as a JSON mapper does.
 */
package com.melnoza.apps.muslimstrips.walad.entity;

/**
 * One purchase from hoopowAPI /purchase/getObjectsByParentId.
 */
public class HoopowPurchase {
    private String itemId;
    private String type;

    public String getItemId() {
        return itemId;
    }

    public String getType() {
        return type;
    }
}
