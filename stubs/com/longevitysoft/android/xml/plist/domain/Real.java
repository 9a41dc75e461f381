// Stand-in for the longevitysoft android-xml-plist library (not served by any registry).
// Written from this app's callers only.
package com.longevitysoft.android.xml.plist.domain;

/** A plist &lt;real&gt;. */
public class Real extends PListObject {

    private final Float value;

    public Real(Float value) {
        super(PListObjectType.REAL);
        this.value = value;
    }

    public Float getValue() {
        return value;
    }

    @Override
    public java.lang.String toString() {
        return java.lang.String.valueOf(value);
    }
}
