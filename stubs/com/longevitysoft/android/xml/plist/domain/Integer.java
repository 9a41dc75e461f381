// Stand-in for the longevitysoft android-xml-plist library (not served by any registry).
// Written from this app's callers only.
package com.longevitysoft.android.xml.plist.domain;

/** A plist &lt;integer&gt; (named like the library's class; it shadows java.lang.Integer in this package). */
public class Integer extends PListObject {

    private final java.lang.Integer value;

    public Integer(java.lang.Integer value) {
        super(PListObjectType.INTEGER);
        this.value = value;
    }

    public java.lang.Integer getValue() {
        return value;
    }

    @Override
    public java.lang.String toString() {
        return java.lang.String.valueOf(value);
    }
}
