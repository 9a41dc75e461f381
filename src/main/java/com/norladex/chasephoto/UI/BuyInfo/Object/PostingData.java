/*
 * Holds a recipient's name, mobile number, address pieces and company invoice details, and moves
 * them between Android components as a Parcelable. writeToParcel writes the thirteen string fields
 * in one fixed order, and the CREATOR reads them back in that same order. The no-argument
 * constructor gives every field an empty string. The nine-argument constructor sets only the
 * personal and address fields.
 */
package com.norladex.chasephoto.UI.BuyInfo.Object;

import android.os.Parcel;
import android.os.Parcelable;

public class PostingData implements Parcelable {
    public String name;
    public String mobilenum;
    public String addr_city;
    public String addr_only_city;
    public String addr_only_area;
    public String addr_road;
    public String addr_section;
    public String addr_ext;
    public String addr_full;
    public String company_head = "";
    public String company_id = "";
    public String company_addr_full = "";
    public String zipcode;

    /**
     * The company fields keep their "" initialisers, but zipcode is left null. A null written by
     * writeToParcel reads back as null, so a parcelled copy can also carry a null zipcode.
     */
    public PostingData(String name ,String mobilenum ,
                       String addr_city ,String addr_only_city ,
                       String addr_only_area ,String addr_road ,
                       String addr_section ,String addr_ext ,String addr_full){
        this.name = name;
        this.mobilenum = mobilenum;
        this.addr_city = addr_city;
        this.addr_only_city = addr_only_city;
        this.addr_only_area = addr_only_area;
        this.addr_road = addr_road;
        this.addr_section = addr_section;
        this.addr_ext = addr_ext;
        this.addr_full = addr_full;
    }
    /**
     * Every field, zipcode included, starts as "", so string comparisons and concatenation on a
     * fresh object do not meet null.
     */
    public PostingData(){
        name = "";
        mobilenum = "";
        addr_city = "";
        addr_only_city = "";
        addr_only_area = "";
        addr_road = "";
        addr_section = "";
        addr_ext = "";
        addr_full = "";
        company_head = "";
        company_id = "";
        company_addr_full = "";
        zipcode = "";
    }

    /**
     * To add a field, write it here and read it in createFromParcel at the same position.
     * Inserting it anywhere else shifts every later field by one place.
     */
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(mobilenum);
        dest.writeString(addr_city);
        dest.writeString(addr_only_city);
        dest.writeString(addr_only_area);
        dest.writeString(addr_road);
        dest.writeString(addr_section);
        dest.writeString(addr_ext);
        dest.writeString(addr_full);
        dest.writeString(company_head);
        dest.writeString(company_id);
        dest.writeString(company_addr_full);
        dest.writeString(zipcode);
    }

    public static final Creator<PostingData> CREATOR = new Creator<PostingData>() {

        @Override
        public PostingData createFromParcel(Parcel source) {
            // Starts from the no-argument constructor, then overwrites all thirteen fields in the
            // order writeToParcel wrote them.
            PostingData mData = new PostingData();
            mData.name = source.readString();
            mData.mobilenum = source.readString();
            mData.addr_city = source.readString();
            mData.addr_only_city = source.readString();
            mData.addr_only_area = source.readString();
            mData.addr_road = source.readString();
            mData.addr_section = source.readString();
            mData.addr_ext = source.readString();
            mData.addr_full = source.readString();
            mData.company_head= source.readString();
            mData.company_id= source.readString();
            mData.company_addr_full= source.readString();
            mData.zipcode = source.readString();

            return mData;
        }

        @Override
        public PostingData[] newArray(int size) {
            return new PostingData[size];
        }
    };

    public int describeContents() {
        return 0;
    }
}
