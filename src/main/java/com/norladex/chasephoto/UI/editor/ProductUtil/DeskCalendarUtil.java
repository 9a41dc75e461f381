/*
 * Turns the photos picked for a desk calendar into a flat list of pages, pairs those pages into
 * two-page spreads, and supplies per-spread navigation labels and half-width view sizes for the
 * editor. buildPageSetting builds the list from the picker steps: cover, a front and back page per
 * month, memo pages, then two tail pages. It then calls DCResetBackgroundImage to give each month
 * page its dated background. buildDoubleSetting pairs the list into spreads. updateNavigationItem
 * takes a spread index. Both dated steps read the start month from desc.DeskCalendarYearMonth in
 * yyyyMM form.
 */
package com.norladex.chasephoto.UI.editor.ProductUtil;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.norladex.chasephoto.Enviroment.EditorEnviroment;
import com.norladex.chasephoto.UI.EditorMain.Object.DoublePage;
import com.norladex.chasephoto.UI.EditorMain.Object.TopFullView;
import com.norladex.chasephoto.UI.MainMenu.IntrProductSpec;
import com.norladex.chasephoto.UI.MainMenu.MenuProduct;
import com.norladex.chasephoto.UI.editor.ObjectType.PHAsset;
import com.norladex.chasephoto.UI.editor.ObjectType.PageSetting;
import com.norladex.chasephoto.UI.editor.ObjectType.TemplateImageText;
import com.norladex.chasephoto.UI.editor.ObjectType.db.PhotoBookDesc;
import com.norladex.chasephoto.UI.photopicker.PhotoBoardPickerActivity.PhotoDeskCalendarPickerStep;
import com.norladex.chasephoto.UI.photopicker.PickerVCStep;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DeskCalendarUtil implements IntrProductSpec {
    MenuProduct mMenuProduct;


    /**
     * Replaces the background path of every month page with a dated resource name. The page order
     * assumed is the one buildPageSetting produces: cover at index 0, then one front and one back
     * page per month.
     */
    static public void DCResetBackgroundImage(PhotoBookDesc desc, ArrayList<PageSetting> pageSettings) {
        SimpleDateFormat sdfmt1 = new SimpleDateFormat("yyyyMM");
        try {
            Date begin = sdfmt1.parse(desc.DeskCalendarYearMonth);
            // Subtracts five pages, the cover plus four trailing pages, and halves the rest. With
            // 12 months, two memo pages and two tail pages the list has 29 pages, and (29-5)/2
            // gives 12.
            int pageMonthCnt = (pageSettings.size()-4-1)/2; //正封底去除
            Calendar calendar = Calendar.getInstance();

            for (int month = 0; month < pageMonthCnt; month++) {
                for( int postSelector = 0; postSelector < 2; postSelector++)
                {
                    // The time is reset on each pass because Calendar.add changes the calendar in
                    // place; without the reset the month offsets would add up.
                    calendar.setTime(begin);
                    // Month m uses index 2m+1 for its front page and 2m+2 for its back page, which
                    // skips the cover at index 0.
                    PageSetting setting = pageSettings.get(2 * month + postSelector + 1);
                    calendar.add(Calendar.MONTH, month);
                    // Front pages get "c" and back pages get "b", followed by a four-digit year
                    // and a zero-padded month. For a start of 202411 and month 2, the back page
                    // gets "dcb202501", because adding months rolls over into the next year.
                    setting.backgroundImagePath = String.format("dc%s%d%02d", (postSelector==0?"c":"b"), calendar.get(Calendar.YEAR ), calendar.get(Calendar.MONTH) + 1);
                }
            }

        } catch (ParseException e) {
            // If the start month does not parse, the method stops early and the pages keep the
            // backgrounds they already had.
            e.printStackTrace();
        }
    }
    public DeskCalendarUtil(MenuProduct menuProduct) {
        mMenuProduct = menuProduct;
    }

    /**
     * Labels spread currentItem: the cover for 0, a year-calendar label for the last spread, a
     * memo label for the one before it, and otherwise the spread's year and month. On a parse
     * failure the label is empty.
     */
    @Override
    public String updateNavigationItem(int currentItem, List<DoublePage> dps, PhotoBookDesc desc) {
        String strTips = "";
        if (currentItem == 0) {
            strTips = "封面";

        } else if (currentItem >= dps.size() - 1) {
            strTips = "年曆";

        } else if (currentItem >= dps.size() - 2) {
            strTips = "備忘錄";
        }else
        {
            SimpleDateFormat sdfmt1 = new SimpleDateFormat("yyyyMM");
            try {
                Date begin = sdfmt1.parse(desc.DeskCalendarYearMonth);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(begin);
                // Spread 0 is the cover, so spread n shows month n-1 after the start. With start
                // 202401, spread 3 reads 2024年 3月.
                calendar.add(Calendar.MONTH,currentItem-1);
                strTips = String.format("%d年 %d月",calendar.get(Calendar.YEAR ),calendar.get(Calendar.MONTH)+1);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return strTips;
    }


    /**
     * Pairs the flat page list into spreads numbered from 0. The list must have at least one page,
     * because index 0 is read unconditionally.
     */
    @Override
    public ArrayList<DoublePage> buildDoubleSetting(PhotoBookDesc desc, ArrayList<PageSetting> pshi) {
        ArrayList<DoublePage> target = new ArrayList<DoublePage>();

        int doubleCnt = 0;
        // The cover is a spread on its own, shown on the right with an empty left side.
        DoublePage doublePage = new DoublePage();
        doublePage.Left = null;
        doublePage.Right = pshi.get(0);
        doublePage.doublePageNum = doubleCnt;
        target.add(doublePage);
        doublePage = new DoublePage();
        doubleCnt++;

        for (int pagecnt = 1; pagecnt < pshi.size(); pagecnt++) {
            if (doublePage.Left == null) {
                doublePage.Left = pshi.get(pagecnt);
            } else if (doublePage.Right == null) {
                doublePage.Right = pshi.get(pagecnt);
            } else {
                doublePage.doublePageNum = doubleCnt;
                doubleCnt++;
                target.add(doublePage);
                doublePage = new DoublePage();
                doublePage.Left = pshi.get(pagecnt);
            }
            // On the last page the spread in progress is stored even if its right side is empty.
            // With an odd count after the cover, the final spread therefore has only a left page.
            if (pagecnt == pshi.size() - 1) {
                doublePage.doublePageNum = doubleCnt;
                doubleCnt++;
                target.add(doublePage);
            }
        }
        return target;
    }

    /**
     * Builds the pages in a fixed order and numbers them consecutively. That order is what
     * DCResetBackgroundImage, buildDoubleSetting and updateNavigationItem rely on.
     */
    @Override
    public ArrayList<PageSetting> buildPageSetting(PhotoBookDesc desc, MenuProduct product, List<PickerVCStep> mPickerSteps) {
        ArrayList<PageSetting> target = new ArrayList<>();
        int pageCnt = 0;
        PageSetting page_setting = null;
        PHAsset photoAsset = null;
        // 封面
        page_setting = new PageSetting();
        page_setting.pageNum = pageCnt++;
        page_setting.pageType = PageSetting.PAGETYPE.PAGETYPE_NORMAL;
        page_setting.TemplateTag = mPickerSteps.get(PhotoDeskCalendarPickerStep.DeskBoardSelectFrontCover.ordinal()).TemplateTag;
        page_setting.TemplateScaleKey = 0;
        page_setting.backgroundImagePath = EditorEnviroment.RESID_WHITE_BACKGROUND;
        // The front-cover step must hold at least one asset; only the first is used.
        photoAsset = mPickerSteps.get(PhotoDeskCalendarPickerStep.DeskBoardSelectFrontCover.ordinal()).getAssets().get(0);
        page_setting.localImageIdArray.add(photoAsset);
        target.add(page_setting);

        // 日曆前後封
        for( int curPostCnt = 0, cnt = mPickerSteps.get(PhotoDeskCalendarPickerStep.DeskBoardSelectFrontMonth.ordinal()).getAssets().size();
             curPostCnt < cnt;
             curPostCnt++) {
            for (int selector = 0; selector < 2; selector++) {
                String templateName = "";
                PHAsset pHAsset = null;
                if( selector == 0 ) {
                    templateName = mPickerSteps.get(PhotoDeskCalendarPickerStep.DeskBoardSelectFrontMonth.ordinal()).TemplateTag;
                    pHAsset = mPickerSteps.get(PhotoDeskCalendarPickerStep.DeskBoardSelectFrontMonth.ordinal()).getAssets().get(curPostCnt);
                }
                else {
                    templateName = mPickerSteps.get(PhotoDeskCalendarPickerStep.DeskBoardSelectBackMonth.ordinal()).TemplateTag;
                    // The back-month asset is read at the same index as the front-month one. The
                    // back-month step therefore needs at least as many assets as the front-month
                    // step, which sets the month count.
                    pHAsset = mPickerSteps.get(PhotoDeskCalendarPickerStep.DeskBoardSelectBackMonth.ordinal()).getAssets().get(curPostCnt);
                }
                page_setting = new PageSetting();
                page_setting.pageNum = pageCnt++;
                page_setting.pageType = PageSetting.PAGETYPE.PAGETYPE_NORMAL;
                page_setting.TemplateTag = templateName;
                page_setting.TemplateScaleKey = 0;
                page_setting.localImageIdArray.add(pHAsset);
                page_setting.backgroundImagePath = EditorEnviroment.RESID_WHITE_BACKGROUND;
                target.add(page_setting);
            }
        }
        //備忘錄
        for( int curImageCnt = 0, cnt = mPickerSteps.get(PhotoDeskCalendarPickerStep.DeskBoardSelectMemo.ordinal()).getAssets().size();
             curImageCnt < cnt; curImageCnt++) {
            // The memo template tag gets the page index appended, so a tag T gives T0, T1 and so
            // on. The same string also serves as the page background.
            String TemplateTag = mPickerSteps.get(PhotoDeskCalendarPickerStep.DeskBoardSelectMemo.ordinal()).TemplateTag + String.valueOf(curImageCnt);
            PHAsset pHAsset = mPickerSteps.get(PhotoDeskCalendarPickerStep.DeskBoardSelectMemo.ordinal()).getAssets().get(curImageCnt);
            page_setting = new PageSetting();
            page_setting.pageNum = pageCnt++;
            page_setting.pageType = PageSetting.PAGETYPE.PAGETYPE_NORMAL;
            page_setting.TemplateTag = TemplateTag;
            page_setting.TemplateScaleKey = 0;
            page_setting.localImageIdArray.add(pHAsset);
            page_setting.backgroundImagePath = TemplateTag;
            target.add(page_setting);
        }

        //背後表
        for( int curImageCnt = 0, cnt = 2;
             curImageCnt < cnt; curImageCnt++) {
            // The two tail pages carry no photo; their template and background are dctail0 and
            // dctail1.
            String TemplateTag = "dctail" + String.valueOf(curImageCnt);
            page_setting = new PageSetting();
            page_setting.pageNum = pageCnt++;
            page_setting.pageType = PageSetting.PAGETYPE.PAGETYPE_NORMAL;
            page_setting.TemplateTag = TemplateTag;
            page_setting.TemplateScaleKey = 0;
            page_setting.backgroundImagePath = TemplateTag;
            target.add(page_setting);
        }

        // This must run after the last page is added, because the month count is derived from the
        // final list size.
        DCResetBackgroundImage(desc, target);

        return target;
    }

    /**
     * Splits the full view into two equal halves and shifts the right half by a left margin of
     * half the width. With an odd width such as 1081, each half is 540 and one pixel is left
     * uncovered. The right view's layout params must be RelativeLayout.LayoutParams, or the cast
     * fails.
     */
    @Override
    public void makeTopFullViewConstraints(TopFullView view, int width, int height) {
        view.LeftView.getLayoutParams().width = width / 2;
        view.LeftView.getLayoutParams().height = height;
        view.RightView.getLayoutParams().width = width / 2;
        view.RightView.getLayoutParams().height = height;
        ((RelativeLayout.LayoutParams) view.RightView.getLayoutParams()).setMargins(width / 2, 0, 0, 0);
    }

    @Override
    public TemplateImageText updateTemplate(PageSetting mTempSetting, PageSetting.NextTemplateFlag scaletag) {
        return null;
    }

    @Override
    public int singlePageCnt() {
        return 0;
    }
}
