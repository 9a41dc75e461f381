/*
 * One resource entry in ResRequestListModel, with its numeric ID, MD5 digest, path and name.
 */
package com.norladex.chasephoto.network.Model.input;

public class ResRequestModel
{
    public long   ResId;
    public String ResMD5;
    public String ResPath;
    public String ResName;
}
