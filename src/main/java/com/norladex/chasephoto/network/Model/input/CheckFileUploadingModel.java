/*
 * Plain input model holding an identifier, a w_c_id and two lists of block IDs and their sizes.
 */
package com.norladex.chasephoto.network.Model.input;

import java.util.List;

public class CheckFileUploadingModel
{
    public String Identifier;
    public String w_c_id;
    public List<String> blockIdArray;
    public List<Long> sizeArray;
}
