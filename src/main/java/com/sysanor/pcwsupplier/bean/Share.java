package com.sysanor.pcwsupplier.bean;

// Content of a WeChat mini program share
public class Share {
    // Web page shown when the mini program cannot be opened
    private String url;
    // Original id of the mini program
    private String userName;
    // Page path inside the mini program
    private String path;
    /**
     * Title and description of the share message.
     */
    private String title;
    private String desc;

    /**
     * Needed for the share even when the mini program itself opens.
     */
    public String getUrl() {
        return url;
    }

    public String getUserName() {
        return userName;
    }

    public String getPath() {
        return path;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }
}
