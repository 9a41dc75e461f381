// Stand-in for the longevitysoft android-xml-plist library (not served by any registry).
// Written from this app's callers only.
package com.longevitysoft.android.xml.plist;

import org.xml.sax.InputSource;

import java.io.StringReader;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * Parses an XML property list held in a String with the platform SAX parser, feeding the handler
 * set with {@link #setHandler} (a {@link PListXMLHandler}, from which the result is read).
 */
public class PListXMLParser extends BaseXMLParser {

    /**
     * Parses {@code xml}. Throws IllegalArgumentException when the text is null or is not a
     * well-formed plist, and IllegalStateException when no handler was set.
     */
    public void parse(String xml) {
        if (xml == null) {
            throw new IllegalArgumentException("PListXMLParser.parse: null input");
        }
        if (handler == null) {
            throw new IllegalStateException("PListXMLParser.parse: no handler set");
        }
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setNamespaceAware(false);
            factory.setValidating(false);
            SAXParser saxParser = factory.newSAXParser();
            saxParser.parse(new InputSource(new StringReader(xml)), handler);
        } catch (Exception e) {
            throw new IllegalArgumentException("PListXMLParser.parse: " + e.getMessage(), e);
        }
    }
}
