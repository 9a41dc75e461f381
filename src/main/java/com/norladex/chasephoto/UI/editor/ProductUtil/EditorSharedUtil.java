/*
 * Picks a page template from the theme's property-list resources and turns its entries into a
 * TemplateImageText holding scroll-view and text-view positions. updateTemplate chooses the
 * template. Cover pages read the CoverDesc array at the page's TemplateIdx. Other pages build a
 * type key from the product type and the photos' orientation counts, then choose an index into
 * that key's array and may advance it. Both paths pass the chosen SV and TV dictionaries to
 * updateTemplateScrollAndText, which rebuilds the position lists. updateTemplate writes its
 * choices (TemplateIdx, TemplateTypeKey, pCount, lCount, Template) back into the PageSetting it is
 * given, so the page keeps them between calls.
 */
package com.norladex.chasephoto.UI.editor.ProductUtil;

import com.longevitysoft.android.xml.plist.domain.Array;
import com.longevitysoft.android.xml.plist.domain.Dict;
import com.longevitysoft.android.xml.plist.domain.PListObject;
import com.longevitysoft.android.xml.plist.domain.PListObjectType;
import com.longevitysoft.android.xml.plist.domain.Real;
import com.norladex.chasephoto.Enviroment.EditorEnviroment;
import com.norladex.chasephoto.GlobalUtil;
import com.norladex.chasephoto.UI.EditorMain.Object.DoublePage;
import com.norladex.chasephoto.UI.EditorMain.Object.ScrollViewSetting;
import com.norladex.chasephoto.UI.MainMenu.MenuProduct;
import com.norladex.chasephoto.UI.editor.ObjectType.ImageTextPosition;
import com.norladex.chasephoto.UI.editor.ObjectType.PHAsset;
import com.norladex.chasephoto.UI.editor.ObjectType.PageSetting;
import com.norladex.chasephoto.UI.editor.ObjectType.TemplateImageText;
import com.norladex.chasephoto.UI.editor.ObjectType.TextPosition;
import com.norladex.chasephoto.UI.editor.ObjectType.db.PhotoBookDesc;

import java.util.ArrayList;
import java.util.Map;

