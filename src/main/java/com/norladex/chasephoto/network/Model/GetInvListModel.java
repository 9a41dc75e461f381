/*
 * Groups Parcelable holders for an order's data. InvListModel carries request input, device info,
 * returned items and serials. PostOrderInfoModel pairs an InvListModel with the user's coupon
 * strings and chosen coupons. PostOrderInfoRM holds order strings, coupon lists, UI switches and
 * payment methods. Each class writes its fields to a Parcel in a fixed order, and its Parcel
 * constructor reads them back in that same order, so adding or moving a field means editing both
 * methods together. InvSerial also declares a Moshi qualifier and adapter that map its marked flag
 * to and from the strings "1" and "0".
 */
package com.norladex.chasephoto.network.Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.norladex.chasephoto.network.Model.input.DeviceInfo;
import com.squareup.moshi.FromJson;
import com.squareup.moshi.JsonQualifier;
import com.squareup.moshi.ToJson;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetInvListModel {

    /**
     * Holds prepared order data and carries it across a Parcel; each write in writeToParcel must
     * line up with a read in the Parcel constructor.
     */
    public static class PostOrderInfoRM implements Parcelable{

        public List<CouponStringModel> arrPassCouponStringModel;


        public int diffTotalPrice; //此次修改總價須要扣多少錢

        //UI Setting
        public BuyVCUISetting mBuyVCUISetting; //UISetting

        public String strOrderBookIds;
        public String strOrderBookCnt;
        public String strOrderModels;
        public String strOrderQuantity;
        public String strSerialOrderBookIds;
        public String strSerialOrderBookCnt;
        public String strSerialOrderModels;
        public String strSerialOrderQuantity;
        public String strSerialOrderSerials;
        /**
         * A raw Map with no key or value types. It crosses the Parcel as Gson JSON text, so number
         * values come back as Double: an entry "A" → 2 returns as "A" → 2.0.
         */
        public Map jsonOrderItemsUse;
        public int status;
        public String rtnMsg;

        public List<CouponDataModel> arrCouponData;

        /**
         * Written with writeIntArray and read with createIntArray, so a null array stays null and
         * an empty one stays empty.
         */
        public int[] supportPayMethod;

        /**
         * Starts the coupon data list empty; arrPassCouponStringModel and every other field stay
         * null until set.
         */
        public PostOrderInfoRM(){

            arrCouponData = new ArrayList<>();
        }

        /**
         * No field has an initializer and this constructor doesn't call the no-arg one, so every
         * list is null on entry. The null checks therefore always build a fresh list, which
         * readTypedList needs because it fills an existing list.
         */
        protected PostOrderInfoRM(Parcel in) {
            if(arrPassCouponStringModel == null)
                arrPassCouponStringModel = new ArrayList<>();

            in.readTypedList(arrPassCouponStringModel, CouponStringModel.CREATOR);
            diffTotalPrice = in.readInt();
            status = in.readInt();
            rtnMsg = in.readString();
            strOrderBookIds = in.readString();
            strOrderBookCnt = in.readString();
            strOrderModels = in.readString();
            strOrderQuantity = in.readString();
            strSerialOrderBookIds = in.readString();
            strSerialOrderBookCnt = in.readString();
            strSerialOrderModels = in.readString();
            strSerialOrderQuantity = in.readString();
            strSerialOrderSerials = in.readString();

            String strOrderItemsUse = in.readString();
            // Same settings as in writeToParcel. Pretty printing only changes whitespace, and
            // complex key serialization only affects keys that aren't JSON primitives.
            Gson gs = new GsonBuilder().enableComplexMapKeySerialization().setPrettyPrinting().create();
            // If the written map was null, Gson wrote the text "null" and fromJson gives null
            // back, so a null map survives the round trip.
            jsonOrderItemsUse = gs.fromJson(strOrderItemsUse,new TypeToken<Map>(){}.getType());

            // The class loader lets readParcelable find BuyVCUISetting's CREATOR; a null setting
            // written by writeParcelable reads back as null.
            mBuyVCUISetting = in.readParcelable(BuyVCUISetting.class.getClassLoader());

            if(arrCouponData == null)
                arrCouponData = new ArrayList<>();

            in.readTypedList(arrCouponData, CouponDataModel.CREATOR);
            supportPayMethod = in.createIntArray();

        }

        public static final Creator<PostOrderInfoRM> CREATOR = new Creator<PostOrderInfoRM>() {
            @Override
            public PostOrderInfoRM createFromParcel(Parcel in) {
                return new PostOrderInfoRM(in);
            }

            @Override
            public PostOrderInfoRM[] newArray(int size) {
                return new PostOrderInfoRM[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Order to keep in step with the Parcel constructor: coupon strings, diffTotalPrice,
            // status, rtnMsg, nine order strings, the item map as JSON, the UI setting, coupon
            // data, then pay methods.
            dest.writeTypedList(arrPassCouponStringModel);
            dest.writeInt(diffTotalPrice);
            dest.writeInt(status);
            dest.writeString(rtnMsg);
            dest.writeString(strOrderBookIds);
            dest.writeString(strOrderBookCnt);
            dest.writeString(strOrderModels);
            dest.writeString(strOrderQuantity);
            dest.writeString(strSerialOrderBookIds);
            dest.writeString(strSerialOrderBookCnt);
            dest.writeString(strSerialOrderModels);
            dest.writeString(strSerialOrderQuantity);
            dest.writeString(strSerialOrderSerials);

            Gson gs = new GsonBuilder().enableComplexMapKeySerialization().setPrettyPrinting().create();
            String strOrderItemsUse = gs.toJson(jsonOrderItemsUse);

            dest.writeString(strOrderItemsUse);

            dest.writeParcelable(mBuyVCUISetting, flags);
            dest.writeTypedList(arrCouponData);
            dest.writeIntArray(supportPayMethod);
        }
    }

    /**
     * Two coupon UI switches, each parceled as one byte (1 true, 0 false). Its only constructor
     * reads a Parcel, so instances come through CREATOR.
     */
    public static class BuyVCUISetting implements Parcelable{

        //COUPON
        public boolean bShowCouponStringInput;
        public boolean bShowCouponDataSel;

        protected BuyVCUISetting(Parcel in) {
            bShowCouponStringInput = in.readByte() != 0;
            bShowCouponDataSel = in.readByte() != 0;
        }

        public static Creator<BuyVCUISetting> CREATOR = new Creator<BuyVCUISetting>() {
            @Override
            public BuyVCUISetting[] newArray(int size) {
                return new BuyVCUISetting[size];
            }

            @Override
            public BuyVCUISetting createFromParcel(Parcel in) {
                return new BuyVCUISetting(in);
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByte((byte) (bShowCouponStringInput ? 1 : 0));
            dest.writeByte((byte) (bShowCouponDataSel ? 1 : 0));
        }
    }

    /**
     * Couples an InvListModel with the user's coupon strings and chosen coupon records. They are
     * parceled in that order: the model, the string list, then the typed coupon list.
     */
    public static class PostOrderInfoModel implements Parcelable{
        //Server Input
        public InvListModel mInvListModel;

        //User data
        public List<String> arrCouponstring;
        public List<CouponDataModel> arrCouponDataModel;

        public PostOrderInfoModel(){

            arrCouponstring = new ArrayList<>();
            arrCouponDataModel = new ArrayList<>();
        }

        /**
         * As in the other Parcel constructors, the lists are null on entry, so they are created
         * before readStringList and readTypedList fill them.
         */
        protected PostOrderInfoModel(Parcel in) {
            mInvListModel = in.readParcelable(InvListModel.class.getClassLoader());
            if(arrCouponstring == null)
                arrCouponstring = new ArrayList<>();

            if(arrCouponDataModel == null)
                arrCouponDataModel = new ArrayList<>();

            in.readStringList(arrCouponstring);
            in.readTypedList(arrCouponDataModel, CouponDataModel.CREATOR);
        }

        public static Creator<PostOrderInfoModel> CREATOR = new Creator<PostOrderInfoModel>() {
            @Override
            public PostOrderInfoModel[] newArray(int size) {
                return new PostOrderInfoModel[size];
            }

            @Override
            public PostOrderInfoModel createFromParcel(Parcel in) {
                return new PostOrderInfoModel(in);
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(mInvListModel, flags);
            dest.writeStringList(arrCouponstring);
            dest.writeTypedList(arrCouponDataModel);

        }
    }


    /**
     * Four fields parceled in declaration order; only the Parcel constructor exists, so instances
     * come through CREATOR.
     */
    public static class CouponStringModel implements Parcelable {
        public String couponstring;
        public String Bi_Model;
        public String showName; //顯示用
        public int type;


        protected CouponStringModel(Parcel in) {
            couponstring = in.readString();
            Bi_Model = in.readString();
            showName = in.readString();
            type = in.readInt();
        }

        public static Creator<CouponStringModel> CREATOR = new Creator<CouponStringModel>() {
            @Override
            public CouponStringModel[] newArray(int size) {
                return new CouponStringModel[size];
            }

            @Override
            public CouponStringModel createFromParcel(Parcel in) {
                return new CouponStringModel(in);
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(couponstring);
            dest.writeString(Bi_Model);
            dest.writeString(showName);
            dest.writeInt(type);
        }
    }

    /**
     * Holds the request input and device info together with the returned total_price, mInvModel
     * items, availSerial and serialList. They cross a Parcel in this order: input, mDeviceInfo,
     * func_id, mInvModel, availSerial, serialList, total_price.
     */
    public static class InvListModel implements Parcelable{

        public InvListModelInput input;
        /**
         * Parceled with writeSerializable rather than as a Parcelable, and cast back to DeviceInfo
         * on read.
         */
        public DeviceInfo mDeviceInfo;

        public int total_price;
        public String func_id;

        public List<InvModel> mInvModel; //Output
        public List<InvSerial> availSerial;
        /**
         * Parcel has no typed writer for this map, so writeToParcel stores the entry count and
         * then each key followed by its serial list.
         */
        public Map<String, List<InvSerial>> serialList;

        /**
         * Starts the three collections empty so output can be added to them without null checks.
         */
        public InvListModel()
        {
            mInvModel = new ArrayList<>();
            availSerial = new ArrayList<>();
            serialList = new HashMap<>();
        }

        /**
         * Fields are null on entry here, so each collection is created before the typed reads fill
         * it.
         */
        protected InvListModel(Parcel in) {
            input = in.readParcelable(InvListModelInput.class.getClassLoader());
            mDeviceInfo = (DeviceInfo) in.readSerializable();

            func_id = in.readString();

            if(mInvModel == null)
                mInvModel = new ArrayList<>();

            if(availSerial == null)
                availSerial = new ArrayList<>();

            if(serialList == null)
                serialList = new HashMap<>();


            in.readTypedList(mInvModel, InvModel.CREATOR);
            in.readTypedList(availSerial, InvSerial.CREATOR);

            // Example: a map holding "A" with two serials and "B" with none was written as 2, then
            // "A" and a two-item list, then "B" and an empty list. This loop runs twice and
            // rebuilds both entries.
            int serialListSize = in.readInt();

            for(int i = 0; i < serialListSize; i++)
            {
                String ModelName = in.readString();

                List<InvSerial> tmpArr = new ArrayList<>();
                in.readTypedList(tmpArr, InvSerial.CREATOR);

                serialList.put(ModelName, tmpArr);
            }

            // total_price is written after the map entries, so it must also be read last.
            total_price = in.readInt();
        }

        public static Creator<InvListModel> CREATOR = new Creator<InvListModel>() {
            @Override
            public InvListModel[] newArray(int size) {
                return new InvListModel[size];
            }

            @Override
            public InvListModel createFromParcel(Parcel in) {
                return new InvListModel(in);
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(input, flags);
            dest.writeSerializable(mDeviceInfo);

            dest.writeString(func_id);

            dest.writeTypedList(mInvModel);
            dest.writeTypedList(availSerial);

            // Both branches write the count. An empty map writes 0 and no entries, so the reader's
            // loop runs zero times.
            if(serialList.size() > 0){

                dest.writeInt((serialList != null) ? serialList.size() : 0);
                for (Map.Entry<String, List<InvSerial>> entry : serialList.entrySet()) {

                    dest.writeString(entry.getKey());
                    dest.writeTypedList(entry.getValue());
                }
            } else {

                dest.writeInt((serialList != null) ? serialList.size() : 0);
            }

            dest.writeInt(total_price);
        }
    }

    /**
     * Holds C_NO, W_C_ID and the OrderBook list. They cross a Parcel as BookIds, W_C_ID, C_NO,
     * which is not the declaration order, and both methods must keep that order.
     */
    public static class InvListModelInput implements Parcelable {

        public String C_NO;
        public String W_C_ID;

        public List<OrderBook> BookIds;

        public InvListModelInput(){

            BookIds = new ArrayList<>();

        }

        protected InvListModelInput(Parcel in) {
            if(BookIds == null)
                BookIds = new ArrayList<>();

            in.readTypedList(BookIds, OrderBook.CREATOR);
            W_C_ID = in.readString();
            C_NO = in.readString();
        }

        public static Creator<InvListModelInput> CREATOR = new Creator<InvListModelInput>() {
            @Override
            public InvListModelInput[] newArray(int size) {
                return new InvListModelInput[size];
            }

            @Override
            public InvListModelInput createFromParcel(Parcel in) {
                return new InvListModelInput(in);
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeTypedList(BookIds);
            dest.writeString(W_C_ID);
            dest.writeString(C_NO);
        }
    }

    /**
     * One book line with identifier, count, title, two int codes and price, parceled in
     * declaration order.
     */
    public static class OrderBook implements Parcelable{

        public String identifier;
        public int count;
        public String title;
        public int productType;
        public int primaryClass;
        public int price;

        public OrderBook(){}

        protected OrderBook(Parcel in) {
            identifier = in.readString();
            count = in.readInt();
            title = in.readString();
            productType = in.readInt();
            primaryClass = in.readInt();
            price = in.readInt();
        }

        public static Creator<OrderBook> CREATOR = new Creator<OrderBook>() {
            @Override
            public OrderBook[] newArray(int size) {
                return new OrderBook[size];
            }

            @Override
            public OrderBook createFromParcel(Parcel in) {
                return new OrderBook(in);
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(identifier);
            dest.writeInt(count);
            dest.writeString(title);
            dest.writeInt(productType);
            dest.writeInt(primaryClass);
            dest.writeInt(price);
        }
    }

    /**
     * One serial with its marked flag. On a Parcel, marked travels as a byte; in JSON, through
     * InvSerialAdapter, it travels as the string "1" or "0".
     */
    public static class InvSerial implements Parcelable {

        public String serial;

        /**
         * The qualifier makes Moshi send this field through InvSerialAdapter's matching methods
         * once that adapter is added to the Moshi builder.
         */
        @marked
        public boolean marked;

        protected InvSerial(Parcel in) {
            serial = in.readString();
            marked = in.readByte() != 0;
        }

        public static Creator<InvSerial> CREATOR = new Creator<InvSerial>() {
            @Override
            public InvSerial[] newArray(int size) {
                return new InvSerial[size];
            }

            @Override
            public InvSerial createFromParcel(Parcel in) {
                return new InvSerial(in);
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(serial);
            dest.writeByte((byte) (marked ? 1 : 0));
        }

        @JsonQualifier
        @Retention(RetentionPolicy.RUNTIME)
        public @interface marked {
        }

        public static class InvSerialAdapter {

            @InvSerial.marked
            @FromJson
            boolean fromJson(String input) {
                // Only the exact string "1" gives true; "0", "true", "" or any other text gives
                // false.
                if(input.equals("1")) {
                    return true;
                } else {
                    return false;
                }
            }

            @ToJson
            String toJson(@InvSerial.marked boolean y) {
                // Writes true as "1" and false as "0", matching what fromJson accepts.
                return y ? "1":"0";
            }
        }
    }
}
