/*
 * Supplies photo-book layout rules for the editor: the page count for each product type, the label
 * for each spread position, the grouping of single pages into two-page spreads, and the sizing of
 * the two halves of the full view. Every decision reads the MenuProduct given at construction.
 * When its picker class is PhotoBoardPickerActivity, spread building and view sizing are handed to
 * PhotoBoardUtil; for the Smallhand type, page building is handed over too. The spread list that
 * buildDoubleSetting produces has the shape that updateNavigationItem's position checks expect.
 */
package com.norladex.chasephoto.UI.editor.ProductUtil;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.norladex.chasephoto.AppController;
import com.norladex.chasephoto.R;
import com.norladex.chasephoto.UI.EditorMain.Object.DoublePage;
import com.norladex.chasephoto.UI.EditorMain.Object.TopFullView;
import com.norladex.chasephoto.UI.EditorMain.Object.TopView;
import com.norladex.chasephoto.UI.MainMenu.IntrProductSpec;
import com.norladex.chasephoto.UI.MainMenu.MenuProduct;
import com.norladex.chasephoto.UI.editor.ObjectType.PageSetting;
import com.norladex.chasephoto.UI.editor.ObjectType.TemplateImageText;
import com.norladex.chasephoto.UI.editor.ObjectType.db.PhotoBookDesc;
import com.norladex.chasephoto.UI.photopicker.PhotoBoardPickerActivity;
import com.norladex.chasephoto.UI.photopicker.PickerVCStep;

import java.util.ArrayList;
import java.util.List;

public class PhotoBookUtil implements IntrProductSpec {
    /**
     * Product whose type, bHasSide flag, PickerClass and delegSpec drive every branch below.
     */
    MenuProduct mMenuProduct;
    public PhotoBookUtil (MenuProduct p){
        mMenuProduct = p;
    }
    public int singlePageCnt() {
        int result = 0;
        // Smallhand and Butterfly books have 24 single pages; every other type falls through to
        // 32.
        switch (mMenuProduct.getType()) {
            case EditorEnviromentProductPhotoBookTypeSmallhand:
            case EditorEnviromentProductPhotoBookTypeButterfly:
                result = 24;
                break;
            default:
                result = 32;
                break;
        }
        return result;
    }

    /**
     * Position is an index into the spread list. The checks run in order, so in a very short list
     * an earlier match (cover, P1) wins over the size-based ones.
     */
    public String updateNavigationItem(int position, List<DoublePage> data, PhotoBookDesc photoBookDesc) {
        String navigationItem = "";
        // Sided books use this spread layout: cover, a lone first page, paired spreads, a lone
        // last page, then the back cover.
        if (mMenuProduct.bHasSide) {
            if (position == 0) {
                navigationItem = "封面";
            } else if (position == 1) {
                navigationItem = "P1";
            } else if (position == data.size() - 2) {
                // The last page number comes from the product's delegated spec rather than from
                // the list size.
                navigationItem = String.format("P%d", mMenuProduct.delegSpec.singlePageCnt());
            } else if (position == data.size() - 1) {
                navigationItem = "封底";
            } else {
                // Spread 1 holds P1 alone, so the pairs are shifted by one. For example, position
                // 2 gives "P2-P3" and position 3 gives "P4-P5".
                navigationItem = String.format("P%d-P%d", ((position - 1) * 2), ((position - 1) * 2) + 1);
            }
        } else {
            if (mMenuProduct.getType() == PhotoBookDesc.EditorEnviromentProduct.EditorEnviromentProductPhotoBookTypeBound) {
                if (position == 0) {
                    navigationItem = "P1";
                } else if (position == data.size() - 1) {
                    navigationItem = String.format("P%d", mMenuProduct.delegSpec.singlePageCnt());
                } else {
                    // Without a cover, position 0 holds P1, so position 1 gives "P2-P3".
                    navigationItem = String.format("P%d-P%d", (position) * 2, (position) * 2 + 1);
                }
            } else {
                if (mMenuProduct.getType() == PhotoBookDesc.EditorEnviromentProduct.EditorEnviromentProductPhotoBookTypeSmallhand) {
                    // Smallhand counts one page per position; any other unsided type is left with
                    // an empty label.
                    navigationItem = String.format("P%d", position + 1);
                }
            }
        }
        return navigationItem;
    }

