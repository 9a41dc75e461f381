/*
 * A Serializable account record holding login output, address fields and in-app values, with two
 * checks that sort the account by how its email ends.
 */
package com.norladex.chasephoto.network.Model;

import java.io.Serializable;
import java.util.List;

public class LoginModel implements Serializable {

    public String func_id;
    public List<CouponDataModel> CouponDataArray;
    public int status;
    public String c_no;

    public String w_c_id;
    public String w_c_pw;
    public String w_c_na;
    public String w_c_email;
    public String w_c_tel_mobil;

    public String w_c_zip_code;
    public String w_c_addr_city; //縣市
    public String w_c_addr_full;
    public String w_c_addr_road;
    public String w_c_addr_section; //行政區
    public String w_c_addr_ext;

    //app內用
    public String UniqueID;
    public String appSource;
    
    public boolean isKidsGarden(){
        // A null email returns false. This is a plain suffix test with no '@', so any address
        // whose text ends in this domain matches.
        if(w_c_email != null){
            if(w_c_email.endsWith("chase.photo.com")){
                return true;
            }
        }
        return false;
    }

    public boolean isSharedAccount(){
        // Requires the '@' right before the domain, so only addresses at exactly that host match;
        // a null email returns false.
        if(w_c_email != null){
            if(w_c_email.endsWith("@chase.photobook.com")){
                return true;
            }
        }
        return false;
    }
}
