/*
 * Gson adapter for Date. It writes a non-null date as US default date-time text. It reads null, a
 * millisecond number, or text tried against four formats in turn.
 */
package com.norladex.chasephoto.Library.Gson;

import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Reads a Date written by a plain Gson (its default US or local date-time text), an ISO 8601 text
 * or a number of milliseconds; writes the plain Gson form.
 */
public class ImprovedDateTypeAdapter extends TypeAdapter<Date> {

    /**
     * New formats are built on each call, so no DateFormat instance is shared between reads or
     * writes; DateFormat is not thread-safe.
     */
    private DateFormat[] formats() {
        return new DateFormat[]{
                DateFormat.getDateTimeInstance(DateFormat.DEFAULT, DateFormat.DEFAULT, Locale.US),
                DateFormat.getDateTimeInstance(DateFormat.DEFAULT, DateFormat.DEFAULT),
                new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US),
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)};
    }

    @Override
    public void write(JsonWriter out, Date value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        out.value(formats()[0].format(value));
    }

    @Override
    public Date read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        // A JSON number is taken as milliseconds since the epoch.
        if (in.peek() == JsonToken.NUMBER)
            return new Date(in.nextLong());
        String text = in.nextString();
        // The first format that parses wins: the US form, then the local form, then the two
        // ISO-like patterns. The ISO-like patterns are read in the device's time zone.
        for (DateFormat format : formats()) {
            try {
                return format.parse(text);
            } catch (ParseException e) {
                // try the next form
            }
        }
        // Text that no format accepts fails the whole Gson read.
        throw new JsonParseException("Unparseable date: " + text);
    }
}
