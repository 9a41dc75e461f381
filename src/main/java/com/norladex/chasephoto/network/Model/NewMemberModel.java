/*
 * Field holder for a new-member record: name, email, password, contact and address details and
 * mailing choices, plus the returned rtnCode and rtnMsg.
 */
package com.norladex.chasephoto.network.Model;

public class NewMemberModel {

    public String func_id;
    public String w_c_na;
    public String w_c_email;
    public String w_c_pw;
    public String w_c_sex;
    public String w_c_birthday;
    public String w_c_tel_mobil;  //移動電話
    public String w_c_tel_home;

    public String w_c_zip_code;
    public String w_c_addr_city; //縣市
    public String w_c_addr_full;
    public String w_c_addr_road;
    public String w_c_addr_ext;
    public String w_c_addr_section; //行政區
    public String addr_onlycity;
    public String addr_onlyarea;
    public String w_c_post_dm;
    public String w_c_news_letter;
    public int rtnCode;
    public String rtnMsg;


}
