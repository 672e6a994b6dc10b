/*
 * Exposes getters only and nothing in the class sets its fields, so their values depend entirely
 * on how the object was created. It is Serializable so it can travel as an intent extra.
 */
package com.melnoza.apps.muslimstrips.model;

import java.io.Serializable;

/**
 * The "buyEpisode" extra that BuyVideoPopupActivity reads.
 */
public class BuyHoopow implements Serializable {
    private String name;
    private String content;
    private double price;
    private String inAppKey;

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public double getPrice() {
        return price;
    }

    public String getInAppKey() {
        return inAppKey;
    }
}
