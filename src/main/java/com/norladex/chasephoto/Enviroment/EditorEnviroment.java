/*
 * Holds the editor's process-wide state in a lazily created singleton: a catalog of primary
 * product groups and their menu products built by initOnce, the selected group and product, the
 * theme's layout settings, settings objects decoded from stored JSON, and the loaded fonts.
 * setCurrentProduct picks a product by group index and enum ordinal, then setEnvVarByProduct
 * reloads the stored settings and the theme's Settings dictionary, which the paper-size and
 * font-size helpers read. Settings objects are saved and loaded as Moshi JSON strings under a key,
 * written through Realm and read back via DBUtil. Fonts come from a scan of the asset root and
 * live in two parallel lists.
 */
package com.norladex.chasephoto.Enviroment;

import android.graphics.Typeface;

import com.longevitysoft.android.xml.plist.domain.Dict;
import com.longevitysoft.android.xml.plist.domain.PListObject;
import com.longevitysoft.android.xml.plist.domain.PListObjectType;
import com.longevitysoft.android.xml.plist.domain.Real;
import com.norladex.chasephoto.AppController;
import com.norladex.chasephoto.DBUtil;
import com.norladex.chasephoto.GlobalUtil;
import com.norladex.chasephoto.UI.EditorMain.Object.PageLabelViewSetting;
import com.norladex.chasephoto.UI.MainMenu.MenuProduct;
import com.norladex.chasephoto.UI.MainMenu.PrimaryProduct;
import com.norladex.chasephoto.UI.editor.ObjectType.PageSetting;
import com.norladex.chasephoto.UI.editor.ObjectType.TextPosition;
import com.norladex.chasephoto.UI.editor.ObjectType.db.PhotoBookDesc;
import com.norladex.chasephoto.UI.editor.ObjectType.db.RLM_LocalSetting;
import com.norladex.chasephoto.UI.editor.ObjectType.db.UserSettingModel;
import com.norladex.chasephoto.network.Model.output.RealTimeSetting;
import com.norladex.chasephoto.network.Model.output.ResSetting;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import io.realm.Realm;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EditorEnviroment {
    
    /**
     * Config map of the theme root's "Settings" dictionary; it is assigned only in
     * setEnvVarByProduct, so getEditorSettingsValue depends on a product having been selected
     * first.
     */
    public Map<String, PListObject> EditorSettings;
    public RealTimeSetting gRealTimeSetting;
    public ResSetting gResSetting;
    public UserSettingModel gUserSettingModel;
    public PhotoBookDesc.EditorEnviromentProduct productType;

    
    public PhotoBookDesc.EditorEnviromentProduct getProductType()
    {
        return productType;
    }
    
    private static EditorEnviroment mInstance;

    /**
     * Creates the instance and runs initOnce on first use, so every later call sees the product
     * catalog and font lists already built.
     */
    public static EditorEnviroment getInstance() {
        if(mInstance == null)
        {
            mInstance = new EditorEnviroment();
            mInstance.initOnce();
        }
        return mInstance;
    }
    
    /**
     * Primary product groups in display order; in both initOnce branches index 0 is photo books, 1
     * photo boards and 2 the desk calendar, and cur_primary_product_idx indexes this list.
     */
    public ArrayList<PrimaryProduct> dsPrimaryProduct;
    int cur_primary_product_idx;
    int cur_product_idx;

    public PhotoBookDesc.EditorEnviromentProduct navProductType;
    public int navProductTypeInt;
    public void setNavProductType(int val){
        // The int is an enum ordinal; a value outside 0..values().length-1 throws
        // ArrayIndexOutOfBoundsException.
        navProductType = PhotoBookDesc.EditorEnviromentProduct.values()[val];
    }
    
    public PhotoBookDesc.EditorEnviromentProduct getNavProductType()
    {
        if(navProductType != null)
        {
            return navProductType;
        }
        return null;
    }
    
    public MenuProduct getNavCurMenuProduct()
    {
        return EditorEnviroment.getProductByClass(EditorEnviroment.getInstance().getNavProductType());
    }


    /**
     * Menu products of the currently selected group, as chosen by setCurrentProduct.
     */
    public List<MenuProduct> getDsMenuProduct()
    {
        return this.dsPrimaryProduct.get(cur_primary_product_idx).dsMenuProduct;
    }


    static public MenuProduct getProductByPhotoBookDesc(PhotoBookDesc photoBookDesc)
    {
        // The stored productType is an ordinal of EditorEnviromentProduct and is mapped back to
        // the enum before the catalog search.
        return EditorEnviroment.getProductByClass(PhotoBookDesc.EditorEnviromentProduct.values()[photoBookDesc.productType]);
    }


    /**
     * Linear search over every group and its products in list order; the first product whose type
     * matches is returned, and null if none does.
     */
    static public MenuProduct getProductByClass(PhotoBookDesc.EditorEnviromentProduct editorEnviromentProduct)
    {
        EditorEnviroment editorEnviroment = EditorEnviroment.getInstance();
        // An empty catalog is rebuilt with initOnce before searching.
        if(editorEnviroment.dsPrimaryProduct.size() == 0)
        {
            editorEnviroment.initOnce();
            mInstance = editorEnviroment ;
        }
        for (int i = 0; i < editorEnviroment.dsPrimaryProduct.size(); i++) {
            List<MenuProduct> dsMenuProduct = editorEnviroment.dsPrimaryProduct.get(i).dsMenuProduct;
            for (int j = 0; j<dsMenuProduct.size(); j++){
                if (dsMenuProduct.get(j).getType() == editorEnviromentProduct) {
                    return dsMenuProduct.get(j);
                }
            }
        }
        return null;
    }

    /**
     * Selects group primaryProduct_idx and the product whose enum ordinal equals prodT, e.g. (0,
     * ordinal of EditorEnviromentProductPhotoBookTypeBound) sets cur_product_idx to 1 in the photo
     * book group.
     */
    public void setCurrentProduct(int primaryProduct_idx, int prodT)
    {
        // The group index is stored before the lookup below because getCurProduct reads the
        // product list through it.
        this.cur_primary_product_idx = primaryProduct_idx;
        List<MenuProduct> dsMenuProduct = this.dsPrimaryProduct.get(this.cur_primary_product_idx).dsMenuProduct;
        this.productType = PhotoBookDesc.EditorEnviromentProduct.values()[prodT];
        // When no product in the group has this ordinal, cur_product_idx keeps its previous value
        // while productType still changes.
        for (int idx = 0; idx < dsMenuProduct.size(); idx++) {
            if ( dsMenuProduct.get(idx).getType().ordinal() == prodT) {
                this.cur_product_idx = idx;
                break;
            }
        }
        setEnvVarByProduct(getCurProduct());
    }


    /**
     * Reads through the singleton rather than an instance, returning the product at
     * cur_product_idx in the current group.
     */
    static public MenuProduct getCurProduct()
    {
        return (MenuProduct) EditorEnviroment.getInstance().getDsMenuProduct().get(EditorEnviroment.getInstance().cur_product_idx);
    }


    ////////////////////////////

    public static final int PhotoPixelWarnThreshold = 4085760;
    public static String RESID_WHITE_BACKGROUND = "we";

    /**
     * Photo book covers add the theme's cover margins to the product's page size; every other page
     * and product uses the page size alone. For example, a front-cover setting of 40 on a
     * 1000-wide page gives a width of 1040.
     */
    public SizePx getPaperSizeBy(MenuProduct menuProduct, PageSetting pageSetting)
    {
        SizePx sizePx = new SizePx();
        if (menuProduct.getType() == PhotoBookDesc.EditorEnviromentProduct.EditorEnviromentProductPhotoBook) {
            if (pageSetting.pageType == PageSetting.PAGETYPE.PAGETYPE_COVERFRONT) {
                sizePx.width = getEditorSettingsValue("PAPER_COVER_FRONT_WIDTH") + menuProduct.getPAPER_WIDTH();
                sizePx.height = getEditorSettingsValue("PAPER_COVER_FRONT_HEIGHT") + menuProduct.getPAPER_HEIGHT();
            } else if (pageSetting.pageType == PageSetting.PAGETYPE.PAGETYPE_COVERBACK) {
                sizePx.width = getEditorSettingsValue("PAPER_COVER_BACK_WIDTH") + menuProduct.getPAPER_WIDTH();
                sizePx.height = getEditorSettingsValue("PAPER_COVER_BACK_HEIGHT") + menuProduct.getPAPER_HEIGHT();

            } else {
                sizePx.width = menuProduct.getPAPER_WIDTH() ;
                sizePx.height = menuProduct.getPAPER_HEIGHT();
            }
        } else {
            sizePx.width = menuProduct.getPAPER_WIDTH();
            sizePx.height = menuProduct.getPAPER_HEIGHT();
        }
        return sizePx;
    }

    /**
     * Reads a numeric theme setting as float: REAL values are narrowed, INTEGER values are widened
     * from int, and any other plist type yields 0. The key must be present in EditorSettings.
     */
    float getEditorSettingsValue(String key){
        PListObjectType type = EditorSettings.get(key).getType();
        if(type == PListObjectType.REAL)
        {
            return ((Real)EditorSettings.get(key)).getValue().floatValue();
        } else if(type == PListObjectType.INTEGER){
            return ((com.longevitysoft.android.xml.plist.domain.Integer)EditorSettings.get(key)).getValue().intValue();
        } else {
            return  0.0f;
        }
    }

    /**
     * Side text is sized from the spine strip: front cover width times the side width ratio times
     * the side text ratio, truncated to int. For example 1040 × 0.05 × 0.8 = 41.6 gives 41. Other
     * positions scale the page width by the ratio for the size, and unknown sizes fall back to the
     * medium ratio.
     */
    public float getFontSizePx(MenuProduct menuProduct, PageLabelViewSetting.FontStyle.Size fontSize, TextPosition textPosition)
    {
        if(textPosition.isSide())
        {
            float pagewidth =   getEditorSettingsValue("PAPER_COVER_FRONT_WIDTH") + menuProduct.getPAPER_WIDTH();
            return (int)(pagewidth * getEditorSettingsValue("PAPER_COVER_SIDE_WIDTH") * getEditorSettingsValue("PAPER_COVER_SIDE_TEXT_WIDTH"));
        }
        else
        if (fontSize == PageLabelViewSetting.FontStyle.Size.SMALL) {
            return menuProduct.getPAPER_WIDTH() * getEditorSettingsValue("FONTSIZE_SMALL_RATIO2PAGE");
        } else if (fontSize == PageLabelViewSetting.FontStyle.Size.MEDIUM) {
            return menuProduct.getPAPER_WIDTH() * getEditorSettingsValue("FONTSIZE_MED_RATIO2PAGE");
        } else if (fontSize == PageLabelViewSetting.FontStyle.Size.BIG) {
            return menuProduct.getPAPER_WIDTH() * getEditorSettingsValue("FONTSIZE_BIG_RATIO2PAGE");
        } else if (fontSize == PageLabelViewSetting.FontStyle.Size.SPECIAL) {
            return menuProduct.getPAPER_WIDTH()* getEditorSettingsValue("FONTSIZE_DESK_CALENDAR_TITLE");
        } else {
            return menuProduct.getPAPER_WIDTH()* getEditorSettingsValue("FONTSIZE_MED_RATIO2PAGE");
        }
    }

    /**
     * Refreshes everything tied to the chosen product: resource settings and user settings from
     * storage, the product's details, and the theme Settings map used by the size helpers.
     */
    public void setEnvVarByProduct(MenuProduct curProduct)
    {
        gResSetting = newResSetting();
        gUserSettingModel = (UserSettingModel)getDBObjectSetting("SettingUserSettingJSON", UserSettingModel.class);
        curProduct.refreshDetail();
        EditorSettings = ((Dict)GlobalUtil.getThemeResourceRoot().get("Settings")).getConfigMap();

    }

    /**
     * Decodes the JSON and also stores the result in gRealTimeSetting; a null string or an
     * IOException while parsing leaves that field null.
     */
    public RealTimeSetting newRealTimeSetting(String jsonStr)
    {
        RealTimeSetting retModel = null ;
        try {

            Moshi moshi = new Moshi.Builder().build() ;
            if(jsonStr !=null) {
                JsonAdapter<RealTimeSetting> jsonAdapter = moshi.adapter(RealTimeSetting.class);
                retModel = jsonAdapter.fromJson(jsonStr);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        gRealTimeSetting = retModel;
        return gRealTimeSetting;
    }

    /**
     * Unlike newRealTimeSetting this does not assign gResSetting; callers store the result. It
     * returns null when nothing is stored or parsing fails.
     */
    public ResSetting newResSetting() {
        ResSetting retModel = null;

        try {

            Moshi moshi = new Moshi.Builder().build() ;
            String jsonStr = DBUtil.getSetting("SettingResSetting") ;
            if(jsonStr!=null) {
                JsonAdapter<ResSetting> jsonAdapter = moshi.adapter(ResSetting.class) ;
                retModel = jsonAdapter.fromJson(jsonStr);
            }
        } catch (IOException e) {
            e.printStackTrace() ;
        }

        return retModel;
    }

    public static void setDBObjectSetting(final String key, Object  objSetting)
    {
        Moshi moshi = new Moshi.Builder().build() ;
        // The adapter is built for the object's runtime class, so the JSON holds that class's
        // fields.
        JsonAdapter<Object> jsonAdapter = (JsonAdapter<Object>)moshi.adapter(objSetting.getClass());
        final String value =  jsonAdapter.toJson(objSetting) ;
        Realm r = Realm.getInstance(AppController.realmConfiguration) ;
        r.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RLM_LocalSetting localSetting = new RLM_LocalSetting();
                localSetting.setKey(key);
                localSetting.setValue( value );
                // Upserts the key/value row by the model's primary key inside the transaction.
                realm.copyToRealmOrUpdate(localSetting);
            }
        });

    }

    /**
     * Returns the object decoded from the JSON stored under key, or a new default instance when
     * nothing is stored; any caught exception results in null.
     */
    public Object getDBObjectSetting(String key, Class<?> classT )
    {
        Object pListObj = null;
        try {

            Moshi moshi = new Moshi.Builder().build() ;
            String jsonStr = DBUtil.getSetting(key) ;
            if(jsonStr != null)
            {

                JsonAdapter<Object> jsonAdapter = (JsonAdapter<Object>)moshi.adapter(classT);
                pListObj = jsonAdapter.fromJson(jsonStr);
            } else {
                // Nothing stored yet: create a default instance via the first constructor.
                try {
                    // getConstructors lists only public constructors, and newInstance with no
                    // arguments works only when the first one takes none.
                    pListObj = Class.forName(classT.getName()).getConstructors()[0].newInstance();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return pListObj;
    }

    public EditorEnviroment()
    {
    }

    /**
     * Builds the catalog for the running app flavor; each group gets thumbnail ids and a list of
     * menu products. If neither flavor check passes, the catalog stays empty, which
     * getProductByClass detects. The font lists are loaded at the end.
     */
    public void initOnce()
    {
        gResSetting = newResSetting();

        dsPrimaryProduct = new ArrayList<PrimaryProduct>();

        if(AppController.isChasePhoto()) {
            PrimaryProduct primaryProductP = new PrimaryProduct();
            primaryProductP.primaryType = PhotoBookDesc.ProductPrimaryClass.ProductPrimaryClassPhotoBook;
            primaryProductP.thumbnailId = "menu_entrance_photobook_butterfly_a";
            primaryProductP.thumbnailHightedId = "menu_entrance_photobook_butterfly_b";
            primaryProductP.dsMenuProduct = new ArrayList<MenuProduct>();
            // The ChasePhoto photo book group has four products, adding the plain
            // EditorEnviromentProductPhotoBook to the three variants.
            primaryProductP.dsMenuProduct.add(new MenuProduct(PhotoBookDesc.ProductPrimaryClass.ProductPrimaryClassPhotoBook, PhotoBookDesc.EditorEnviromentProduct.EditorEnviromentProductPhotoBookTypeButterfly  ));
            primaryProductP.dsMenuProduct.add(new MenuProduct(PhotoBookDesc.ProductPrimaryClass.ProductPrimaryClassPhotoBook, PhotoBookDesc.EditorEnviromentProduct.EditorEnviromentProductPhotoBookTypeBound  ));
            primaryProductP.dsMenuProduct.add(new MenuProduct(PhotoBookDesc.ProductPrimaryClass.ProductPrimaryClassPhotoBook, PhotoBookDesc.EditorEnviromentProduct.EditorEnviromentProductPhotoBookTypeSmallhand  ));
            primaryProductP.dsMenuProduct.add(new MenuProduct(PhotoBookDesc.ProductPrimaryClass.ProductPrimaryClassPhotoBook, PhotoBookDesc.EditorEnviromentProduct.EditorEnviromentProductPhotoBook  ));

            PrimaryProduct primaryProductB = new PrimaryProduct();
            primaryProductB.primaryType = PhotoBookDesc.ProductPrimaryClass.ProductPrimaryClassPhotoBoard;
            primaryProductB.thumbnailId = "menu_entrance_chbo_a";
            primaryProductB.thumbnailHightedId = "menu_entrance_chbo_b";
            primaryProductB.dsMenuProduct = new ArrayList<MenuProduct>();
            primaryProductB.dsMenuProduct.add(new MenuProduct(PhotoBookDesc.ProductPrimaryClass.ProductPrimaryClassPhotoBoard, PhotoBookDesc.EditorEnviromentProduct.EditorEnviromentProductPhotoBoard  ));
            primaryProductB.dsMenuProduct.add(new MenuProduct(PhotoBookDesc.ProductPrimaryClass.ProductPrimaryClassPhotoBoard, PhotoBookDesc.EditorEnviromentProduct.EditorEnviromentProductPhotoBoard5Set  ));
            PrimaryProduct primaryProductD = new PrimaryProduct();
            primaryProductD.primaryType = PhotoBookDesc.ProductPrimaryClass.ProductPrimaryClassDeskCalendar;
            primaryProductD.thumbnailId = "entrance_deskcalendar_a";
            primaryProductD.thumbnailHightedId = "entrance_deskcalendar_b";
            primaryProductD.dsMenuProduct = new ArrayList<MenuProduct>();
            primaryProductD.dsMenuProduct.add(new MenuProduct(PhotoBookDesc.ProductPrimaryClass.ProductPrimaryClassDeskCalendar, PhotoBookDesc.EditorEnviromentProduct.EditorEnviromentProductDeskCalendar  ));

            dsPrimaryProduct.add(primaryProductP);
            dsPrimaryProduct.add(primaryProductB);
            dsPrimaryProduct.add(primaryProductD);
        }
        else
        if(AppController.isKidBook()) {
            PrimaryProduct primaryProductP = new PrimaryProduct();
            primaryProductP.thumbnailId = "menu_entrance_bbphotobook_a";
            primaryProductP.thumbnailHightedId = "menu_entrance_bbphotobook_b";
            primaryProductP.primaryType = PhotoBookDesc.ProductPrimaryClass.ProductPrimaryClassPhotoBook;
            primaryProductP.dsMenuProduct = new ArrayList<MenuProduct>();
            // The KidBook photo book group has only the three bound variants, without the plain
            // photo book type.
            primaryProductP.dsMenuProduct.add(new MenuProduct(PhotoBookDesc.ProductPrimaryClass.ProductPrimaryClassPhotoBook, PhotoBookDesc.EditorEnviromentProduct.EditorEnviromentProductPhotoBookTypeButterfly  ));
            primaryProductP.dsMenuProduct.add(new MenuProduct(PhotoBookDesc.ProductPrimaryClass.ProductPrimaryClassPhotoBook, PhotoBookDesc.EditorEnviromentProduct.EditorEnviromentProductPhotoBookTypeBound  ));
            primaryProductP.dsMenuProduct.add(new MenuProduct(PhotoBookDesc.ProductPrimaryClass.ProductPrimaryClassPhotoBook, PhotoBookDesc.EditorEnviromentProduct.EditorEnviromentProductPhotoBookTypeSmallhand  ));


            PrimaryProduct primaryProductB = new PrimaryProduct();
            primaryProductB.primaryType = PhotoBookDesc.ProductPrimaryClass.ProductPrimaryClassPhotoBoard;
            primaryProductB.thumbnailId = "menu_entrance_bbbo_a";
            primaryProductB.thumbnailHightedId = "menu_entrance_bbbo_b";
            primaryProductB.dsMenuProduct = new ArrayList<MenuProduct>();
            primaryProductB.dsMenuProduct.add(new MenuProduct(PhotoBookDesc.ProductPrimaryClass.ProductPrimaryClassPhotoBoard, PhotoBookDesc.EditorEnviromentProduct.EditorEnviromentProductPhotoBoard  ));
            primaryProductB.dsMenuProduct.add(new MenuProduct(PhotoBookDesc.ProductPrimaryClass.ProductPrimaryClassPhotoBoard, PhotoBookDesc.EditorEnviromentProduct.EditorEnviromentProductPhotoBoard5Set  ));


            PrimaryProduct primaryProductD = new PrimaryProduct();
            primaryProductD.primaryType = PhotoBookDesc.ProductPrimaryClass.ProductPrimaryClassDeskCalendar;
            primaryProductD.thumbnailId = "entrance_bbdc_a";
            primaryProductD.thumbnailHightedId = "entrance_bbdc_b";
            primaryProductD.dsMenuProduct = new ArrayList<MenuProduct>();
            primaryProductD.dsMenuProduct.add(new MenuProduct(PhotoBookDesc.ProductPrimaryClass.ProductPrimaryClassDeskCalendar, PhotoBookDesc.EditorEnviromentProduct.EditorEnviromentProductDeskCalendar  ));

            dsPrimaryProduct.add(primaryProductP);
            dsPrimaryProduct.add(primaryProductB);
            dsPrimaryProduct.add(primaryProductD);
        }
        tryAddFonts();
    }

    public ArrayList<String> fonts ;
    public ArrayList<Typeface> typefaces;

    /**
     * Index 0 is always "system" mapped to Typeface.DEFAULT, so names and typefaces stay aligned
     * by index. Suffix checks are case-sensitive: ".TTC" in upper case, ".ttf" and ".otf" in lower
     * case. If listing the assets throws, the lists are not replaced.
     */
    void tryAddFonts() {
        String []s;
        try {
            s = AppController.context.getAssets().list("");
            typefaces = new ArrayList<Typeface>();
            fonts = new ArrayList<String>();
            fonts.add("system");
            typefaces.add(Typeface.DEFAULT);
            for (int i = 0; i < s.length; i++) {
                if (s[i].endsWith(".TTC") || s[i].endsWith(".ttf") || s[i].endsWith(".otf")) {
                    fonts.add(s[i]);
                    typefaces.add(Typeface.createFromAsset(AppController.context.getAssets(), s[i]));
                }
            }
        }catch (IOException e){
        }
    }

    /**
     * Rescans the assets when the name is unknown, then returns the typeface at the same index.
     * Index 0 ("system") and names still missing both return Typeface.DEFAULT.
     */
    public Typeface getTypeface(String fontname)
    {
        if(fonts==null || fonts.indexOf(fontname)<0){
            tryAddFonts();
        }
        int index = fonts.indexOf(fontname) ;
        if(index >0 && index<this.typefaces.size()){
            return this.typefaces.get(index) ;
        }
        return Typeface.DEFAULT;
    }
    ////////////////////////////
}
