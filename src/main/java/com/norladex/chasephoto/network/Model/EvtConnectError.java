/*
 * Connection error holder: a show flag and the message text.
 */
package com.norladex.chasephoto.network.Model;

public class EvtConnectError {

    public boolean bShowError;
    public String msg;
}
