// Stand-in for the longevitysoft android-xml-plist library (not served by any registry).
// Written from this app's callers only.
package com.longevitysoft.android.xml.plist.domain;

import java.util.LinkedHashMap;
import java.util.Map;

/** A plist &lt;dict&gt;: keys in document order, each mapped to its value. */
public class Dict extends PListObject {

    private final Map<java.lang.String, PListObject> configMap = new LinkedHashMap<java.lang.String, PListObject>();

    public Dict() {
        super(PListObjectType.DICT);
    }

    /** The live key/value map of this dict. */
    public Map<java.lang.String, PListObject> getConfigMap() {
        return configMap;
    }

    /** Adds or replaces one entry. */
    public void putConfig(java.lang.String key, PListObject value) {
        configMap.put(key, value);
    }
}
