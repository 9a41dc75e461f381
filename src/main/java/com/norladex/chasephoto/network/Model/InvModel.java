/*
 * A Parcelable record of one item with four strings (model, type, title, image) and four ints
 * (price, count, original price and diff_price). Only the Parcel constructor exists, so instances
 * come from CREATOR, including through typed list reads.
 */
package com.norladex.chasephoto.network.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class InvModel implements Parcelable {


    public String Bi_Model;
    public String Bf_Type;
    public String Bi_Title;
    public String Bi_ImageB;
    public int Bi_Price;
    public int count;
    public int original_price;
    public int diff_price; //ROn


    /**
     * Reads the four strings and then the four ints, exactly as writeToParcel writes them.
     */
    protected InvModel(Parcel in) {
        Bi_Model = in.readString();
        Bf_Type = in.readString();
        Bi_Title = in.readString();
        Bi_ImageB = in.readString();
        Bi_Price = in.readInt();
        count = in.readInt();
        original_price = in.readInt();
        diff_price = in.readInt();
    }

    public static Creator<InvModel> CREATOR = new Creator<InvModel>() {
        @Override
        public InvModel[] newArray(int size) {
            return new InvModel[size];
        }

        @Override
        public InvModel createFromParcel(Parcel in) {
            return new InvModel(in);
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must write in the same order the Parcel constructor reads; moving one field here shifts
     * every later value on read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Bi_Model);
        dest.writeString(Bf_Type);
        dest.writeString(Bi_Title);
        dest.writeString(Bi_ImageB);
        dest.writeInt(Bi_Price);
        dest.writeInt(count);
        dest.writeInt(original_price);
        dest.writeInt(diff_price);
    }
}
