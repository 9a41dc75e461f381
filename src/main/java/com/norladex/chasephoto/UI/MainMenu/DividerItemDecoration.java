/*
 * Draws a divider drawable under each list item currently attached to a RecyclerView. The drawable
 * comes either from the theme's listDivider attribute or from a given drawable resource.
 */
package com.norladex.chasephoto.UI.MainMenu;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

   private static final int[] ATTRS = new int[]{
           android.R.attr.listDivider
   };
   private Drawable mDivider;

   public DividerItemDecoration(Context context) {
      // The typed array is recycled right after the drawable is read.
      final TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);
      mDivider = styledAttributes.getDrawable(0);
      styledAttributes.recycle();
   }

   public DividerItemDecoration(Context context, int resId) {
       mDivider = ContextCompat.getDrawable(context,resId);
   }

   @Override
   public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
      int left = parent.getPaddingLeft();
      int right = parent.getWidth() - parent.getPaddingRight();

      int childCount = parent.getChildCount();
      for (int i = 0; i < childCount; i++) {
         View child = parent.getChildAt(i);

         RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

         // Example: a child whose bottom is 200, with an 8px bottom margin and a 2px intrinsic
         // divider, gets bounds from 208 to 210, spanning the width inside the padding.
         int top = child.getBottom() + params.bottomMargin;
         int bottom = top + mDivider.getIntrinsicHeight();

         mDivider.setBounds(left, top, right, bottom);
         mDivider.draw(c);
      }
   }
}
