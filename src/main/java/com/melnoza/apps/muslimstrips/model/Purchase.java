/*
 * Holds one purchased pack as Gson fills it from the server's JSON, with field names matching the
 * JSON keys except "purchase type", whose space needs @SerializedName. The getters return values
 * as stored, except type and purchase type, which turn null into an empty string, and thumbnail,
 * which gets the media host put in front. Being Serializable, a whole Purchase can go into an
 * Intent or Bundle.
 */
package com.melnoza.apps.muslimstrips.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One entry of "user/packs". type and purchase type never read as null, since PurchaseAdapter
 * calls equals/contains on them; thumbnail gets the media host prefix and stays null when absent.
 */
public class Purchase implements Serializable {
    private int id;
    private String name;
    private String type;
    private String content;
    private String state;
    private String price_format;
    private String thumbnail;
    private String date;
    @SerializedName("purchase type")
    private String purchaseType;

    public Purchase(int id, String name, String type, String content, String state, String price_format, String thumbnail, String date) {
        // Objects made with this constructor leave purchaseType unset, so their getPurchaseType()
        // gives an empty string.
        this.id = id;
        this.name = name;
        this.type = type;
        this.content = content;
        this.state = state;
        this.price_format = price_format;
        this.thumbnail = thumbnail;
        this.date = date;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type != null ? type : "";
    }

    public String getContent() {
        return content;
    }

    public String getPrice_format() {
        return price_format;
    }

    public String getThumbnail() {
        return thumbnail != null ? "https://media.example/" + thumbnail : null;
    }

    public String getDate() {
        return date;
    }

    /**
     * Contains "invite" or "rating" for a free unlock; anything else is a paid purchase.
     */
    public String getPurchaseType() {
        return purchaseType != null ? purchaseType : "";
    }
}
