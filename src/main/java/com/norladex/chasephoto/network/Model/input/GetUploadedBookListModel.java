/*
 * Input model pairing a func_id and W_C_ID with lists of local book IDs and their pay types.
 */
package com.norladex.chasephoto.network.Model.input;

import java.util.List;

public class GetUploadedBookListModel {
    public String func_id;
    public String W_C_ID;
    public List<String> localBookIds;
    public List<String> localBookPaytypes;
}
