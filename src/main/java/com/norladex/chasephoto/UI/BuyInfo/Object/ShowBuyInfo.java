/*
 * Holds the texts of one display row: up to three left-hand lines and one right-hand text. It is
 * Serializable so rows can be passed whole.
 */
package com.norladex.chasephoto.UI.BuyInfo.Object;

import java.io.Serializable;

public class ShowBuyInfo implements Serializable {

    public String leftline1;
    public String leftline2;
    public String leftline3;
    public String rigthtext;
    /**
     * Only the first left line and the right text are set here. leftline2 and leftline3 stay null.
     */
    public ShowBuyInfo(String leftline1,String tempRightText){
        this.leftline1 = leftline1;
        this.rigthtext = tempRightText;
    }
    public ShowBuyInfo(String leftline1,String leftline2,String leftline3,String tempRightText){
        this.leftline1 = leftline1;
        this.leftline2 = leftline2;
        this.leftline3 = leftline3;
        this.rigthtext = tempRightText;
    }
}