public class EditorSharedUtil {
    public static final float PHOTOBOARD_EDITOR_HEIGHT_RATIO = 0.53F;
    public static final float PHOTOBOARD_EDITOR_WIDTH_PERCENT = 0.85F;
    public static final float PHOTOBOOK_HAND_EDITOR_HEIGHT_RATIO = 0.53438276F;
    public static final float PHOTOBOOK_HAND_EDITOR_WIDTH_PERCENT = 0.85F;
    public static final float DESKCALENDAR_EDITOR_WINDOW_WIDTH_RATIO = 0.95F;
    public static final float PHOTOBOOK_EDITOR_WINDOW_WIDTH_RATIO = 0.93F;
    /**
     * Returns the template it stores in pageSetting.Template. The flag only matters on the
     * non-cover path, where NextTemplateFlagNext moves to the following template with wrap-around.
     * doublePage is read only when a photobook page holds two landscape photos, to tell a right
     * page (Right is this same object) from a left one. The theme resource root must already hold
     * the CoverDesc, Preview and ScrollViews_NP entries this method reads.
     */
    public static TemplateImageText updateTemplate(PhotoBookDesc vPhotoBookDesc, PageSetting pageSetting, PageSetting.NextTemplateFlag flag, DoublePage doublePage){
        Map<String, PListObject> resourceRootDict = GlobalUtil.getThemeResourceRoot() ;

        TemplateImageText templateImageText = new TemplateImageText() ;
        MenuProduct productDesc = EditorEnviroment.getProductByPhotoBookDesc(vPhotoBookDesc) ;

        if(pageSetting.pageType == PageSetting.PAGETYPE.PAGETYPE_COVERFRONT
                || pageSetting.pageType == PageSetting.PAGETYPE.PAGETYPE_COVERBACK){
            Array templateCoverDescArray = (Array)resourceRootDict.get("CoverDesc") ;

            // A fresh template replaces the page's old one before any entries are read, so views
            // left over from a previous cover template never survive.
            pageSetting.Template = new TemplateImageText();

            // On covers, TemplateIdx indexes CoverDesc directly and is not clamped here, unlike
            // the page path below, which pulls an out-of-range index back to the last entry.
            Map<String,PListObject> TemplateDict = ((Dict)templateCoverDescArray.get(pageSetting.TemplateIdx)).getConfigMap();


            Dict scrollViews = null;
            Dict textViews = null;

            if(pageSetting.pageType == PageSetting.PAGETYPE.PAGETYPE_COVERFRONT){
                // The background key (BK_Front or BK_Back) must exist, because getValue is called
                // on it directly. The TV_ and SV_ dictionaries are optional; if one is absent, its
                // map stays null and that view list comes out empty.
                pageSetting.Template.backgroundImagePath = ((com.longevitysoft.android.xml.plist.domain.String)(TemplateDict.get("BK_Front"))).getValue();

                if (TemplateDict.containsKey("TV_Front")){
                    textViews = ((Dict)(TemplateDict.get("TV_Front")));
                }
                if (TemplateDict.containsKey("SV_Front")){
                    scrollViews = ((Dict)(TemplateDict.get("SV_Front")));
                }

            }
            else if(pageSetting.pageType == PageSetting.PAGETYPE.PAGETYPE_COVERBACK){
                pageSetting.Template.backgroundImagePath = ((com.longevitysoft.android.xml.plist.domain.String)(TemplateDict.get("BK_Back"))).getValue();

                if (TemplateDict.containsKey("TV_Back")){
                    textViews = ((Dict)(TemplateDict.get("TV_Back")));
                }
                if (TemplateDict.containsKey("SV_Back")){
                    scrollViews = ((Dict)(TemplateDict.get("SV_Back")));
                }

            }

            // Null maps are passed through on purpose: updateTemplateScrollAndText treats a null
            // map as "no views of this kind".
            Map<String, PListObject> scrollViewDict = scrollViews != null ? scrollViews.getConfigMap() : null;
            Map<String, PListObject> textViewDict =(textViews != null) ?textViews.getConfigMap():null;
            updateTemplateScrollAndText(pageSetting.Template, scrollViewDict, textViewDict);

            // Grows ScrollViewSettingArray until it has at least one entry per template scroll
            // view, and never shrinks it. Existing entries keep their state; only the added ones
            // are flagged for reset. For example, 3 scroll views and 1 existing setting adds
            // settings 1 and 2, both in reset mode.
            for(int isv = 0; isv< pageSetting.Template.ScrollViews.size(); isv++){
                if(isv >= pageSetting.ScrollViewSettingArray.size()){
                    pageSetting.ScrollViewSettingArray.add(new ScrollViewSetting());
                    if(pageSetting.pageType == PageSetting.PAGETYPE.PAGETYPE_COVERFRONT){
                        pageSetting.ScrollViewSettingArray.get(isv).UpdateScrollViewMode_flag = ScrollViewSetting.UpdateScrollViewMode.UpdateScrollViewModeReset;
                    }
                    else{
                        pageSetting.ScrollViewSettingArray.get(isv).UpdateScrollViewMode_flag = ScrollViewSetting.UpdateScrollViewMode.UpdateScrollViewModeReset;

                    }
                }

            }
            // The cover path returns here, so it never honours the flag, never touches pCount or
            // lCount, and leaves mNextTemplate as it was.
            return pageSetting.Template;


        }
        else{

            // Preview pages use the "Preview" dictionary. Other pages look up a key built from
            // their photo count, so 2 photos gives "ScrollViews_2P".
            PListObject templateNormalDescMap = pageSetting.pageType == PageSetting.PAGETYPE.PAGETYPE_PREVIEW ? resourceRootDict.get("Preview") : resourceRootDict.get(String.format("ScrollViews_%dP", pageSetting.localImageIdArray.size()));

            int pCount = 0 ;
            int lCount = 0 ;


            // If no dictionary exists for that count, the page falls back to the one-photo layouts
            // and is treated as a single landscape photo (pCount 0, lCount 1). The photos' real
            // orientations are not counted in that case.
            if(templateNormalDescMap == null){

                templateNormalDescMap = resourceRootDict.get("ScrollViews_1P");
                lCount = 1 ;

            }
            else{
                for (int i = 0; i < pageSetting.localImageIdArray.size() ; i++) {
                    PHAsset asset = pageSetting.localImageIdArray.get(i);
                    Integer orientation = 0 ;
                    // Only a width strictly greater than the height counts as landscape, so a
                    // square 1000x1000 photo is counted as portrait.
                    orientation = (asset.pixelWidth > asset.pixelHeight) ? 1 : 2 ;
                    if (orientation == 1) lCount ++ ;
                    else pCount ++ ;
                }
            }

            // The counts are kept on the page so they stay available after this call returns.
            pageSetting.pCount = pCount;
            pageSetting.lCount = lCount;


            Array pageTemplateArray = null ;

            if( (productDesc.getType() == PhotoBookDesc.EditorEnviromentProduct.EditorEnviromentProductPhotoBook)
                    || ( productDesc.getType() == PhotoBookDesc.EditorEnviromentProduct.EditorEnviromentProductPhotoBookTypeBound)
                    || (productDesc.getType() ==  PhotoBookDesc.EditorEnviromentProduct.EditorEnviromentProductPhotoBookTypeButterfly)) {

                // With TemplateScaleKey 1, the page gets a one-photo type key: "0P1L" if there is
                // exactly one landscape photo, otherwise "1P0L" if there is exactly one portrait
                // photo. In any other case, the key keeps its previous value. The index always
                // restarts at 0.
                if (pageSetting.TemplateScaleKey == 1) {

                    if (lCount == 1) {
                        pageSetting.TemplateTypeKey = String.format("%dP%dL", 0, 1);
                    }
                    else if (pCount == 1) {
                        pageSetting.TemplateTypeKey = String.format("%dP%dL", 1, 0);
                    }

                    pageSetting.TemplateIdx = 0;

                    pageTemplateArray = (Array)((Dict)templateNormalDescMap).getConfigMap().get(pageSetting.TemplateTypeKey);
                }
                else if (pageSetting.TemplateScaleKey == 0) {
                    // With TemplateScaleKey 0, the key comes straight from the counts: 1 portrait
                    // and 2 landscape photos give "1P2L".
                    pageSetting.TemplateTypeKey = String.format("%dP%dL", pCount, lCount);

                    pageTemplateArray = (Array)((Dict)templateNormalDescMap).getConfigMap().get(pageSetting.TemplateTypeKey);


                    // The default index depends on the order of these checks. pCount == 2 is
                    // tested first, so "2P1L" gets 0. lCount == 1 is tested before pCount == 1, so
                    // "1P1L" gets 1. Counts that match no case, including zero photos, get 0.
                    if(pCount == 2){
                        pageSetting.TemplateIdx = 0;
                    }
                    else if (lCount == 2) {

                        // 2L
                        if (isSameRatio(pageSetting.localImageIdArray ) && (Math.abs(((float)pageSetting.localImageIdArray.get(0).pixelWidth / (float)pageSetting.localImageIdArray.get(0).pixelHeight) - 1.77) < (float)0.05)) {
                            // 16:9
                            if (doublePage.Right == pageSetting) {
                                // This is the 16:9 case for two landscape photos. It needs both
                                // photos' width/height ratios within 0.05 of each other, and the
                                // first photo's ratio within 0.05 of 1.77; for example, 1920x1080
                                // gives 1.778. A right page then gets index 3 and a left page gets
                                // 1.
                                pageSetting.TemplateIdx = 3;
                            }
                            else {
                                pageSetting.TemplateIdx = 1;
                            }
                        }
                        else {
                            // Two landscape photos that are not both 16:9 get index 2 on the right
                            // page and 0 on the left page. The comparison is by reference, so
                            // doublePage must not be null here.
                            if (doublePage.Right == pageSetting) {
                                pageSetting.TemplateIdx = 2;
                            }
                            else {
                                pageSetting.TemplateIdx = 0;
                            }
                        }
                    }
                    else if (lCount == 1) {
                        pageSetting.TemplateIdx = 1;
                    }
                    else if (pCount == 1) {
                        pageSetting.TemplateIdx = 1;
                    }
                    else {
                        pageSetting.TemplateIdx = 0;
                    }
                }

            }
            else if ( (productDesc.getType() == PhotoBookDesc.EditorEnviromentProduct.EditorEnviromentProductPhotoBoard) ||
                    (productDesc.getType() == PhotoBookDesc.EditorEnviromentProduct.EditorEnviromentProductDeskCalendar) ||
                    (productDesc.getType() == PhotoBookDesc.EditorEnviromentProduct.EditorEnviromentProductPhotoBookTypeSmallhand) ||
                    (productDesc.getType() == PhotoBookDesc.EditorEnviromentProduct.EditorEnviromentProductPhotoBoard5Set)) {

                // For these products the type key is a fixed string per product rather than one
                // derived from photo counts. A preview page of a desk calendar or small-hand book
                // keeps whatever key it already had.
                if (pageSetting.pageType == PageSetting.PAGETYPE.PAGETYPE_PREVIEW) {

                    if(productDesc.getType() == PhotoBookDesc.EditorEnviromentProduct.EditorEnviromentProductPhotoBoard){

                        pageSetting.TemplateTypeKey = "PDPreview";

                    }
                    else if(productDesc.getType() == PhotoBookDesc.EditorEnviromentProduct.EditorEnviromentProductPhotoBoard5Set){

                        pageSetting.TemplateTypeKey = "PD5SetPreview";

                    }

                }
                else {
                    if( (productDesc.getType() == PhotoBookDesc.EditorEnviromentProduct.EditorEnviromentProductPhotoBoard) ||
                            (productDesc.getType() == PhotoBookDesc.EditorEnviromentProduct.EditorEnviromentProductPhotoBoard5Set)){

                        pageSetting.TemplateTypeKey = "PD0P1L";

                    }
                    else if(productDesc.getType() == PhotoBookDesc.EditorEnviromentProduct.EditorEnviromentProductDeskCalendar){

                        pageSetting.TemplateTypeKey = "DC0P1L";

                    }
                    else if(productDesc.getType() == PhotoBookDesc.EditorEnviromentProduct.EditorEnviromentProductPhotoBookTypeSmallhand){

                        pageSetting.TemplateTypeKey = "BBPBH";
                    }

                }

                // The index is set to the first template whose "tag" equals the page's
                // TemplateTag. If nothing matches, including when TemplateTag is null (equals
                // returns false), TemplateIdx keeps its earlier value and is clamped below.
                pageTemplateArray = (Array)((Dict)templateNormalDescMap).getConfigMap().get(pageSetting.TemplateTypeKey);


                for(int iTNP = 0; iTNP < pageTemplateArray.size(); ++iTNP){

                    String tagName = ((com.longevitysoft.android.xml.plist.domain.String)(((Dict)(pageTemplateArray.get(iTNP))).getConfigMap().get("tag"))).getValue();
                    if (tagName.equals(pageSetting.TemplateTag)){

                        pageSetting.TemplateIdx = iTNP;
                        break;

                    }
                }


            }

            if (flag == PageSetting.NextTemplateFlag.NextTemplateFlagNext)
            {

                // Advances with wrap-around: in an array of 3 templates, index 2 becomes 0. For
                // the fixed-key products this steps past the index that the tag match just chose.
                pageSetting.TemplateIdx = pageSetting.TemplateIdx + 1 < pageTemplateArray.size() ? pageSetting.TemplateIdx + 1 : 0;

            }
            else if (flag == PageSetting.NextTemplateFlag.NextTemplateFlagReset)
            {

            }


            // Reposition if out of range
            while (pageSetting.TemplateIdx >= pageTemplateArray.size())
            {

                // Pulls a stale index back to the last template, for example index 5 in an array
                // of size 3 becomes 2. This is needed because a page's photo count can change
                // between calls, and with it the array it indexes.
                pageSetting.TemplateIdx--;

            }

            // On this path, the "SV", "TV" and "bk" entries are all required, unlike the optional
            // view entries on covers.
            Dict ImageTextDict = ((Dict)(pageTemplateArray.get(pageSetting.TemplateIdx)));

            Dict scrollViews = ((Dict)(ImageTextDict.getConfigMap().get("SV")));
            Dict textViews = ((Dict)(ImageTextDict.getConfigMap().get("TV")));


            templateImageText.backgroundImagePath = ((com.longevitysoft.android.xml.plist.domain.String)( ImageTextDict.getConfigMap().get("bk"))).getValue();
            // The positions are built into a new object, which replaces pageSetting.Template only
            // at the end. Until then, the page's previous template stays in place.
            updateTemplateScrollAndText(templateImageText, scrollViews.getConfigMap(), textViews.getConfigMap());
            // Moving to the next template sets the zoom of every existing scroll setting back to
            // 1.0. The settings array itself is not resized on this path, unlike the cover path.
            if (flag == PageSetting.NextTemplateFlag.NextTemplateFlagNext){

                for(ScrollViewSetting sc : pageSetting.ScrollViewSettingArray){

                    sc.zoomScale = 1.0f;
                }
            }


            // Clears any pending template request on the page, so whatever set mNextTemplate sees
            // that the request has been handled.
            pageSetting.mNextTemplate = PageSetting.NextTemplateFlag.NextTemplateFlagDoNothing;
            pageSetting.Template = templateImageText;
            return pageSetting.Template;
        }
    }

