/*
 * Stores one text box for saving: its text, its box geometry as doubles, rotation, colour, font
 * style, and the wrapped lines computed when it is drawn. The nested FontStyle enums carry
 * SerializedName values from "0" to "3", so Gson writes them as those strings rather than by
 * constant name.
 */
package com.norladex.chasephoto.UI.EditorMain.Object;

import android.support.v4.content.ContextCompat;

import com.google.gson.annotations.SerializedName;
import com.norladex.chasephoto.AppController;
import com.norladex.chasephoto.R;

import java.io.Serializable;
import java.util.Vector;

//文字存檔
public class PageLabelViewSetting implements Serializable {

    public String text = "";
    public double width;
    public double height;
    public double x;
    public double y;
    public Vector<String> textVector;
    public FontStyle mFontStyle = new FontStyle();
    public double rotateDegree;
    /**
     * Resolved from the app's colour resource when the object is created, so AppController.context
     * must be available at that point.
     */
    public int textFontColor = ContextCompat.getColor(AppController.context, R.color.md_black_1000);


    /**
     * Compares the text exactly, without trimming, so a text made of spaces is not blank here.
     */
    public boolean isBlank() {
        if (text.equals("文字區，未輸入則會顯示空白") || text.equals("")) return true;
        else return false;
    }

    /**
     * Joins textVector while skipping entries that are exactly "\n". For example, ["ab","\n","cd"]
     * gives "abcd". Returns "" when no vector has been computed yet.
     */
    public String vector2unbreakedString() {
        StringBuffer sb = new StringBuffer();
        if(textVector == null) {
            return "";
        }
        for(int i=0; i<textVector.size();i++) {
            if(textVector.get(i).equals("\n")) {
                continue;
            }
            sb.append(textVector.get(i));
        }
        return sb.toString();
    }

    public boolean isDefaultFont() {
        return true;
    }

    public static class FontStyle implements Serializable {
        public String name = "system";
        public Alignment alignment = Alignment.CENTER;
        public Size size = Size.MEDIUM;

        /**
         * Both "" and "system" mean the platform default font, the same test drawBySetting uses to
         * pick Typeface.DEFAULT.
         */
        public boolean isDefault() {
            if (name.equals("") || name.equals("system")) {
                return true;
            } else {
                return false;
            }
        }


        public enum Alignment {     //字型對齊
            @SerializedName("0")
            LEFT(0),
            @SerializedName("1")
            CENTER(1),
            @SerializedName("2")
            RIGHT(2);

            /**
             * The int value matches the SerializedName string of each constant.
             */
            private final int value;

            public int getValue() {
                return value;
            }

            Alignment(int value) {
                this.value = value;
            }
        }

        public enum Size {          //文字大小
            @SerializedName("0")
            MEDIUM(0),
            @SerializedName("1")
            SMALL(1),
            @SerializedName("2")
            BIG(2),
            @SerializedName("3")
            SPECIAL(3);


            /**
             * The int value matches the SerializedName string of each constant.
             */
            private final int value;

            public int getValue() {
                return value;
            }

            Size(int value) {
                this.value = value;
            }
        }


    }
}
