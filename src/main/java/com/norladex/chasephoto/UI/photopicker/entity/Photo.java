package com.norladex.chasephoto.UI.photopicker.entity;

/**
 * One photo of the device's media store. The absolute file path is its identity.
 */
public class Photo {
    private long id;
    private String path;

    public Photo(long id, String path) {
        this.id = id;
        this.path = path;
    }

    public long getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Photo)) return false;
        Photo photo = (Photo) o;
        return path != null ? path.equals(photo.path) : photo.path == null;
    }

    @Override
    public int hashCode() {
        return path != null ? path.hashCode() : 0;
    }
}
