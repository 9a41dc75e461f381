// Stand-in for the longevitysoft android-xml-plist library (not served by any registry).
// Written from this app's callers only.
package com.longevitysoft.android.xml.plist.domain;

/** A plist &lt;string&gt; (named like the library's class; it shadows java.lang.String in this package). */
public class String extends PListObject {

    private final java.lang.String value;

    public String(java.lang.String value) {
        super(PListObjectType.STRING);
        this.value = value;
    }

    public java.lang.String getValue() {
        return value;
    }

    @Override
    public java.lang.String toString() {
        return value;
    }
}
