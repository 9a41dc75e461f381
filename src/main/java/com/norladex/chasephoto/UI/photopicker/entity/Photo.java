package com.norladex.chasephoto.UI.photopicker.entity;

/**
 * One photo of the device's media store. The absolute file path is its identity.
 */
public class Photo {
    private String path;

    public Photo(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
