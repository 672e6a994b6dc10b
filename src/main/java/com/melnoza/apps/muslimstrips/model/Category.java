/*
 * A read-only pair of a category's id and its display name.
 */
package com.melnoza.apps.muslimstrips.model;

public class Category {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
