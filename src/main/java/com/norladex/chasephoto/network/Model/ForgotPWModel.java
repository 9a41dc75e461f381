/*
 * Holds MEMBER_EMAIL and func_id with the returned code and message.
 */
package com.norladex.chasephoto.network.Model;

public class ForgotPWModel {

    public String func_id;

    //input
    public String MEMBER_EMAIL;

    //output
    public int PHPRTNCODE;
    public String PHPRTNMSG;
}
