/*
 * One resource entry in the response, with its ID, size, type, MD5, link, enabled flag and name.
 */
package com.norladex.chasephoto.network.Model.output;

public class ResRequestRM
{
    public int    ResId;
    public int    ResSize;
    public int    ResType;
    public String ResMD5;
    public String ResLink;
    public int ResEnabled;
    public String ResName;
}
