/*
 * Holds EMAIL and func_id with the returned code, message and _isDuplicate flag.
 */
package com.norladex.chasephoto.network.Model;

public class CheckEmailModel {

    public String func_id;
    public String EMAIL;
    public boolean _isDuplicate;
    public int PHPRTNCODE;
    public String PHPRTNMSG;
}
