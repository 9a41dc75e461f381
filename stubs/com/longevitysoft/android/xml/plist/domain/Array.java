// Stand-in for the longevitysoft android-xml-plist library (not served by any registry).
// Written from this app's callers only.
package com.longevitysoft.android.xml.plist.domain;

import java.util.ArrayList;
import java.util.List;

/** A plist &lt;array&gt;: values in document order. */
public class Array extends PListObject {

    private final List<PListObject> items = new ArrayList<PListObject>();

    public Array() {
        super(PListObjectType.ARRAY);
    }

    public PListObject get(int index) {
        return items.get(index);
    }

    public int size() {
        return items.size();
    }

    public void add(PListObject value) {
        items.add(value);
    }
}
