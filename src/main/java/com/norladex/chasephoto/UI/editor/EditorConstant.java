/*
 * String tags naming the editor and PDF browser activities.
 */
package com.norladex.chasephoto.UI.editor;

public class EditorConstant {
    public static final String TAG_ACTIVITY_EDITOR = "TAG_ACTIVITY_EDITOR";
    public static final String TAG_ACTIVITY_PDFBROWSER = "TAG_ACTIVITY_PDFBROWSER";
}
