/*
 * Builds file names and paths for photo book storage. It also keeps the list of photo book
 * descriptors as one Gson JSON string in shared preferences, and savePhotoBookDesc upserts a
 * single entry through a load, modify, save cycle.
 */
package com.norladex.chasephoto;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norladex.chasephoto.UI.editor.ObjectType.db.PhotoBookDesc;

import java.util.ArrayList;

public class ChasePhotoFileHelper {

    static String PRODUCT_PHOTO_BOOK = "PH1";
    public static String getApplicationAPath(){
        return AppController.context
                .getFilesDir()
                .getAbsolutePath();
    }
    public static String getProductRPath(){
        // Gives "/PH1"; the leading slash lets it follow getApplicationAPath directly.
        return String.format("/%s",PRODUCT_PHOTO_BOOK);
    }
    public static String getPageTempPhotoPath(int lIndex) {
        return String.format("%d.tmp", lIndex);
    }
    public static String getCoverThumbnailName() {
        return String.format("_C.jpg");
    }

    public static void savePhotoBookDescArray(ArrayList<PhotoBookDesc> photoBooks){
        SharedPreferences.Editor editor = GlobalUtil.SharedPref.edit();
        Gson gson = new Gson();
        String json = gson.toJson(photoBooks, new TypeToken<ArrayList<PhotoBookDesc>>(){}.getType());
        editor.putString("PHOTODESCARRAY",json);
        // commit writes synchronously and returns only once the preferences are stored.
        editor.commit();
    }
    //紀錄本地快取
    public static ArrayList<PhotoBookDesc> loadPhotoBookDescArray(){
        Gson gson = new Gson();
        String json = GlobalUtil.SharedPref.getString("PHOTODESCARRAY","");
        // A missing key yields the default empty string, which returns a new empty list instead of
        // parsing.
        if(!"".equals(json)) {
            return gson.fromJson(json, new TypeToken<ArrayList<PhotoBookDesc>>() {
            }.getType());
        }else{
            return new ArrayList<>();
        }
    }

    public static void savePhotoBookDesc(PhotoBookDesc photoBookDesc){
        ArrayList<PhotoBookDesc> photoBookDescArrayList = loadPhotoBookDescArray();
        boolean isContain = false;
        for(int i=0;i<photoBookDescArrayList.size();i++){
            PhotoBookDesc photoBookDescTmp = photoBookDescArrayList.get(i);
            // Entries are matched by identifier, and every match is replaced. The descriptor is
            // appended only when none matched, so the stored order is kept.
            if(photoBookDescTmp.realmGet$identifier().equals(photoBookDesc.realmGet$identifier())){
                isContain = true;
                photoBookDescArrayList.set(i,photoBookDesc);
            }
        }
        if(!isContain) {
            photoBookDescArrayList.add(photoBookDesc);
        }
        savePhotoBookDescArray(photoBookDescArrayList);
    }
}
