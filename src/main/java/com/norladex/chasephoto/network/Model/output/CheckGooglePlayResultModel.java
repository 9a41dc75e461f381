/*
 * Plain result model holding a success flag plus local and online version strings.
 */
package com.norladex.chasephoto.network.Model.output;

public class CheckGooglePlayResultModel
{
    public boolean bSuccess;
    public String localVersion;
    public String onlineVersion;
}
