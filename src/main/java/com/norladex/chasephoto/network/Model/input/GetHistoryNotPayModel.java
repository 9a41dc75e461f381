/*
 * Plain input model carrying a func_id and a w_c_id for a history query.
 */
package com.norladex.chasephoto.network.Model.input;

public class GetHistoryNotPayModel {
    public String func_id;
    public String w_c_id;
}
