// Stand-in for the longevitysoft android-xml-plist library (not served by any registry).
// Written from this app's callers only.
package com.longevitysoft.android.xml.plist.domain;

/** The kinds of value an XML property list can hold (the ones this parser reads). */
public enum PListObjectType {
    DICT,
    ARRAY,
    STRING,
    REAL,
    INTEGER,
    TRUE,
    FALSE
}
