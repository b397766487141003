/*
 * A promotion with id, title, text content and images; each image carries only the URL of its
 * small picture, and nothing here can be changed.
 */
package com.sysanor.pcwsupplier.bean;

import java.util.List;

public class Promotion {
    private int id;
    private String title;
    private String content;
    private List<Image> imgs;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public List<Image> getImgs() {
        return imgs;
    }

    public static class Image {
        private String smallpicUrl;

        public String getSmallpicUrl() {
            return smallpicUrl;
        }
    }
}
