// Stand-in for the longevitysoft android-xml-plist library (not served by any registry).
// Written from this app's callers only.
package com.longevitysoft.android.xml.plist.domain;

/** One value of a parsed property list; {@link #getType()} tells which subclass it is. */
public abstract class PListObject {

    private final PListObjectType type;

    protected PListObject(PListObjectType type) {
        this.type = type;
    }

    public PListObjectType getType() {
        return type;
    }
}
