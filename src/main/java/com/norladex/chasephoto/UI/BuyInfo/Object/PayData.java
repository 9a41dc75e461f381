/*
 * Carries a payment type and its description between Android components as a Parcelable. Both
 * fields default to empty strings.
 */
package com.norladex.chasephoto.UI.BuyInfo.Object;

import android.os.Parcel;
import android.os.Parcelable;

public class PayData implements Parcelable {
    public String type = "";
    public String paydescripton = "";
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here must match the read order in createFromParcel: type first, then
     * paydescripton. If the two disagree, the fields come back swapped.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(paydescripton);
    }

    public PayData(){   }

    public static final Creator<PayData> CREATOR = new Creator<PayData>() {

        public PayData createFromParcel(Parcel source) {
            PayData mData = new PayData();
            mData.type = source.readString();
            mData.paydescripton = source.readString();
            return mData;
        }

        public PayData[] newArray(int size) {
            return new PayData[size];
        }
    };
}
