/*
 * Builds the display, editor and photo-picker configuration for one product type, then restores
 * and saves the user's photo picks for that product. The constructor calls setVar, which runs two
 * switches on the product type. The first sets thumbnails, button names, the product label and the
 * intro image list, chosen by which app flavor AppController reports. The second sets the helper
 * object, temp record id, paper size, editor ratios and the ordered picker steps. setVar then
 * loads cached photo ids from TinyDB and attaches them to the steps; saveCachePhotoIds writes them
 * back under the same key, and refreshDetail reruns setVar.
 */
package com.norladex.chasephoto.UI.MainMenu;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norladex.chasephoto.AppController;
import com.norladex.chasephoto.Enviroment.EditorEnviroment;
import com.norladex.chasephoto.TinyDB;
import com.norladex.chasephoto.UI.editor.ObjectType.PHAsset;
import com.norladex.chasephoto.UI.editor.ObjectType.db.PhotoBookDesc;
import com.norladex.chasephoto.UI.editor.ProductUtil.DeskCalendarUtil;
import com.norladex.chasephoto.UI.editor.ProductUtil.PhotoBoardUtil;
import com.norladex.chasephoto.UI.editor.ProductUtil.PhotoBookUtil;
import com.norladex.chasephoto.UI.photopicker.PhotoBoardPickerActivity;
import com.norladex.chasephoto.UI.photopicker.PhotoPickerActivity;
import com.norladex.chasephoto.UI.photopicker.PickerVCStep;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class MenuProduct {
    /**
     * Book types other than Smallhand, and the desk calendar, get ProductEditorViewModePhotoBook;
     * Smallhand and both board types get ProductEditorViewModeSimple.
     */
    public enum ProductEditorViewMode {
        ProductEditorViewModePhotoBook,
        ProductEditorViewModePhotoBookNoSideColor,
        ProductEditorViewModeSimple
    }

    /**
     * Set once by the constructor; it drives every branch in setVar, and its ordinal is part of
     * the storage keys, so reordering the enum changes those keys.
     */
    PhotoBookDesc.EditorEnviromentProduct type;

    /**
     * Holds a resource name as text, not a numeric id; it is left unassigned when neither flavor
     * check in setVar matches, except for plain PhotoBook, which sets it regardless of flavor.
     */
    String thumbnailId;

    public String getThumbnailId() {
        return thumbnailId;
    }

    public PhotoBookDesc.EditorEnviromentProduct getType() {
        return type;
    }

    public String getThumbnailHightedId() {
        return thumbnailHightedId;
    }

    public String getResIdCreateProduct() {
        return resIdCreateProduct;
    }

    public String getResHilightedIdCreateProduct() {
        return resHilightedIdCreateProduct;
    }

    public String getDB_TEMP_CAR_ID() {
        return DB_TEMP_CAR_ID;
    }

    public String getDB_TEMP_ID() {
        return DB_TEMP_ID;
    }

    public String getStrEditorDoneClickedDoneText() {
        return strEditorDoneClickedDoneText;
    }

    public String getStrEditorDoneClickedSubTitle() {
        return strEditorDoneClickedSubTitle;
    }

    public float getPAPER_WIDTH() {
        return PAPER_WIDTH;
    }

    public float getPAPER_HEIGHT() {
        return PAPER_HEIGHT;
    }

    public String getStrBrowserTitle() {
        return strBrowserTitle;
    }

    public String getStrProductName() {
        return strProductName;
    }

    public String getStrProductBrowserTypeName() {
        return strProductBrowserTypeName;
    }

    /**
     * Resource name strings set in pairs, an "_a" name and a "_b" name; see setVar for which
     * product and flavor picks each pair.
     */
    String thumbnailHightedId;
    String resIdCreateProduct;
    String resHilightedIdCreateProduct;
    /**
     * Key of the temporary PhotoBookDesc record looked up by getTempPhotoBookDesc; DB_TEMP_CAR_ID
     * is derived from it at the end of setVar.
     */
    String DB_TEMP_ID;
    String DB_TEMP_CAR_ID;
    String strEntranceCreateTitlePrefix;
    String strEntranceCreateHintText;
    String strEditorDoneClickedDoneText;
    String strEditorDoneClickedSubTitle;
    /**
     * Paper size in the units the editor uses: 2800 x 2100 for books and the calendar, 1360 x
     * 726.76056 for Smallhand, 2800 x 1484 for boards.
     */
    float PAPER_WIDTH;
    float PAPER_HEIGHT;
    String strBrowserTitle;
    String strProductName;
    String strProductBrowserTypeName;
    /**
     * Activity class launched for photo selection: PhotoPickerActivity for the book types except
     * Smallhand, PhotoBoardPickerActivity for everything else.
     */
    public Class PickerClass;
    public PhotoBookDesc.ProductPrimaryClass primaryType;
    public ProductEditorViewMode productEditorViewMode;
    /**
     * Product-specific helper built with this object: PhotoBookUtil for the four book types,
     * PhotoBoardUtil for boards, DeskCalendarUtil for the calendar.
     */
    public IntrProductSpec delegSpec;
    /**
     * Holds the same list object as the matching gResSetting field, so later changes to that list
     * show here; it is not assigned when neither flavor check matches.
     */
    public List<String> imageAdSourceArray;
    public float EditorScreenWidthPercent;
    /**
     * 2 for PhotoBook and Butterfly, which are the types with bHasSide true; 0 for the other books
     * and the calendar; 1 for boards.
     */
    public int innerPageStartIdx;
    public float EditorContainerRatio;
    public boolean bHasSide;
    public boolean bRotatePortrait;
    public float EditorPageRatio;
    /**
     * Ordered picker steps; index i lines up with index i of cacheSelectedPhotoId when a cache is
     * restored.
     */
    public ArrayList<PickerVCStep> stepArray;

    /**
     * One list of photo ids per picker step, in step order; its size can differ from stepArray's
     * when a stored cache no longer fits the steps.
     */
    ArrayList<ArrayList<String>> cacheSelectedPhotoId;

    public ArrayList<ArrayList<String>> getCacheSelectedPhotoId() {
        return cacheSelectedPhotoId;
    }

    public void setCacheSelectedPhotoId(ArrayList<ArrayList<String>> cacheSelectedPhotoId) {
        this.cacheSelectedPhotoId = cacheSelectedPhotoId;
    }

    /**
     * primaryType is only stored here; all other state comes from setVar, which also reads TinyDB,
     * so AppController.context must be ready before construction.
     */
    public MenuProduct(PhotoBookDesc.ProductPrimaryClass primaryType, PhotoBookDesc.EditorEnviromentProduct type){
        this.primaryType = primaryType;
        this.type = type;
        setVar(type);
    }

    /**
     * Called from the constructor and from refreshDetail; each call replaces stepArray and
     * delegSpec and reloads the cache, while fields a branch does not assign keep their earlier
     * values.
     */
    void setVar(PhotoBookDesc.EditorEnviromentProduct type){
        // This local list shadows the field; each case copies it into this.stepArray, and the
        // cache block at the end reads the local list, which stays empty for a type no case
        // handles.
        ArrayList<PickerVCStep> stepArray = new ArrayList<>();
        // First switch: visuals and intro images only. Each branch picks its values by calling
        // isChasePhoto first, then isKidBook.
        switch (type) {
            case EditorEnviromentProductPhotoBook:
                thumbnailId = "entrance_photobook_a";
                thumbnailHightedId = "entrance_photobook_b";
                resIdCreateProduct = "btn_book_new_a";
                resHilightedIdCreateProduct = "btn_book_new_b";
                this.strProductBrowserTypeName= "相片書（精裝本）";
                // If neither flavor check is true, imageAdSourceArray is not assigned in this
                // branch.
                if (AppController.isChasePhoto()) {
                    this.imageAdSourceArray =  EditorEnviroment.getInstance().gResSetting.DataSourcePhotoBookIntro;
                }else if (AppController.isKidBook()){
                    this.imageAdSourceArray =  EditorEnviroment.getInstance().gResSetting.BBDataSourcePBC;
                }
                break;
            case EditorEnviromentProductPhotoBookTypeBound:
                resIdCreateProduct = "btn_book_bound_new_a";
                resHilightedIdCreateProduct = "btn_book_bound_new_b";
                this.strProductBrowserTypeName="相片書（寫真本）";
                if (AppController.isChasePhoto()) {
                    thumbnailId = "entrance_photobook_bound_a";
                    thumbnailHightedId = "entrance_photobook_bound_b";
                    this.imageAdSourceArray = EditorEnviroment.getInstance().gResSetting.ChaseDataSourcePBB;
                }else if (AppController.isKidBook()){
                    thumbnailId = "entrance_bbphotobook_bound_a";
                    thumbnailHightedId = "entrance_bbphotobook_bound_b";
                    this.imageAdSourceArray = EditorEnviroment.getInstance().gResSetting.BBDataSourcePBB;
                }
                break;
            case EditorEnviromentProductPhotoBookTypeButterfly:
                resIdCreateProduct = "btn_book_butterfly_new_a";
                resHilightedIdCreateProduct = "btn_book_butterfly_new_b";
                this.strProductBrowserTypeName= "相片書（典藏本）";
                if (AppController.isChasePhoto()) {
                    thumbnailId = "entrance_photobook_butterfly_a";
                    thumbnailHightedId = "entrance_photobook_butterfly_b";
                    this.imageAdSourceArray = EditorEnviroment.getInstance().gResSetting.ChaseDataSourcePBButterfly;
                }else if (AppController.isKidBook()){
                    thumbnailId = "entrance_bbphotobook_butterfly_a";
                    thumbnailHightedId = "entrance_bbphotobook_butterfly_b";
                    this.imageAdSourceArray = EditorEnviroment.getInstance().gResSetting.BBDataSourcePBButterfly;
                }
                break;
            case EditorEnviromentProductPhotoBookTypeSmallhand:
                resIdCreateProduct = "btn_book_small_new_a";
                resHilightedIdCreateProduct = "btn_book_small_new_b";
                this.strProductBrowserTypeName= "相片書（精巧本）";
                if (AppController.isChasePhoto()) {
                    thumbnailId = "entrance_photobook_small_a";
                    thumbnailHightedId = "entrance_photobook_small_b";
                    this.imageAdSourceArray = EditorEnviroment.getInstance().gResSetting.ChaseDataSourcePBH;
                }else if (AppController.isKidBook()){
                    thumbnailId = "entrance_bbphotobook_small_a";
                    thumbnailHightedId = "entrance_bbphotobook_small_b";
                    this.imageAdSourceArray = EditorEnviroment.getInstance().gResSetting.BBDataSourcePBH;
                }
                break;
            case EditorEnviromentProductPhotoBoard:
            case EditorEnviromentProductPhotoBoard5Set:
                resIdCreateProduct = "btn_board_new_a";
                resHilightedIdCreateProduct = "btn_board_new_b";
                // The two board types share their button names but differ in label, thumbnails and
                // intro images, so the shared case splits on type.
                if (type == PhotoBookDesc.EditorEnviromentProduct.EditorEnviromentProductPhotoBoard){
                   this.strProductBrowserTypeName = "無框畫（10框組）";
                    if (AppController.isChasePhoto()) {
                        this.imageAdSourceArray = EditorEnviroment.getInstance().gResSetting.DataSourcePhotoBoardIntro;
                        thumbnailId = "entrance_chboc_a";
                        thumbnailHightedId = "entrance_chboc_b";
                    }else if (AppController.isKidBook()){
                        thumbnailId = "entrance_bbboc_a";
                        thumbnailHightedId = "entrance_bbboc_b";
                        this.imageAdSourceArray = EditorEnviroment.getInstance().gResSetting.BBDataSourcePhotoBoard;
                    }
                }
                else if (type == PhotoBookDesc.EditorEnviromentProduct.EditorEnviromentProductPhotoBoard5Set){
                    this.strProductBrowserTypeName = "無框畫（5框組）";
                    if (AppController.isChasePhoto()) {
                        thumbnailId = "entrance_chbo5_a";
                        thumbnailHightedId = "entrance_chbo5_b";
                        this.imageAdSourceArray = EditorEnviroment.getInstance().gResSetting.ChaseDataSourcePBoard5Set;
                    }else if (AppController.isKidBook()){
                        thumbnailId = "entrance_bbbo5_a";
                        thumbnailHightedId = "entrance_bbbo5_b";
                        this.imageAdSourceArray = EditorEnviroment.getInstance().gResSetting.BBDataSourcePBoard5Set;
                    }
                }
                break;
            case EditorEnviromentProductDeskCalendar:
                resIdCreateProduct = "btn_deskcalendar_new_a";
                resHilightedIdCreateProduct = "btn_deskcalendar_new_b";
                this.strProductBrowserTypeName = "相片桌曆";
                if (AppController.isChasePhoto()) {
                    thumbnailId = "entrance_deskcalendar_a";
                    thumbnailHightedId = "entrance_deskcalendar_b";
                    this.imageAdSourceArray = EditorEnviroment.getInstance().gResSetting.DataSourceDeskCalendarIntro;
                }else if (AppController.isKidBook()){
                    thumbnailId = "entrance_bbdc_a";
                    thumbnailHightedId = "entrance_bbdc_b";
                    this.imageAdSourceArray = EditorEnviroment.getInstance().gResSetting.BBDataSourceDeskCalendar;
                }
                break;
        }
        // Second switch: editor and picker settings. Some values set early in the book case are
        // overwritten further down for Smallhand.
        switch (type) {
            case EditorEnviromentProductPhotoBook:
            case EditorEnviromentProductPhotoBookTypeBound:
            case EditorEnviromentProductPhotoBookTypeButterfly:
            case EditorEnviromentProductPhotoBookTypeSmallhand:
                // delegSpec must be assigned before the singlePageCnt calls further down in this
                // case, which read it.
                this.delegSpec = new PhotoBookUtil(this);
                // For example, a type with ordinal 0 gives "Temp0"; each book type therefore gets
                // its own temp record.
                this.DB_TEMP_ID =   String.format("%s%d" , "Temp", type.ordinal());
                this.PAPER_WIDTH = 2800;
                this.PAPER_HEIGHT = 2100;
                strEditorDoneClickedDoneText = "很滿意，繼續印製相片書";
                strEditorDoneClickedSubTitle = "已經完成智慧排版了";
                strEntranceCreateTitlePrefix = "我的相片書";
                strEntranceCreateHintText = "請輸入相片書標題";
                strBrowserTitle = "我的作品（相片書）";
                strProductName = "相片書";
                this.PickerClass = PhotoPickerActivity.class;
                this.EditorScreenWidthPercent = 0.93f;
                // Uses the 2800 x 2100 size just set: (2100 / 2800) / 2 = 0.375. For Smallhand
                // this value is replaced further down.
                this.EditorContainerRatio = (this.getPAPER_HEIGHT() / this.getPAPER_WIDTH()) / 2;
                // Only PhotoBook and Butterfly have a side; they also get the extra cover, back
                // and side color picker steps below.
                if (type == PhotoBookDesc.EditorEnviromentProduct.EditorEnviromentProductPhotoBook ||
                        type == PhotoBookDesc.EditorEnviromentProduct.EditorEnviromentProductPhotoBookTypeButterfly) {
                    this.bHasSide = true;
                    this.innerPageStartIdx = 2;
                }else{
                    this.bHasSide = false;
                    this.innerPageStartIdx = 0;
                }
                {
                    String title;
                    String stepTagHint = "";
                    int minPhotoCntPlusCover;
                    int maxPhotoCntPlusCover;

                    // For Smallhand, the minimum and maximum photo counts are both
                    // singlePageCnt(), so the user must pick exactly that many.
                    if (type == PhotoBookDesc.EditorEnviromentProduct.EditorEnviromentProductPhotoBookTypeSmallhand) {
                        maxPhotoCntPlusCover = delegSpec.singlePageCnt();
                        minPhotoCntPlusCover = delegSpec.singlePageCnt();
                        // Overrides the 2800 x 2100 paper and the picker class set earlier in this
                        // case.
                        this.PAPER_WIDTH = 1360;
                        this.PAPER_HEIGHT = 726.76056f;
                        this.productEditorViewMode = ProductEditorViewMode.ProductEditorViewModeSimple;
                        PickerClass = PhotoBoardPickerActivity.class;
                        bRotatePortrait = true;
                        EditorPageRatio = 1;
                        EditorScreenWidthPercent = 0.85f;
                        EditorContainerRatio = 0.53438276f;
                        title = String.format("請選擇%d張相片製作", minPhotoCntPlusCover);
                        stepTagHint = "BBPBH";

                    } else {
                        // Integer math: if singlePageCnt() returned 20, max = 2 + (20/2 - 1) * 3 =
                        // 2 + 9 * 3 = 29 and min = 20.
                        maxPhotoCntPlusCover = 2 + (delegSpec.singlePageCnt()/2-1) * 3;
                        minPhotoCntPlusCover = delegSpec.singlePageCnt();
                        this.PAPER_WIDTH = 2800;
                        this.PAPER_HEIGHT = 2100;
                        PickerClass = PhotoPickerActivity.class;
                        this.productEditorViewMode = ProductEditorViewMode.ProductEditorViewModePhotoBook;
                        bRotatePortrait = false;
                        EditorPageRatio = 0.5f;
                        // With the numbers above, the title would read
                        // "請選擇20~29張相片，我們會根據您所選擇的照片做智慧排版！".
                        title = String.format("請選擇%d~%d張相片，我們會根據您所選擇的照片做智慧排版！", minPhotoCntPlusCover, maxPhotoCntPlusCover);
                    }

                    // These three steps come first, so for PhotoBook and Butterfly the main photo
                    // step is index 3; for the other book types it is index 0.
                    if (type == PhotoBookDesc.EditorEnviromentProduct.EditorEnviromentProductPhotoBook ||
                            type == PhotoBookDesc.EditorEnviromentProduct.EditorEnviromentProductPhotoBookTypeButterfly) {
                        stepArray.add(PickerVCStep.build("請選擇1張照片作為封面",
                                "請選擇1張照片作為封面",1, 1, "", 580));
                        stepArray.add(PickerVCStep.build("請選擇1張照片作為封底",
                                "請選擇1張照片作為封底",1, 1, "", 580));
                        // Min and max are both 0, so this side color step asks for no photos.
                        stepArray.add(PickerVCStep.build("請選擇書背顏色",
                                "請選擇書背顏色",0, 0, "", 580));

                    }
                    // The main step is appended last for every book type, using the counts and
                    // title chosen above; stepTagHint is empty except for Smallhand.
                    stepArray.add(PickerVCStep.build(title, title, minPhotoCntPlusCover, maxPhotoCntPlusCover, stepTagHint, 580));
                    this.stepArray = stepArray;
                }
                break;
            case EditorEnviromentProductPhotoBoard:
            case EditorEnviromentProductPhotoBoard5Set:
                this.delegSpec = new PhotoBoardUtil(this);
                // The ordinal suffix keeps the 10-photo and 5-photo boards on separate temp
                // records.
                this.DB_TEMP_ID =   String.format("%s%d" , "DB_BOOKBOARD_TEMP_ID", type.ordinal());
                this.PAPER_WIDTH = 2800;
                this.PAPER_HEIGHT = 1484;
                strEditorDoneClickedDoneText = "很滿意，繼續印製無框畫";
                strEditorDoneClickedSubTitle = "完成";
                strEntranceCreateTitlePrefix = "我的無框畫";
                strEntranceCreateHintText = "請輸入無框畫標題";
                strBrowserTitle = "我的作品（無框畫）";
                strProductName = "無框畫";
                PickerClass = PhotoBoardPickerActivity.class;
                this.productEditorViewMode = ProductEditorViewMode.ProductEditorViewModeSimple;
                this.EditorScreenWidthPercent = 0.85f;
                this.EditorContainerRatio = 0.53f;
                this.EditorPageRatio = 1;
                bRotatePortrait = true;
                this.bHasSide = false;
                this.innerPageStartIdx = 1;
                // The 10-photo board asks for 2 + 2 + 6 = 10 photos over three sized steps; the
                // 5-photo board asks for 1 + 1 + 3 = 5. The size text doubles as each step's tag.
                if (type == PhotoBookDesc.EditorEnviromentProduct.EditorEnviromentProductPhotoBoard){
                        stepArray.add(PickerVCStep.build("請選擇2張照片(16吋)", "請選擇2張照片(16吋)", 2, 2, "16吋", 1200));
                        stepArray.add(PickerVCStep.build("請選擇2張照片(12吋)", "請選擇2張照片(12吋)", 2,2, "12吋", 780));
                        stepArray.add(PickerVCStep.build("請選擇6張照片(8吋)", "請選擇6張照片(8吋)", 6,6, "8吋", 400));
                }else if (type == PhotoBookDesc.EditorEnviromentProduct.EditorEnviromentProductPhotoBoard5Set){
                    stepArray.add(PickerVCStep.build("請選擇1張照片(16吋)", "請選擇1張照片(16吋)", 1, 1, "16吋", 1200));
                    stepArray.add(PickerVCStep.build("請選擇1張照片(12吋)", "請選擇1張照片(12吋)", 1, 1, "12吋", 780));
                    stepArray.add(PickerVCStep.build("請選擇3張照片(8吋)", "請選擇3張照片(8吋)", 3,3, "8吋", 400));
                }

                this.stepArray = stepArray;

                break;
            case EditorEnviromentProductDeskCalendar:
                this.delegSpec = new DeskCalendarUtil(this);
                // Unlike the other products, this key has no ordinal suffix.
                this.DB_TEMP_ID =   "DB_DESKCALENDAR_TEMP_ID";
                this.PAPER_WIDTH = 2800;
                this.PAPER_HEIGHT = 2100;
                strEditorDoneClickedDoneText = "很滿意，繼續印製桌曆";
                strEditorDoneClickedSubTitle = "完成";
                strEntranceCreateTitlePrefix = "桌曆2018";
                strEntranceCreateHintText = "請輸入桌曆標題";
                strBrowserTitle = "我的作品（桌曆）";
                strProductName = "桌曆";
                PickerClass = PhotoBoardPickerActivity.class;
                this.productEditorViewMode = ProductEditorViewMode.ProductEditorViewModePhotoBook;
                this.EditorScreenWidthPercent = 0.95f;
                // (2100 / 2800) / 2 = 0.375, the same as the book types that keep 2800 x 2100.
                this.EditorContainerRatio = (this.getPAPER_HEIGHT() / this.getPAPER_WIDTH()) / 2;
                this.EditorPageRatio = 0.5f;
                bRotatePortrait = false;
                this.bHasSide = false;
                this.innerPageStartIdx = 0;

                // Four steps asking for 1 + 12 + 12 + 2 = 27 photos in total; the tags name the
                // page part each step fills.
                stepArray.add(PickerVCStep.build("請選擇桌曆封面", "請選擇1張照片(封面)", 1, 1, "FrontCover", 780));
                stepArray.add(PickerVCStep.build("請選擇12張照片(正面)", "請選擇12張照片(正面)", 12,12, "FrontMonth", 780));
                stepArray.add(PickerVCStep.build("請選擇12張照片(小圖)", "請選擇12張照片(小圖)", 12,12, "BackMonth", 200));
                stepArray.add(PickerVCStep.build("請選擇2張照片(備忘錄)", "請選擇2張照片(備忘錄)", 2,2, "memo", 780));
                this.stepArray = stepArray;
                break;
        }

        {
            // Built from whichever DB_TEMP_ID the switch set, for example "CAR_Temp0".
            DB_TEMP_CAR_ID = "CAR_" + DB_TEMP_ID;
            Gson gson = new Gson();
            ArrayList<ArrayList<String>> cacheSelectedPhotoId;
            {
                // Keyed by product ordinal, the same key saveCachePhotoIds writes, so each product
                // type has its own stored selection.
                String json = new TinyDB(AppController.context).getString(String.format("getCacheSelectedPhotoId_%d", type.ordinal()));

                if (json != null) {
                    // If parsing yields null, the branch below treats it the same as having no
                    // stored value.
                    cacheSelectedPhotoId = gson.fromJson(json, new TypeToken<ArrayList<ArrayList<String>>>(){}.getType());
                }else
                {
                    cacheSelectedPhotoId = null;

                }
                // Restore the cached selection only when it matches the current step layout
                if (cacheSelectedPhotoId == null){
                    // With no cache, one empty list is made per step, so indexes line up with
                    // stepArray.
                    cacheSelectedPhotoId = new ArrayList<>();
                    for (int i=0; i < stepArray.size(); i++){
                        cacheSelectedPhotoId.add(new ArrayList<>());
                    }
                }
                else if (cacheSelectedPhotoId.size() == stepArray.size()){
                    for (int i=0; i < stepArray.size(); i++){
                        // Each step gets the same inner list object that is held in
                        // cacheSelectedPhotoId, not a copy.
                        stepArray.get(i).cachePhotoIds = cacheSelectedPhotoId.get(i);
                    }
                }
                this.setCacheSelectedPhotoId(cacheSelectedPhotoId);
            }
        }
    }

    /**
     * Reads the current asset picks from every step in order and stores them; the saved list
     * always has one entry per step, so the next setVar restores it to the steps.
     */
    public void saveCachePhotoIds(){
        ArrayList<ArrayList<String>> srcAll = new ArrayList<>();
        for (int i=0; i < stepArray.size(); i++){
            List<PHAsset> src = stepArray.get(i).getAssets();
            ArrayList<String> tgt = new ArrayList<>();
            for (int l=0; l < src.size(); l++) {
                // Only each asset's localIdentifier is kept, so the cache holds ids rather than
                // asset objects.
                tgt.add(src.get(l).localIdentifier);
            }
            srcAll.add(tgt);
        }

        Gson gson = new Gson();
        String json = gson.toJson(srcAll, new TypeToken<ArrayList<ArrayList<String>>>(){}.getType());
        // Overwrites the entry that setVar reads, using the same ordinal-based key.
        new TinyDB(AppController.context).putString(String.format("getCacheSelectedPhotoId_%d", type.ordinal()), json);
        // Replaces the in-memory cache with the newly built lists; the steps' cachePhotoIds are
        // not reassigned here.
        this.setCacheSelectedPhotoId(srcAll);
    }

    public PhotoBookDesc getTempPhotoBookDesc(){
        // Looks up the PhotoBookDesc whose identifier equals DB_TEMP_ID and returns the first
        // match.
        return Realm.getInstance(AppController.realmConfiguration).where(PhotoBookDesc.class).equalTo("identifier", this.getDB_TEMP_ID()).findFirst();
    }

    public void refreshDetail(){
        // Reruns the full setup for the same type, which rebuilds steps and helpers and reloads
        // the stored photo cache.
        this.setVar(this.getType());
    }
}
