/*
 * Groups two field holders. OpenAppMsgModel has the user id, version, device type, push token and
 * app type. OpenAppMsgRModel has a message's text, links and int flags.
 */
package com.norladex.chasephoto.network.Model;

public class OpenAppMsg {


    public static class OpenAppMsgModel {

        public String w_c_id;
        public String mainVer;
        public int deviceType;
        public String pushToken;
        public String appType;

    }


    public static class OpenAppMsgRModel {

        public String title;
        public String msg;
        public String link1;
        public String link2;
        public String neutralText;
        public int msgId;
        public int cancelable;
        public int bShow;


    }
}
