/*
 * Plain model holding one setting value, dcStartMonth, as a string.
 */
package com.norladex.chasephoto.network.Model.output;

public class RealTimeSetting
{

    public String dcStartMonth;
}
