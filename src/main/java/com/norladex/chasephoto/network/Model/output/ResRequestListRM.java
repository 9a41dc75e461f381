/*
 * Response holding a version code, resource entries and two settings blobs as raw JSON strings.
 */
package com.norladex.chasephoto.network.Model.output;

import java.util.List;

public class ResRequestListRM
{
    public String ResVerCode;
    public List<ResRequestRM> ResModelArray;

    public String RealTimeSettingJSON;
    public String ResSettingJSON;
}
