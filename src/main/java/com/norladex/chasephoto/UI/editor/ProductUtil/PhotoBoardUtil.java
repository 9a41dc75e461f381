/*
 * Product behaviour for photo boards: every chosen photo becomes its own normal page, and every
 * page becomes a DoublePage with no right side. buildPageSetting runs first, numbering pages
 * across all picker steps; buildDoubleSetting then wraps each page, and the navigation title shows
 * the left page's TemplateTag. singlePageCnt and updateTemplate return fixed values (0 and null).
 */
package com.norladex.chasephoto.UI.editor.ProductUtil;

import com.norladex.chasephoto.UI.EditorMain.Object.DoublePage;
import com.norladex.chasephoto.UI.EditorMain.Object.TopFullView;
import com.norladex.chasephoto.UI.MainMenu.IntrProductSpec;
import com.norladex.chasephoto.UI.MainMenu.MenuProduct;
import com.norladex.chasephoto.UI.editor.ObjectType.PageSetting;
import com.norladex.chasephoto.UI.editor.ObjectType.TemplateImageText;
import com.norladex.chasephoto.UI.editor.ObjectType.db.PhotoBookDesc;
import com.norladex.chasephoto.UI.photopicker.PickerVCStep;

import java.util.ArrayList;
import java.util.List;

public class PhotoBoardUtil implements IntrProductSpec {
    MenuProduct mMenuProduct;
    public PhotoBoardUtil(MenuProduct m) {
        mMenuProduct = m;
    }

    @Override
    public int singlePageCnt() {
        return 0;
    }

    @Override
    public void makeTopFullViewConstraints(TopFullView topFullView, int direction, int intrFullScrWidth) {
        topFullView.RightView.getLayoutParams().width = 0;
        topFullView.RightView.getLayoutParams().height = 0;
    }



    @Override
    public TemplateImageText updateTemplate(PageSetting setting, PageSetting.NextTemplateFlag flag) {
        return null;
    }

    @Override
    public String updateNavigationItem(int page, List<DoublePage> doublePages, PhotoBookDesc vPhotoDesc){
        // page indexes doublePages directly, and the title is the tag that buildPageSetting copied
        // from the page's picker step.
        return doublePages.get(page).Left.TemplateTag;
    }

    @Override
    public ArrayList<DoublePage> buildDoubleSetting(PhotoBookDesc vPhotoDesc, ArrayList<PageSetting> settings){
        ArrayList<DoublePage> doublePages = new ArrayList<>();// 当前double page内容


        // One double page per setting, numbered by position: 3 settings give double pages 0, 1 and
        // 2, each with Right set to null.
        for(int iSet = 0; iSet<settings.size(); iSet++){
            DoublePage doublePage = new DoublePage();
            doublePage.Left = settings.get(iSet);
            doublePage.Right = null;
            doublePage.doublePageNum = iSet;
            doublePages.add(doublePage);

        }
        return doublePages;
    }

    @Override
    public ArrayList<PageSetting> buildPageSetting(PhotoBookDesc vPhotoDesc, MenuProduct product, List<PickerVCStep> photoChoosedAll){
        ArrayList<PageSetting> settings = new ArrayList<>();
        int pageNum = 0;
        // pageNum keeps counting across steps: a step with 2 photos followed by a step with 1
        // gives pages 0, 1 and 2. Every photo in a step gets that step's TemplateTag, which
        // EditorSharedUtil.updateTemplate later matches against the templates' "tag" entries.
        for (int iStep = 0; iStep < photoChoosedAll.size(); iStep++) {
            // Find current step
            PickerVCStep step = photoChoosedAll.get(iStep);


            for (int iAsset = 0; iAsset < step.getAssets().size(); iAsset++) {
                PageSetting setting = new PageSetting();

                setting.pageNum = pageNum++;
                setting.pageType = PageSetting.PAGETYPE.PAGETYPE_NORMAL;
                setting.TemplateTag = step.TemplateTag;
                setting.localImageIdArray.add(step.getAssets().get(iAsset));

                // Local image
                // Inject data into setting
                setting.backgroundImagePath = "we";
                // Set Default template scale of the page
                setting.TemplateScaleKey = 0;
                settings.add(setting);

            }
        }

        return settings;

    }
}