    public ArrayList<DoublePage> buildDoubleSetting(PhotoBookDesc photoBook, ArrayList<PageSetting> photoBookSetting) {
        if (mMenuProduct.PickerClass.equals(PhotoBoardPickerActivity.class)) {
            return new PhotoBoardUtil(mMenuProduct).buildDoubleSetting(photoBook,photoBookSetting);
        } else {
            ArrayList<DoublePage> doublePageSets = new ArrayList<>();

            // Unsided books: a right-only first spread, then pairs, then a left-only last page.
            // With start index 0 and 6 pages: [-,p0], [p1,p2], [p3,p4], [p5,-], numbered 0 to 3.
            if (false == mMenuProduct.bHasSide) {
                {
                    DoublePage doublePage = new DoublePage();
                    PageSetting page = photoBookSetting.get((int) (photoBook.realmGet$innerPageStartIdx()));
                    doublePage.Left = null;
                    doublePage.Right = page;
                    doublePage.doublePageNum=0;

                    // Each PageSetting stores the number of its spread, so a page can be mapped
                    // back to its spread.
                    page.doublePageNum=0;
                    doublePageSets.add(doublePage);
                }

                int c = 1;
                // The loop stops before the final page, which the next block always places alone
                // on the left.
                for (int i = (int) (photoBook.realmGet$innerPageStartIdx() +1 ); i < photoBookSetting.size() - 1; i+=2) {
                    DoublePage doublePage = new DoublePage();
                    doublePage.Left = photoBookSetting.get((int) i);
                    doublePage.Right = photoBookSetting.get((int) i + 1);

                    photoBookSetting.get((int) (i)).doublePageNum=c;
                    photoBookSetting.get((int) (i + 1)).doublePageNum=c;
                    doublePage.doublePageNum=c;
                    c++;
                    doublePageSets.add(doublePage);
                }

                {
                    DoublePage doublePage = new DoublePage();
                    doublePage.Left = photoBookSetting.get( photoBookSetting.size() - 1);
                    doublePage.Right = null;
                    doublePage.doublePageNum=c;

                    photoBookSetting.get( photoBookSetting.size() - 1).doublePageNum=c;
                    doublePageSets.add(doublePage);
                }

            } else {

                {
                    DoublePage doublePage = new DoublePage();
                    PageSetting page = photoBookSetting.get(0);
                    doublePage.Left = null;
                    doublePage.Right = page;
                    doublePage.doublePageNum=0;

                    photoBookSetting.get(0).doublePageNum=0;
                    doublePageSets.add(doublePage);
                }

                {
                    DoublePage doublePage = new DoublePage();
                    PageSetting page = photoBookSetting.get( (int) (photoBook.getInnerPageStartIdx()));
                    doublePage.Left = null;
                    doublePage.Right = page;
                    doublePage.doublePageNum=1;

                    photoBookSetting.get((int) (photoBook.getInnerPageStartIdx())).doublePageNum=1;
                    doublePageSets.add(doublePage);
                }

                // Sided example with inner start 2 and 9 pages: [-,p0], [-,p2], [p3,p4], [p5,p6],
                // [p8,-], [p1,-], numbered 0 to 5. Page 1 is always placed last, in the back-cover
                // slot.
                int c = 2;
                // The upper bound is size - 2 so that the final page is left for the lone
                // left-side spread below.
                for (int i = (int) photoBook.getInnerPageStartIdx() + 1; i < photoBookSetting.size() - 2; i+=2) {
                    DoublePage doublePage = new DoublePage();
                    doublePage.Left = photoBookSetting.get( i);
                    doublePage.Right = photoBookSetting.get( i + 1);

                    photoBookSetting.get(i).doublePageNum=c;
                    photoBookSetting.get(i + 1).doublePageNum=c;
                    doublePage.doublePageNum=c;

                    c++;
                    doublePageSets.add(doublePage);
                }

                {
                    DoublePage doublePage = new DoublePage();
                    PageSetting page = photoBookSetting.get( photoBookSetting.size() - 1);
                    doublePage.Left = page;
                    doublePage.Right = null;
                    doublePage.doublePageNum=c;
                    c++;
                    // c has already been incremented, so c-1 gives this page the same number as
                    // its spread.
                    photoBookSetting.get(photoBookSetting.size() - 1).doublePageNum=c-1;
                    doublePageSets.add(doublePage);
                }

                {
                    DoublePage doublePage = new DoublePage();
                    // Index 1 becomes the final left-only spread, which updateNavigationItem
                    // labels as the back cover.
                    PageSetting page = photoBookSetting.get(1);
                    doublePage.Left = page;
                    doublePage.Right = null;
                    doublePage.doublePageNum=c;
                    c++;
                    photoBookSetting.get(1).doublePageNum=c-1;
                    doublePageSets.add(doublePage);
                }
            }

            return doublePageSets;
        }
    }

