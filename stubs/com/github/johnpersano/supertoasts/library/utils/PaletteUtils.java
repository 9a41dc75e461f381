// Stand-in for supertoasts 2.x's com.github.johnpersano.supertoasts.library.utils.PaletteUtils
// (2.x is not served). Written from this app's callers only.
package com.github.johnpersano.supertoasts.library.utils;

import android.graphics.Color;

/** Colour helpers for toast backgrounds. */
public final class PaletteUtils {

    /** Alpha of the "transparent" variants: 80 % opaque. */
    private static final int TRANSPARENT_ALPHA = 0xCC;

    private PaletteUtils() {
    }

    /**
     * The colour given as hex "RRGGBB" (a leading '#' is allowed) made partly transparent,
     * e.g. "000000" gives 0xCC000000.
     */
    public static int getTransparentColor(String hexRgb) {
        String hex = hexRgb.startsWith("#") ? hexRgb.substring(1) : hexRgb;
        if (hex.length() != 6) {
            throw new IllegalArgumentException("PaletteUtils: expected RRGGBB, got " + hexRgb);
        }
        int rgb = (int) Long.parseLong(hex, 16);
        return Color.argb(TRANSPARENT_ALPHA, Color.red(rgb), Color.green(rgb), Color.blue(rgb));
    }
}