    /**
     * Replaces both position lists with empty ones, then fills them from entries named SV0, SV1,
     * ... and TV0, TV1, ... up to the map's size. The keys must therefore start at 0 with no gaps:
     * a map holding SV0 and SV2 would look up SV1 and get null. A null or empty map leaves that
     * list empty.
     */
    public static void updateTemplateScrollAndText(TemplateImageText templateImageText, Map<String, PListObject> scArray, Map<String, PListObject> txtArray)
    {
        templateImageText.ScrollViews = new ArrayList<ImageTextPosition>();
        templateImageText.TextViews = new ArrayList<TextPosition>();


        if (scArray != null && scArray.keySet().size() > 0)
        {
            for (Integer i = 0; i < scArray.keySet().size(); i++)
            {
                // The list was just replaced, so each pass appends exactly one new entry, and
                // index i always lines up with key SV<i>.
                if (i >= templateImageText.ScrollViews.size()){
                    // Set up the property of ScrollView
                    templateImageText.ScrollViews.add(new ImageTextPosition());
                }
                ImageTextPosition sc = templateImageText.ScrollViews.get(i);


                Dict scArrayDict = (Dict)(scArray.get(String.format("SV%d", i)));
                Map<String,PListObject> dictionaryRef = scArrayDict.getConfigMap();

                // Float width
                PListObjectType propType = (((PListObject)(dictionaryRef.get("scrollViewWidth"))).getType());
                // Every numeric read accepts either a REAL or an INTEGER plist value. Any other
                // type leaves the field at its default. The width, height, x, y and rotate entries
                // must be present, because getType is called on them directly.
                if(propType == PListObjectType.REAL){
                    sc.scrollViewWidth = ((Real)((PListObject)(dictionaryRef.get("scrollViewWidth")))).getValue();
                }
                else if(propType == PListObjectType.INTEGER){
                    sc.scrollViewWidth = ((com.longevitysoft.android.xml.plist.domain.Integer)((PListObject)(dictionaryRef.get("scrollViewWidth")))).getValue();

                }

                // Float height
                propType = (((PListObject)(dictionaryRef.get("scrollViewHeight"))).getType());
                if(propType == PListObjectType.REAL){
                    sc.scrollViewHeight = ((Real)((PListObject)(dictionaryRef.get("scrollViewHeight")))).getValue();
                }
                else if(propType == PListObjectType.INTEGER){
                    sc.scrollViewHeight = ((com.longevitysoft.android.xml.plist.domain.Integer)((PListObject)(dictionaryRef.get("scrollViewHeight")))).getValue();

                }

                // Float x
                propType = (((PListObject)(dictionaryRef.get("scrollViewCoorX"))).getType());
                if(propType == PListObjectType.REAL){
                    sc.scrollViewCoorX = ((Real)((PListObject)(dictionaryRef.get("scrollViewCoorX")))).getValue();
                }
                else if(propType == PListObjectType.INTEGER){
                    sc.scrollViewCoorX = ((com.longevitysoft.android.xml.plist.domain.Integer)((PListObject)(dictionaryRef.get("scrollViewCoorX")))).getValue();

                }
                // Float y
                propType = (((PListObject)(dictionaryRef.get("scrollViewCoorY"))).getType());
                if(propType == PListObjectType.REAL){
                    sc.scrollViewCoorY = ((Real)((PListObject)(dictionaryRef.get("scrollViewCoorY")))).getValue();
                }
                else if(propType == PListObjectType.INTEGER){
                    sc.scrollViewCoorY = ((com.longevitysoft.android.xml.plist.domain.Integer)((PListObject)(dictionaryRef.get("scrollViewCoorY")))).getValue();

                }

                // Float rotate
                propType = (((PListObject)(dictionaryRef.get("rotate"))).getType());
                if(propType == PListObjectType.REAL){
                    sc.rotateDegree = ((Real)((PListObject)(dictionaryRef.get("rotate")))).getValue();
                }
                else if(propType == PListObjectType.INTEGER){
                    sc.rotateDegree = ((com.longevitysoft.android.xml.plist.domain.Integer)((PListObject)(dictionaryRef.get("rotate")))).getValue();

                }
                // The four scrollEditor entries are optional; if one is absent, that field keeps
                // the default of a new ImageTextPosition.
                if (dictionaryRef.containsKey("scrollEditorWidth")){
                    propType = (((PListObject)(dictionaryRef.get("scrollEditorWidth"))).getType());
                    if(propType == PListObjectType.REAL){
                        sc.scrollEditorWidth = ((Real)((PListObject)(dictionaryRef.get("scrollEditorWidth")))).getValue();
                    }
                    else if(propType == PListObjectType.INTEGER){
                        sc.scrollEditorWidth = ((com.longevitysoft.android.xml.plist.domain.Integer)((PListObject)(dictionaryRef.get("scrollEditorWidth")))).getValue();

                    }
                }
                if (dictionaryRef.containsKey("scrollEditorHeight")){
                    propType = (((PListObject)(dictionaryRef.get("scrollEditorHeight"))).getType());
                    if(propType == PListObjectType.REAL){
                        sc.scrollEditorHeight = ((Real)((PListObject)(dictionaryRef.get("scrollEditorHeight")))).getValue();
                    }
                    else if(propType == PListObjectType.INTEGER){
                        sc.scrollEditorHeight = ((com.longevitysoft.android.xml.plist.domain.Integer)((PListObject)(dictionaryRef.get("scrollEditorHeight")))).getValue();

                    }}
                if (dictionaryRef.containsKey("scrollEditorCoorX")){
                    propType = (((PListObject)(dictionaryRef.get("scrollEditorCoorX"))).getType());
                    if(propType == PListObjectType.REAL){
                        sc.scrollEditorCoorX = ((Real)((PListObject)(dictionaryRef.get("scrollEditorCoorX")))).getValue();
                    }
                    else if(propType == PListObjectType.INTEGER){
                        sc.scrollEditorCoorX = ((com.longevitysoft.android.xml.plist.domain.Integer)((PListObject)(dictionaryRef.get("scrollEditorCoorX")))).getValue();

                    }}
                if (dictionaryRef.containsKey("scrollEditorCoorY")){
                    propType = (((PListObject)(dictionaryRef.get("scrollEditorCoorY"))).getType());
                    if(propType == PListObjectType.REAL){
                        sc.scrollEditorCoorY = ((Real)((PListObject)(dictionaryRef.get("scrollEditorCoorY")))).getValue();
                    }
                    else if(propType == PListObjectType.INTEGER){
                        sc.scrollEditorCoorY = ((com.longevitysoft.android.xml.plist.domain.Integer)((PListObject)(dictionaryRef.get("scrollEditorCoorY")))).getValue();

                    }}
            }
        }

        if (txtArray != null && txtArray.keySet().size() > 0)
        {
            for (Integer i = 0; i < txtArray.keySet().size(); i++)
            {
                if (i >= templateImageText.TextViews.size()){
                    // Set up the property of TextView
                    templateImageText.TextViews.add(new TextPosition());
                }
                TextPosition sc = templateImageText.TextViews.get(i);

                // Text views follow the same pattern: a TV<i> dictionary whose x, y, width, height
                // and rotate entries must be present and may be REAL or INTEGER.
                Dict txtArrayDict = (Dict)(txtArray.get(String.format("TV%d", i)));
                Map<String,PListObject> dictionaryRef = txtArrayDict.getConfigMap();

                // Float x
                PListObjectType propType = (((PListObject)(dictionaryRef.get("textViewCoorX"))).getType());
                // tmpFloat holds the boxed REAL value before it is unboxed into the position
                // field.
                Float tmpFloat;
                if(propType == PListObjectType.REAL){
                    tmpFloat = ((Real)((PListObject)(dictionaryRef.get("textViewCoorX")))).getValue();
                    sc.x = tmpFloat;
                }
                else if(propType == PListObjectType.INTEGER){
                    sc.x = ((com.longevitysoft.android.xml.plist.domain.Integer)((PListObject)(dictionaryRef.get("textViewCoorX")))).getValue();

                }
                // Float y
                propType = (((PListObject)(dictionaryRef.get("textViewCoorY"))).getType());
                if(propType == PListObjectType.REAL){
                    tmpFloat = ((Real)((PListObject)(dictionaryRef.get("textViewCoorY")))).getValue();
                    sc.y = tmpFloat;
                }
                else if(propType == PListObjectType.INTEGER){
                    sc.y = ((com.longevitysoft.android.xml.plist.domain.Integer)((PListObject)(dictionaryRef.get("textViewCoorY")))).getValue();

                }


                // Float width
                propType = (((PListObject)(dictionaryRef.get("textViewWidth"))).getType());
                if(propType == PListObjectType.REAL){
                    tmpFloat = ((Real)((PListObject)(dictionaryRef.get("textViewWidth")))).getValue();
                    sc.width = tmpFloat;
                }
                else if(propType == PListObjectType.INTEGER){
                    sc.width = ((com.longevitysoft.android.xml.plist.domain.Integer)((PListObject)(dictionaryRef.get("textViewWidth")))).getValue();

                }


                // Float height
                propType = (((PListObject)(dictionaryRef.get("textViewHeight"))).getType());
                if(propType == PListObjectType.REAL){
                    tmpFloat = ((Real)((PListObject)(dictionaryRef.get("textViewHeight")))).getValue();
                    sc.height = tmpFloat;
                }
                else if(propType == PListObjectType.INTEGER){
                    sc.height = ((com.longevitysoft.android.xml.plist.domain.Integer)((PListObject)(dictionaryRef.get("textViewHeight")))).getValue();

                }

                // Float rotate
                propType = (((PListObject)(dictionaryRef.get("rotate"))).getType());
                if(propType == PListObjectType.REAL){
                    tmpFloat = ((Real)((PListObject)(dictionaryRef.get("rotate")))).getValue();
                    sc.rotateDegree = tmpFloat;
                }
                else if(propType == PListObjectType.INTEGER){
                    sc.rotateDegree = ((com.longevitysoft.android.xml.plist.domain.Integer)((PListObject)(dictionaryRef.get("rotate")))).getValue();

                }

                // "size" must be present, but it is read only when it is an INTEGER. A REAL size
                // leaves textFontSize at its default.
                if (((PListObject)(dictionaryRef.get("size"))).getType() == PListObjectType.INTEGER){
                    sc.textFontSize = ((com.longevitysoft.android.xml.plist.domain.Integer)((PListObject)(dictionaryRef.get("size")))).getValue();
                }

                // "type" is optional; if it is missing, the TextPosition's own default type is
                // kept.
                if (((PListObject)(dictionaryRef.get("type"))) != null){
                    sc.type = ((com.longevitysoft.android.xml.plist.domain.String)((PListObject)(dictionaryRef.get("type")))).getValue();
                }


            }
        }
        else
        {
            // With no text entries, TextViews ends up as an empty list, never null, so callers can
            // iterate it without a check.
            templateImageText.TextViews = new ArrayList<TextPosition>();
        }
    }

    /**
     * Returns true only for two or more assets whose width/height ratios are all within 0.05 of
     * the first asset's ratio. For example, 1.78 and 1.75 differ by 0.03 and give true. A single
     * asset or an empty list gives false. The float cast happens before the division, so the
     * ratios keep their fractions.
     */
    static boolean isSameRatio(ArrayList<PHAsset> assets)
    {
        if (assets.size() > 1)
        {
            float maxRatio = (float)assets.get(0).pixelWidth/assets.get(0).pixelHeight;
            for (int iAssets = 1; iAssets < assets.size(); iAssets++)
            {
                if (Math.abs(maxRatio - (float)assets.get(iAssets).pixelWidth/assets.get(iAssets).pixelHeight) > 0.05)
                {
                    return false;
                }
            }
            return true;
        }
        return false;
    }
}
