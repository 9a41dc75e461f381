// Stand-in for the longevitysoft android-xml-plist library (not served by any registry).
// Written from this app's callers only.
package com.longevitysoft.android.xml.plist;

import android.util.Log;

import org.xml.sax.helpers.DefaultHandler;

/** Holds the SAX handler a parser feeds, plus a static debug-log helper. */
public abstract class BaseXMLParser {

    protected DefaultHandler handler;

    /** Debug log line (android.util.Log, level DEBUG). A null message is logged as "null". */
    public static void CLOG(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public void setHandler(DefaultHandler handler) {
        this.handler = handler;
    }

    public DefaultHandler getHandler() {
        return handler;
    }
}
