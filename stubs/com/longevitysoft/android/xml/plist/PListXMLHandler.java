// Stand-in for the longevitysoft android-xml-plist library (not served by any registry).
// Written from this app's callers only.
package com.longevitysoft.android.xml.plist;

import com.longevitysoft.android.xml.plist.domain.Array;
import com.longevitysoft.android.xml.plist.domain.Dict;
import com.longevitysoft.android.xml.plist.domain.False;
import com.longevitysoft.android.xml.plist.domain.PList;
import com.longevitysoft.android.xml.plist.domain.PListObject;
import com.longevitysoft.android.xml.plist.domain.Real;
import com.longevitysoft.android.xml.plist.domain.True;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import java.io.StringReader;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * SAX handler that builds the object tree of an XML property list: dict, array, key, string,
 * real, integer, true and false. Other value elements are rejected. The result is available from
 * {@link #getPlist()} after parsing; each parse starts a new PList.
 */
public class PListXMLHandler extends DefaultHandler {

    /** An open dict or array and, for a dict, the key waiting for its value. */
    private static final class Frame {
        final PListObject container;
        String pendingKey;

        Frame(PListObject container) {
            this.container = container;
        }
    }

    private PList plist;
    private final Deque<Frame> stack = new ArrayDeque<Frame>();
    private StringBuilder text;

    public PList getPlist() {
        return plist;
    }

    /** The plist DOCTYPE names Apple's DTD; it is never fetched. */
    @Override
    public InputSource resolveEntity(String publicId, String systemId) {
        return new InputSource(new StringReader(""));
    }

    @Override
    public void startDocument() {
        plist = new PList();
        stack.clear();
        text = null;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        String name = elementName(localName, qName);
        if ("plist".equals(name)) {
            return;
        }
        if ("dict".equals(name)) {
            stack.push(new Frame(new Dict()));
        } else if ("array".equals(name)) {
            stack.push(new Frame(new Array()));
        } else if ("key".equals(name) || "string".equals(name) || "real".equals(name) || "integer".equals(name)) {
            text = new StringBuilder();
        } else if (!"true".equals(name) && !"false".equals(name)) {
            // Any element besides plist, dict, array, key, string, real, integer, true and false
            // stops the parse here, so a date or data value fails in this stub, while the
            // library's handler reads both.
            throw new SAXException("unsupported plist element <" + name + ">");
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        if (text != null) {
            text.append(ch, start, length);
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        String name = elementName(localName, qName);
        if ("plist".equals(name)) {
            return;
        }
        if ("dict".equals(name) || "array".equals(name)) {
            Frame done = stack.pop();
            attach(done.container);
        } else if ("key".equals(name)) {
            Frame top = stack.peek();
            if (top == null || !(top.container instanceof Dict)) {
                throw new SAXException("<key> outside a <dict>");
            }
            top.pendingKey = takeText();
        } else if ("string".equals(name)) {
            attach(new com.longevitysoft.android.xml.plist.domain.String(takeText()));
        } else if ("real".equals(name)) {
            String value = takeText().trim();
            try {
                attach(new Real(Float.valueOf(value)));
            } catch (NumberFormatException e) {
                throw new SAXException("bad <real> value: " + value);
            }
        } else if ("integer".equals(name)) {
            String value = takeText().trim();
            try {
                attach(new com.longevitysoft.android.xml.plist.domain.Integer(Integer.valueOf(value)));
            } catch (NumberFormatException e) {
                throw new SAXException("bad <integer> value: " + value);
            }
        } else if ("true".equals(name)) {
            attach(new True());
        } else if ("false".equals(name)) {
            attach(new False());
        }
    }

    @Override
    public void endDocument() throws SAXException {
        if (!stack.isEmpty()) {
            throw new SAXException("unclosed <dict> or <array>");
        }
    }

    private String takeText() {
        String value = text == null ? "" : text.toString();
        text = null;
        return value;
    }

    /** Puts a finished value into the open container, or makes it the root. */
    private void attach(PListObject value) throws SAXException {
        Frame top = stack.peek();
        if (top == null) {
            if (plist.getRootElement() != null) {
                throw new SAXException("more than one root value in <plist>");
            }
            plist.setRootElement(value);
        } else if (top.container instanceof Dict) {
            if (top.pendingKey == null) {
                throw new SAXException("value without a <key> in <dict>");
            }
            ((Dict) top.container).putConfig(top.pendingKey, value);
            top.pendingKey = null;
        } else {
            ((Array) top.container).add(value);
        }
    }

    private static String elementName(String localName, String qName) {
        return qName != null && qName.length() > 0 ? qName : localName;
    }
}
