/*
 * Holds one Sticker: an id, a sticker_pack_id read and written through getPackId and setPackId,
 * and a path that getSticker prefixes with a fixed media base URL, or returns as an empty string
 * when null.
 */
package com.melnoza.apps.muslimstrips.model;

public class Sticker {

    private int id;

    private int sticker_pack_id;

    private String sticker;

    public int getId() { return id; }

    public void setId(int id) { this.id = id; }

    public String getSticker() { return sticker != null ? "https://media.example/" + sticker : "";  }

    public void setSticker(String sticker) { this.sticker = sticker; }

    public int getPackId() { return sticker_pack_id; }

    public void setPackId(int sticker_pack_id) { this.sticker_pack_id = sticker_pack_id; }
}
