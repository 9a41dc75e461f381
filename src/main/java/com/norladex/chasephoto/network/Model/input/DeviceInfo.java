/*
 * Serializable plain model describing the client device and app, sent nested inside
 * ResRequestListModel.
 */
package com.norladex.chasephoto.network.Model.input;

import java.io.Serializable;

public class DeviceInfo implements Serializable
{
    public int DeviceType;
    public String AppVer;   //App 版本
    public String AppName;
    public String extend1;  //預留可能要傳的值
}
