/*
 * A read-only news item carrying a title, a date, the content and two image paths.
 */
package com.melnoza.apps.muslimstrips.model;

import java.io.Serializable;

/**
 * Passed as the "news" extra. image and thumbnail get the media host prefix and stay null when
 * absent (NewsAdapter tests the image for null).
 */
public class News implements Serializable {
    private String title;
    /**
     * Kept as the text that was sent; it is not parsed here.
     */
    private String date;
    private String content;
    private String image;
    private String thumbnail;

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        // The prefix is added on every call to the raw stored path, which never changes. A stored
        // "a.jpg" is returned as the host prefix followed by "a.jpg".
        return image != null ? "https://media.example/" + image : null;
    }

    public String getThumbnail() {
        return thumbnail != null ? "https://media.example/" + thumbnail : null;
    }
}
