// Stand-in for the longevitysoft android-xml-plist library (not served by any registry).
// Written from this app's callers only.
package com.longevitysoft.android.xml.plist.domain;

/** A plist &lt;true/&gt;. */
public class True extends PListObject {

    public True() {
        super(PListObjectType.TRUE);
    }

    public Boolean getValue() {
        return Boolean.TRUE;
    }
}