    /**
     * The type check reads the mMenuProduct parameter, which shadows the field. For non-Smallhand
     * types an empty list is returned.
     */
    public ArrayList<PageSetting> buildPageSetting(PhotoBookDesc book, MenuProduct mMenuProduct, List<PickerVCStep> steps) {
        ArrayList<PageSetting> pageSetting = new ArrayList<>();

        if (mMenuProduct.getType() == PhotoBookDesc.EditorEnviromentProduct.EditorEnviromentProductPhotoBookTypeSmallhand) {
            return new PhotoBoardUtil(mMenuProduct).buildPageSetting( book,  mMenuProduct,  steps);
        } else {
            return pageSetting;
        }
    }

    public void makeTopFullViewConstraints(TopFullView topFullView, int width, int height) {
        if (mMenuProduct.PickerClass.equals(PhotoBoardPickerActivity.class)) {
            new PhotoBoardUtil(mMenuProduct).makeTopFullViewConstraints( topFullView,  width,  height);
        } else {
            // Each half gets half the width and the full height.
            topFullView.LeftView.getLayoutParams().width = width/2;
            topFullView.LeftView.getLayoutParams().height = height;
            topFullView.RightView.getLayoutParams().width = width/2;
            topFullView.RightView.getLayoutParams().height = height;

            if (mMenuProduct.getType() == PhotoBookDesc.EditorEnviromentProduct.EditorEnviromentProductPhotoBookTypeBound) {
                // Clipping is turned off so the right half can draw beyond the parent's edge when
                // it is given negative padding and margin.
                topFullView.setClipChildren(false);
                topFullView.setClipToPadding(false);

                int offset = (int) AppController.context.getResources().getDimension(R.dimen.PhotoBoundBKOffset);

                // Example: width 1000 and offset 10 give a left margin of 520 and a right margin
                // of -20, which shifts the right half 20 px right of centre.
                topFullView.RightView.setPadding(0, 0, -offset * 2, 0);
                ((RelativeLayout.LayoutParams) topFullView.RightView.getLayoutParams()).setMargins(width/2 + offset*2, 0,  -offset * 2, 0);
            } else {
                ((RelativeLayout.LayoutParams) topFullView.RightView.getLayoutParams()).setMargins(width / 2, 0, 0, 0);
            }
        }
    }

    public TemplateImageText updateTemplate(PageSetting ps, PageSetting.NextTemplateFlag flag) {
        return null;
    }
}
