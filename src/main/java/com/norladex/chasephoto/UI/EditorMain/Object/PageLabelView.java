/*
 * A text box placed on an editor page: a RelativeLayout holding a BorderTextView that fills it,
 * with a dashed blue outline drawn on top of its children when shown. drawBySetting positions and
 * sizes the box from a PageLabelViewSetting, picks the font, size and alignment, and writes the
 * wrapped lines back into the setting's textVector. It then calls setBorderShow, which decides
 * visibility and whether the outline is drawn. Side text positions hide the box entirely. The
 * delete and resize controls are created but not added as children here.
 */
package com.norladex.chasephoto.UI.EditorMain.Object;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.norladex.chasephoto.AppController;
import com.norladex.chasephoto.Enviroment.EditorEnviroment;
import com.norladex.chasephoto.Service.OutputPageJob;
import com.norladex.chasephoto.UI.MainMenu.MenuProduct;
import com.norladex.chasephoto.UI.editor.ObjectType.PageSetting;
import com.norladex.chasephoto.UI.editor.ObjectType.TextPosition;
import com.norladex.chasephoto.ViewUtil;

public class PageLabelView extends RelativeLayout {
    public Button deleteBtn;
    public ImageView resizeBtn;
    public BorderTextView mBorderYYText; // 文字框

    private Paint mPaintBorder;
    private DashPathEffect mDashPathEffect;
    private Path mPath;

    Boolean b_showBorder = false;
    private int sroke_width = 1;

    public PageLabelView(Context context) {
        super(context);
        drawInit(context);
    }

