/*
 * Input model bundling a resource version code, the DeviceInfo and one ResRequestModel per
 * resource.
 */
package com.norladex.chasephoto.network.Model.input;

import java.util.List;

public class ResRequestListModel
{
    public String ResVerCode;
    public DeviceInfo mDeviceInfo;
    public List<ResRequestModel> ResModelArray;
}
