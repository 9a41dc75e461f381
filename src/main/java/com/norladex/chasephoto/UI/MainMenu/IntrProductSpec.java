/*
 * Declares six operations that each product family implements: the single page count, the
 * navigation text for a page, building page settings from picked photos, pairing page settings
 * into double pages, constraints for the top full view, and choosing a template for a page
 * setting.
 */
package com.norladex.chasephoto.UI.MainMenu;

import com.norladex.chasephoto.UI.EditorMain.Object.DoublePage;
import com.norladex.chasephoto.UI.EditorMain.Object.TopFullView;
import com.norladex.chasephoto.UI.editor.ObjectType.PageSetting;
import com.norladex.chasephoto.UI.editor.ObjectType.TemplateImageText;
import com.norladex.chasephoto.UI.editor.ObjectType.db.PhotoBookDesc;
import com.norladex.chasephoto.UI.photopicker.PickerVCStep;

import java.util.ArrayList;
import java.util.List;

/**
 * What each product family (photo book, photo board, desk calendar) decides for itself.
 */
public interface IntrProductSpec {
    int singlePageCnt();

    String updateNavigationItem(int page, List<DoublePage> doublePages, PhotoBookDesc vPhotoDesc);

    ArrayList<DoublePage> buildDoubleSetting(PhotoBookDesc vPhotoDesc, ArrayList<PageSetting> settings);

    /**
     * Builds the page settings for one product from every picker step's chosen photos.
     */
    ArrayList<PageSetting> buildPageSetting(PhotoBookDesc vPhotoDesc, MenuProduct product, List<PickerVCStep> photoChoosedAll);

    void makeTopFullViewConstraints(TopFullView topFullView, int direction, int intrFullScrWidth);

    /**
     * The flag tells which template to take next for the given setting.
     */
    TemplateImageText updateTemplate(PageSetting setting, PageSetting.NextTemplateFlag flag);
}
