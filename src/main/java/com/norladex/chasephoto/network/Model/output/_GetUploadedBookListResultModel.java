/*
 * Container for nested uploaded-book models. GetUploadedBookListResultModel wraps the array, and
 * each UploadedBookModel carries a title, W_C_ID, timestamp text, integer order status with
 * messages, and an identifier.
 */
package com.norladex.chasephoto.network.Model.output;

import java.util.List;

public class _GetUploadedBookListResultModel
{
    public static class GetUploadedBookListResultModel
    {
        public List<UploadedBookModel> UploadedBookArray;
    }

    public static class UploadedBookModel
    {
        public String title;
        public String W_C_ID;
        public String create_datetime;
        public int  OrderStatus;
        public String OrderStatusMsg;
        public String OrderExtMsg;
        public String identifier;
    }
}
