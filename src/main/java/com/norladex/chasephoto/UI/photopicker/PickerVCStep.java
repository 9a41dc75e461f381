/*
 * Holds one photo-picker step: prompt and error texts, selection bounds, template tag, pixel hint
 * and the picked assets.
 */
package com.norladex.chasephoto.UI.photopicker;

import com.norladex.chasephoto.UI.editor.ObjectType.PHAsset;

import java.util.ArrayList;
import java.util.List;

public class PickerVCStep {
    public  String dialogText;
    public  String errDialogText;
    public  String TemplateTag;
    public  Integer hintRecommandPixel;
    public  Integer minimumSelect;
    public  Integer maximumSelect;
    private List<PHAsset> assets;
    public List<String> cachePhotoIds;

    /**
     * Creates the list lazily, so this never returns null, even after setAssets(null).
     */
    public List<PHAsset> getAssets(){
        if(assets ==null){
            assets = new ArrayList<>();
        }
        return assets;
    }
    public void setAssets(List<PHAsset> assets){
        this.assets = assets;
    }

    /**
     * head becomes minimumSelect and tail becomes maximumSelect. Assets and cachePhotoIds are left
     * unset.
     */
    public static PickerVCStep build(String dialogText,String errDialogText,Integer head,Integer tail,String TemplateTag,Integer pixRecommand){
        PickerVCStep result = new PickerVCStep();
        result.dialogText = dialogText;
        result.errDialogText = errDialogText;
        result.minimumSelect = head;
        result.maximumSelect = tail;
        result.TemplateTag = TemplateTag;
        result.hintRecommandPixel = pixRecommand;
        return result;
    }
}
