package com.allevik.android.Models;

/**
 * One home-screen banner: its image URL and the link a tap opens (may be empty).
 */
public class Banner {
    private String image;
    private String link;

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }
}
