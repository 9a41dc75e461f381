/*
 * Result model for the closed-history query, with an integer return code, a message and a list of
 * History_closeprj rows whose string fields all default to null.
 */
package com.norladex.chasephoto.network.Model.output;

import java.util.ArrayList;
import java.util.List;

public class GetHistoryCloseResultModel {
    public int PHPRTNCODE;
    public String PHPRTNMSG;
    public List<History_closeprj> PHPRTNDATA = new ArrayList<>();

    public static class History_closeprj{
        public String pd_name=null;
        public String od_date=null;
        public String od_qty=null;
        public String od_amt=null;
        public String od_process=null;
        public String od_maildate=null;
    }
}
