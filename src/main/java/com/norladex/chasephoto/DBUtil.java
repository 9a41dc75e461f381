/*
 * Reads and writes app data in Realm: the shopping car of the current product, and a key/value
 * settings table. Some helpers hold their setting values as Gson JSON, such as the IDs of shown
 * hints and read messages. The collection getters fall back to empty collections, so they never
 * return null.
 */
package com.norladex.chasephoto;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norladex.chasephoto.Enviroment.EditorEnviroment;
import com.norladex.chasephoto.UI.MainMenu.MenuProduct;
import com.norladex.chasephoto.UI.editor.ObjectType.PhotoBook;
import com.norladex.chasephoto.UI.editor.ObjectType.db.RLMBuyCar;
import com.norladex.chasephoto.UI.editor.ObjectType.db.RLM_LocalSetting;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.HashSet;

public class DBUtil{
	public final static String SettingUserSettingJSON = "SettingUserSettingJSON";//使用者設定
	public final static String SettingResSettingJSON = "SettingResSetting";//資源設定
	public final static String SettingResVerCode = "SettingResVerCode";//資源版本
	public final static String SettingReadedMsgId = "SettingReadedMsgId";//已讀Id
	public final static String SettingEnumShowedHint = "NOTI";//訊息
	public final static String SettingEnumStringFirstResDataImportedVersion = "SettingEnumStringFirstResDataImportedVersion";//是否已匯入內建資料庫

	/**
	 * getBuyCar:取得購物車
	 */
	final static public ArrayList<PhotoBook> getBuyCar(){
		MenuProduct curProduct = EditorEnviroment.getCurProduct();
		Realm realm = Realm.getInstance(AppController.realmConfiguration);
		// The car is looked up by the temp car id of the product currently in the editor
		// environment; a missing row and a row with no car both give an empty list.
		RLMBuyCar buyCarObj = realm.where(RLMBuyCar.class).equalTo("identifier", curProduct.getDB_TEMP_CAR_ID()).findFirst();
		if(buyCarObj == null)
			return new ArrayList<>();
		ArrayList<PhotoBook> buyCar = buyCarObj.getCar();
		if( buyCar == null)
			return  new ArrayList<>();
		return buyCar;
	}

	/**
	 * getShowedHint:取得已經顯示過的訊息編號集
	 */
	public static ArrayList<Integer> getShowedHint(){
		String hints = DBUtil.getSetting(DBUtil.SettingEnumShowedHint);
		ArrayList<Integer> showedNoti = null;
		if(hints != null){
			// The stored JSON array of numbers becomes the list; Gson gives null for a "null"
			// string, which the next check also turns into an empty list.
			showedNoti = new Gson().fromJson(hints, new TypeToken<ArrayList<Integer>>(){}.getType());
		}
		if(showedNoti == null)
			showedNoti = new ArrayList<>();
		return showedNoti;
	}
	/**
	 * setShowedHint:設定已經顯示過的訊息編號集
	 */
	public static void setShowedHint(ArrayList<Integer> Hints){
		DBUtil.setSetting(DBUtil.SettingEnumShowedHint, new Gson().toJson(Hints, new TypeToken<ArrayList<Integer>>(){}.getType()));
	}
	/**
	 * getReadedMsgId:取得已閱讀的訊息編號集
	 */
	public static HashSet<Integer> getReadedMsgId(){
		String hints = DBUtil.getSetting(DBUtil.SettingReadedMsgId);
		HashSet<Integer> showedNoti = null;
		if(hints != null){
			showedNoti = new Gson().fromJson(hints, new TypeToken<HashSet<Integer>>(){}.getType());
		}
		if(showedNoti == null)
			showedNoti = new HashSet<>();
		return showedNoti;
	}
	/**
	 * setReadedMsgId:設定已閱讀的訊息編號集
	 */
	public static void setReadedMsgId(HashSet<Integer> readedId){
		// Gson writes the set as a JSON array, which getReadedMsgId reads back into a HashSet.
		DBUtil.setSetting(DBUtil.SettingReadedMsgId, new Gson().toJson(readedId));
	}
	/**
	 * getSetting:取得設定
	 */
	public static String getSetting(String key){
		Realm realm = Realm.getInstance(AppController.realmConfiguration);
		RLM_LocalSetting result = realm.where(RLM_LocalSetting.class).equalTo("key",key).findFirst();
		if(result == null){
			// A missing entry yields "0" only for the first-imported-version key and null for
			// every other key.
			if(!key.equals(SettingEnumShowedHint) && key.equals(SettingEnumStringFirstResDataImportedVersion)){
				return "0";
			}
			return null;
		}
		return result.getValue();
	}
	/**
	 * setSetting:設定資料庫
	 */
	public static void setSetting(String key,String value){
		Realm realm = Realm.getInstance(AppController.realmConfiguration);
		boolean beginTransaction = false;
		// Joins a transaction the caller already has open and commits only one it opened itself,
		// so it can run inside a larger write without ending it early.
		if(!realm.isInTransaction()){
			realm.beginTransaction();
			beginTransaction = true;
		}
		RLM_LocalSetting localSetting = new RLM_LocalSetting();
		localSetting.setKey(key);
		localSetting.setValue(value);
		// copyToRealmOrUpdate replaces an existing object with the same primary key instead of
		// adding a second one.
		realm.copyToRealmOrUpdate(localSetting);
		if(beginTransaction)
			realm.commitTransaction();
	}
}
