/*
 * Serializable result model returning an identifier, a list of block IDs and a list of integer
 * need-upload flags.
 */
package com.norladex.chasephoto.network.Model.output;

import java.io.Serializable;
import java.util.List;

public class CheckFileUploadingResultModel implements Serializable
{
    public String Identifier;
    public List<String> blockIdArray;
    public List<Integer> bNeedUploadArray;
}
