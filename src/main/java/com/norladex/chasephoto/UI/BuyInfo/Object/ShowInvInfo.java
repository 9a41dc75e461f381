/*
 * Holds a product's display details: title, model, image reference, type, three column order
 * values and an integer price. It is Serializable so it can be passed whole.
 */
package com.norladex.chasephoto.UI.BuyInfo.Object;

import java.io.Serializable;

public class ShowInvInfo implements Serializable {
    public String bia_title;
    public String bia_model;
    public String bia_imageb;
    public int bia_col1_order;
    public int bia_col2_order;
    public int bia_col3_order;
    public int bia_price;
    public String Bf_Type;
    /**
     * Leaves the strings null and the numbers zero, for callers to fill in.
     */
    public ShowInvInfo(){

    }
    /**
     * The type argument comes fourth, right after the image, even though its field is declared
     * last.
     */
    public ShowInvInfo(String title,String model,String bia_imageb,String BiType,int bia_col1_order,int bia_col2_order,int bia_col3_order,int price ) {
        this.bia_title = title;
        this.bia_model = model;
        this.Bf_Type = BiType;
        this.bia_imageb = bia_imageb;
        this.bia_col1_order = bia_col1_order;
        this.bia_col2_order = bia_col2_order;
        this.bia_col3_order = bia_col3_order;
        this.bia_price = price;
    }
}