    public PageLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        drawInit(context);
    }

    public PageLabelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        drawInit(context);
    }

    /**
     * Runs from every constructor. The text child is added with MATCH_PARENT in both directions so
     * it covers the whole box, and the outline paint gets a 2 dp stroke in pixels.
     */
    void drawInit(Context context) {
        mBorderYYText = new BorderTextView(context);
        deleteBtn = new Button(context);
        resizeBtn = new ImageView(context);

        this.addView(mBorderYYText);
        mBorderYYText.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        mPaintBorder = new Paint();

        mPaintBorder.setStyle(Paint.Style.STROKE);
        mPaintBorder.setAntiAlias(true);
        mPaintBorder.setColor(Color.BLUE);
        mPaintBorder.setStrokeWidth((int) ViewUtil.convertDpToPixel(2, AppController.context));

        mPath = new Path();
        mDashPathEffect = new DashPathEffect(new float[]{10, 5}, 0);//第一个数组表示十个像素画，第二个数组表示隔五个像素画。
        mPaintBorder.setPathEffect(mDashPathEffect);


    }


    /**
     * Width, height, x and y from the setting are truncated to int pixels, and x and y become the
     * left and top margins. b_replaceAall chooses whether the outline is forced on.
     */
    public void drawBySetting(final MenuProduct mProduct, PageSetting mPageSetting, PageLabelViewSetting mPageLabelViewSetting,
                              final TextPosition textPosition, float mScale, boolean b_replaceAall) {

        RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams((int) mPageLabelViewSetting.width,
                (int) mPageLabelViewSetting.height);        //寬和高

        mLayoutParams.setMargins((int) mPageLabelViewSetting.x, //設定文字起始點 x
                (int) mPageLabelViewSetting.y,                //設定文字起始點 y
                0,
                0);
        // For side text, everything below is skipped: layout params, colour, height and border. A
        // hidden box therefore keeps whatever it was set to before.
        if ("side".equals(textPosition.type)) { // 側邊文字不顯示
            this.setVisibility(GONE);
        } else {
            // fontPixels is the unscaled size, and every use multiplies it by mScale. For example,
            // 20 px at scale 0.5 gives a 10 px preview font.
            float fontPixels = EditorEnviroment.getInstance().getFontSizePx(mProduct,
                    mPageLabelViewSetting.mFontStyle.size, textPosition);
            // A blank front cover falls through to the else branch and is laid out with its empty
            // text instead of the placeholder.
            if (mPageLabelViewSetting.isBlank() && !mPageSetting.isFrontCover()) { // 空白掛上空白訊息
                mBorderYYText.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontPixels * mScale);
                mBorderYYText.setGravity(Gravity.CENTER);
                // This placeholder must equal the strings checked in setBorderShow and
                // PageLabelViewSetting.isBlank, or blank boxes will no longer be recognised there.
                mBorderYYText.setText("文字區，未輸入則會顯示空白");
            } else {
                String showText = mPageLabelViewSetting.text;

                //字形
                TextPaint tempPaint = new TextPaint();
                // Names other than "" and "system" load a typeface from the environment. The view
                // and the measuring paint get the same typeface, so the wrapping computed below
                // matches what is shown.
                if (!mPageLabelViewSetting.mFontStyle.name.equals("") && !mPageLabelViewSetting.mFontStyle.name.equals("system")) {
                    mBorderYYText.setTypeface(EditorEnviroment.getInstance().getTypeface(mPageLabelViewSetting.mFontStyle.name));
                    tempPaint.setTypeface(EditorEnviroment.getInstance().getTypeface(mPageLabelViewSetting.mFontStyle.name));
                } else {

                    mBorderYYText.setTypeface(Typeface.DEFAULT);
                    tempPaint.setTypeface(Typeface.DEFAULT);
                }
                // Changes the caller's TextPosition object, so later checks on that same object
                // see "normal" whatever its type was before.
                textPosition.type = "normal";

                //字大小
                tempPaint.setTextSize(fontPixels * mScale); //取得字體在app中的顯示大小

                // If one line is taller than the stored box, the height grows to the line height
                // plus one pixel. For example, a 31.4 px line in a 28 px box gives a height of 32.
                float lineheighttest = OutputPageJob.getFontHeight(tempPaint); //取得行高
                mBorderYYText.setTextSize(TypedValue.COMPLEX_UNIT_PX, tempPaint.getTextSize());
                if (lineheighttest > mLayoutParams.height) {
                    mLayoutParams.height = (int) lineheighttest + 1;
                }
                //取得文字區域(轉矩)後，會把實際上的文字換行和空行帶入當提示字串作後續運用
                mPageLabelViewSetting.textVector = OutputPageJob.getTextLinesVector(tempPaint, showText,mLayoutParams.height, mLayoutParams.width);
                // Reading entry 0 requires the vector built just above to hold at least one line.
                Log.e("adapter",mPageLabelViewSetting.textVector.get(0));
                // The joined string carries the line breaks computed above. Only a single trailing
                // newline is removed; if there were two, one stays.
                String vector2str = OutputPageJob.vectorToString(mPageLabelViewSetting.textVector);
                if (vector2str.endsWith("\n")) { // 去除最後換行
                    vector2str = vector2str.substring(0, vector2str.length() - 1);
                }

                // If alignment is null, no branch matches and the gravity keeps its previous
                // value.
                if (mPageLabelViewSetting.mFontStyle.alignment == PageLabelViewSetting.FontStyle.Alignment.CENTER) {
                    mBorderYYText.setGravity(Gravity.CENTER);
                } else if (mPageLabelViewSetting.mFontStyle.alignment == PageLabelViewSetting.FontStyle.Alignment.LEFT) {
                    mBorderYYText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                } else if (mPageLabelViewSetting.mFontStyle.alignment == PageLabelViewSetting.FontStyle.Alignment.RIGHT) {
                    mBorderYYText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                }
                mBorderYYText.setText(vector2str);
            }


            // Applied after the height may have grown, so the enlarged height reaches the layout.
            this.setLayoutParams(mLayoutParams);
            // When the outline is not forced, setBorderShow hides boxes whose text is empty or the
            // placeholder.
            if (b_replaceAall) {
                setBorderShow(true);
            }else{
                setBorderShow(false);
            }
            mBorderYYText.setTextColor(mPageLabelViewSetting.textFontColor);
            // Pins the child's height to the box height, which may have been enlarged above.
            mBorderYYText.setHeight(mLayoutParams.height);
            mBorderYYText.setSingleLine(false);//設定多行
        }

    }

    public void setBorderShow(Boolean b_show) {
        // The text is trimmed before comparing, so whitespace-only text counts as empty and hides
        // the box when b_show is false.
        String showText = mBorderYYText.getText().toString().trim();
        if(b_show){
            setVisibility(VISIBLE);
        } else {
            if (showText.equals("文字區，未輸入則會顯示空白") || showText.equals(""))
                setVisibility(GONE);
            else
                setVisibility(VISIBLE);
        }
        b_showBorder = b_show;

        // Requests a redraw so dispatchDraw adds or drops the outline according to the new flag.
        this.invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The children are drawn first, so the outline sits on top of the text. The right and
        // bottom edges are inset by sroke_width, which is one pixel.
        super.dispatchDraw(canvas);
        if (b_showBorder) {
            mPath.reset();
            mPath.moveTo(0, 0);
            mPath.lineTo(this.getMeasuredWidth() - sroke_width, 0);
            mPath.lineTo(this.getMeasuredWidth() - sroke_width, this.getMeasuredHeight() - sroke_width);
            mPath.lineTo(0, this.getMeasuredHeight()-sroke_width);
            mPath.lineTo(0, 0);
            canvas.drawPath(mPath, mPaintBorder);
        }
    }
}
