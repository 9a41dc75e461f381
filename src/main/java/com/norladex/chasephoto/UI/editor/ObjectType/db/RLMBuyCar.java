/*
 * Stores a cart as a Realm row keyed by identifier, whose content is a Gson JSON array of
 * PhotoBook. One row serves the current product's temp cart and another is kept under
 * DB_CAR_NOW_UPLOADING. TempBuyCar and UploadingCacheCar fetch rows, getCar decodes the list, and
 * setCar re-encodes it and upserts the row.
 */
package com.norladex.chasephoto.UI.editor.ObjectType.db;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.norladex.chasephoto.AppController;
import com.norladex.chasephoto.Enviroment.EditorEnviroment;
import com.norladex.chasephoto.Library.Gson.ImprovedDateTypeAdapter;
import com.norladex.chasephoto.UI.MainMenu.MenuProduct;

import io.realm.RLMBuyCarRealmProxyInterface;
import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import java.util.ArrayList;
import java.util.Date;

public class RLMBuyCar extends RealmObject implements RLMBuyCarRealmProxyInterface {
    @PrimaryKey
    public String identifier;
    public String content;

    public RLMBuyCar() {
        // Managed proxies need their Realm object context injected
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public static class Properties {
        public static final String PK = "identifier";
    }

    public static class Constants {
        public static final String DB_CAR_NOW_UPLOADING = "DB_CAR_NOW_UPLOADING";
    }

    /**
     * Finds the current product's temp cart and creates an empty one if it is absent. The Realm is
     * closed only on the create path, which returns the unmanaged object it copied in. A row that
     * was found comes back managed, tied to the Realm instance that is left open.
     */
    public static RLMBuyCar TempBuyCar() {
        MenuProduct product = EditorEnviroment.getCurProduct();
        Realm realm = Realm.getInstance(AppController.realmConfiguration);
        RLMBuyCar buycar = realm.where(RLMBuyCar.class).equalTo(Properties.PK, product.getDB_TEMP_CAR_ID()).findFirst();
        if (buycar == null) {
            realm.beginTransaction();
            buycar  = new RLMBuyCar();
            buycar.realmSet$identifier(product.getDB_TEMP_CAR_ID());
            realm.copyToRealmOrUpdate(buycar);
            realm.commitTransaction();
            realm.close();
        }
        return buycar;
    }

    /**
     * Returns the managed uploading cart, or null if no row has that id; the Realm instance is not
     * closed.
     */
    public static RLMBuyCar UploadingCacheCar() {
        Realm realm = Realm.getInstance(AppController.realmConfiguration);
        return realm.where(RLMBuyCar.class).equalTo(Properties.PK, Constants.DB_CAR_NOW_UPLOADING).findFirst();
    }

    /**
     * Dates are read with ImprovedDateTypeAdapter. Null or empty content, or stored JSON null,
     * gives an empty list rather than null.
     */
    public ArrayList<com.norladex.chasephoto.UI.editor.ObjectType.PhotoBook> getCar() {
        GsonBuilder gsonb = new GsonBuilder().registerTypeAdapter(Date.class, new ImprovedDateTypeAdapter());
        Gson gson = gsonb.create();
        ArrayList<com.norladex.chasephoto.UI.editor.ObjectType.PhotoBook> carList = gson.fromJson(realmGet$content(), new TypeToken<ArrayList<com.norladex.chasephoto.UI.editor.ObjectType.PhotoBook>>() {
        }.getType());
        return carList != null ? carList : new ArrayList<com.norladex.chasephoto.UI.editor.ObjectType.PhotoBook>();
    }

    public void setCar(ArrayList<com.norladex.chasephoto.UI.editor.ObjectType.PhotoBook> photoBooks) {
        GsonBuilder gsonb = new GsonBuilder();
        gsonb.excludeFieldsWithoutExposeAnnotation();
        Gson gson = gsonb.create();
        String jsonString = gson.toJson(photoBooks, new TypeToken<ArrayList<com.norladex.chasephoto.UI.editor.ObjectType.PhotoBook>>() {
        }.getType());

        Realm realm = Realm.getInstance(AppController.realmConfiguration);
        boolean hasTransaction = realm.isInTransaction() ;
        if(!hasTransaction){
            realm.beginTransaction();
        }
        realmSet$content(jsonString);
        realm.copyToRealmOrUpdate(this);
        if(!hasTransaction){
            realm.commitTransaction();
        }
        realm.close();
    }

    @Override
    public String realmGet$content() {
        return content;
    }

    @Override
    public String realmGet$identifier() {
        return identifier;
    }

    @Override
    public void realmSet$content(String content) {
        this.content = content;
    }

    @Override
    public void realmSet$identifier(String identifier) {
        this.identifier = identifier;
    }

}
