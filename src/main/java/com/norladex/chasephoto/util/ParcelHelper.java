package com.norladex.chasephoto.util;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Deep copies of Parcelable objects: the object is written to a Parcel and read back.
 */
public class ParcelHelper
{
    public static <T extends Parcelable> T copy(T orig)
    {
        if (orig == null)
            return null;
        Parcel parcel = Parcel.obtain();
        try
        {
            parcel.writeParcelable(orig, 0);
            parcel.setDataPosition(0);
            return parcel.readParcelable(orig.getClass().getClassLoader());
        }
        finally
        {
            parcel.recycle();
        }
    }
}
