/*
 * Holds one coupon record and carries it across a Parcel. It has ro_ ids and amounts, inv_ fields,
 * seq and a selected flag. The no-arg constructor makes an empty record. The Parcel constructor
 * reads the seven values and the flag in the same order that writeToParcel writes them, so both
 * methods must change together.
 */
package com.norladex.chasephoto.network.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class CouponDataModel implements Parcelable {

    public String ro_id_show;
    public String ro_id_tmp;
    public String ro_amt_show;
    public int ro_amt;
    public String inv_no;
    public String inv_ref_na;
    public String seq;
    public boolean selected;


    public CouponDataModel() {
    }

    protected CouponDataModel(Parcel in) {
        ro_id_show = in.readString();
        ro_id_tmp = in.readString();
        ro_amt_show = in.readString();
        ro_amt = in.readInt();
        inv_no = in.readString();
        inv_ref_na = in.readString();
        seq = in.readString();
        // The flag travels as one byte. writeToParcel writes 1 for true and 0 for false, and any
        // non-zero byte reads back as true.
        selected = in.readByte() != 0;
    }

    public static final Creator<CouponDataModel> CREATOR = new Creator<CouponDataModel>() {
        @Override
        public CouponDataModel createFromParcel(Parcel in) {
            return new CouponDataModel(in);
        }

        @Override
        public CouponDataModel[] newArray(int size) {
            return new CouponDataModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ro_id_show);
        dest.writeString(ro_id_tmp);
        dest.writeString(ro_amt_show);
        dest.writeInt(ro_amt);
        dest.writeString(inv_no);
        dest.writeString(inv_ref_na);
        dest.writeString(seq);
        dest.writeByte((byte) (selected ? 1 : 0));
    }
}
