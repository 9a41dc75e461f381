/*
 * Describes one text item on a page: id, size, local path, file size, orientation, rotation, file
 * name, processed flag and index.
 */
package com.norladex.chasephoto.UI.editor.ObjectType;

import java.io.Serializable;

public class TEXTInfo implements Serializable {
    public String id;
    public float width;
    public float height;
    public String localpath;
    public long fileSize;
    public int orientation;
    public float rotateDegree;
    public String fileName;
    public int processed;
    public int idx;

    public TEXTInfo() {}

    /**
     * Fixes rotateDegree at 0 and processed at 1; orientation, fileName and idx keep their
     * defaults, and the no-argument constructor leaves processed at 0.
     */
    public TEXTInfo(String _id, float _w, float _h, String _localpath, long _fs) {
        this.id = _id;
        this.width = _w;
        this.height = _h;
        this.localpath = _localpath;
        this.fileSize = _fs;
        this.rotateDegree = 0;
        this.processed = 1;
    }

}
