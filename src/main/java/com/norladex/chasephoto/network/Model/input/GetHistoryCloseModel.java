/*
 * Plain input model carrying a func_id and a C_NO for a history query.
 */
package com.norladex.chasephoto.network.Model.input;

public class GetHistoryCloseModel {
    public String func_id;
    public String C_NO;
}
