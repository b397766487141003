/*
 * Pairs an image's numeric id with the URL of its thumbnail.
 */
package com.sysanor.pcwsupplier.bean;

// An uploaded product image
public class Picture {
    private int imgId;
    private String thumbUrl;

    public int getImgId() {
        return imgId;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }
}
