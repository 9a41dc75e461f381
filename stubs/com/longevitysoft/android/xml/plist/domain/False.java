// Stand-in for the longevitysoft android-xml-plist library (not served by any registry).
// Written from this app's callers only.
package com.longevitysoft.android.xml.plist.domain;

/** A plist &lt;false/&gt;. */
public class False extends PListObject {

    public False() {
        super(PListObjectType.FALSE);
    }

    public Boolean getValue() {
        return Boolean.FALSE;
    }
}
