/*
 * Hosts a text editing panel for one page label; setNecessaryParam must hand it a
 * PageLabelViewSetting and a source type before the view is built, because onViewCreated reads
 * setting.text straight away. Whenever the panel is shown again, through onHiddenChanged or
 * onResume, setDefaultStatus copies the setting's text, colour, alignment, size and font into the
 * EditText and the toggle buttons. The alignment and size buttons act as radio groups through
 * shared listeners that write each choice straight into setting.mFontStyle. Text, colour and font
 * name are written back only when doneButtonClicked runs, and onBackPressed compares the edited
 * text with the setting and asks before discarding changes.
 */
package com.norladex.chasephoto.UI.editor;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.color.ColorChooserDialog;
import com.crashlytics.android.Crashlytics;
import com.norladex.chasephoto.Enviroment.EditorEnviroment;
import com.norladex.chasephoto.R;
import com.norladex.chasephoto.UI.EditorMain.Object.PageLabelViewSetting;
import com.norladex.chasephoto.UI.Library.ToggleImageButton;
import com.norladex.chasephoto.UI.editor.BusEvent.EvtTextFragment;
import com.norladex.chasephoto.ViewUtil;

public class EditorTextFragment extends Fragment {

    /**
     * Tells where the editor was opened from; SIDE_TEXT makes setDefaultStatus disable the
     * alignment and size buttons.
     */
    public enum TextEditorFunctionSource {
        NORMAL,
        SIDE_TEXT
    }

    @BindView(R.id.colorselect)
    Button Btn_color_select;
    @BindView(R.id.ImageButton_format_align_left)
    ToggleImageButton Btn_format_align_left;
    @BindView(R.id.ImageButton_format_align_center)
    ToggleImageButton Btn_format_align_center;
    @BindView(R.id.ImageButton_format_align_right)
    ToggleImageButton Btn_format_align_right;
    @BindView(R.id.ImageButton_font_small)
    ToggleImageButton Btn_font_small;
    @BindView(R.id.ImageButton_font_average)
    ToggleImageButton Btn_font_average;
    @BindView(R.id.ImageButton_font_big)
    ToggleImageButton Btn_font_big;
    @BindView(R.id.ImageButton_font_switch)
    ImageButton Btn_font_switch;
    /**
     * Looked up by hand in onViewCreated rather than bound by ButterKnife, so it stays null until
     * the view exists, which is why setDefaultStatus checks it first.
     */
    EditText mEditText;
    /**
     * Label being edited, held by reference: alignment and size clicks change it at once, while
     * text, colour and font name wait for doneButtonClicked.
     */
    public PageLabelViewSetting setting;
    public TextEditorFunctionSource EditorFunctionSource;
    /**
     * Index into the EditorEnviroment font list; index 0 is previewed with Typeface.DEFAULT, and
     * doneButtonClicked saves the name stored at this index.
     */
    int cur_font_idx;
    View view;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Changes only the preview colour; setting.textFontColor is taken from the EditText later, in
     * doneButtonClicked.
     */
    public void ColorSelected(int selectedColor){
        mEditText.setTextColor(selectedColor);
    }
    /**
     * Reloads every control from the setting, so each show starts from the saved state rather than
     * from leftover edits.
     */
    void setDefaultStatus(){
        if(mEditText != null) {
            mEditText.setTextColor(setting.textFontColor);
            // The placeholder text is shown as an empty field so the user does not have to delete
            // it before typing.
            mEditText.setText(setting.text.equals(ViewUtil.TV_PLACEHOLDER) ? "" : setting.text);
            int pos = mEditText.getText().length();
            // Puts the cursor after the last character, e.g. position 5 for the text "hello".
            mEditText.setSelection(pos);

            if (setting.mFontStyle.alignment == PageLabelViewSetting.FontStyle.Alignment.LEFT) {
                // Selects the stored alignment through a simulated click instead of setting the
                // button state directly.
                Btn_format_align_left.performClick();
            } else if (setting.mFontStyle.alignment == PageLabelViewSetting.FontStyle.Alignment.CENTER) {
                Btn_format_align_center.performClick();
            } else if (setting.mFontStyle.alignment == PageLabelViewSetting.FontStyle.Alignment.RIGHT) {
                Btn_format_align_right.performClick();
            }

            if (setting.mFontStyle.size == PageLabelViewSetting.FontStyle.Size.SMALL) {
                Btn_font_small.performClick();
            } else if (setting.mFontStyle.size == PageLabelViewSetting.FontStyle.Size.MEDIUM) {
                Btn_font_average.performClick();
            } else if (setting.mFontStyle.size == PageLabelViewSetting.FontStyle.Size.BIG) {
                Btn_font_big.performClick();
            }
            // A font name of "system" and an empty name both map to index 0 and the default
            // typeface.
            if(setting.mFontStyle.name.equals("system") || setting.mFontStyle.name.equals("")){
                cur_font_idx = 0;
                mEditText.setTypeface(Typeface.DEFAULT);
            }else {
                // Finds the stored font name in the shared font list, so the switch button cycles
                // onward from the current font.
                cur_font_idx = EditorEnviroment.getInstance().fonts.indexOf(setting.mFontStyle.name);
                mEditText.setTypeface(EditorEnviroment.getInstance().getTypeface(EditorEnviroment.getInstance().fonts.get(cur_font_idx)));
            }
            // SIDE_TEXT locks alignment and size; every other source enables them again, which is
            // needed because views keep their enabled state between shows.
            if(EditorFunctionSource == TextEditorFunctionSource.SIDE_TEXT){
                Btn_format_align_left.setEnabled(false);
                Btn_format_align_center.setEnabled(false);
                Btn_format_align_right.setEnabled(false);
                Btn_font_small.setEnabled(false);
                Btn_font_average.setEnabled(false);
                Btn_font_big.setEnabled(false);
            }else{
                Btn_format_align_left.setEnabled(true);
                Btn_format_align_center.setEnabled(true);
                Btn_format_align_right.setEnabled(true);
                Btn_font_small.setEnabled(true);
                Btn_font_average.setEnabled(true);
                Btn_font_big.setEnabled(true);
            }
        }
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(hidden) {
            ((editorActivity) getActivity()).mEditorMainFragment.mEditorTextVC_out();
        }else{
            ((editorActivity) getActivity()).mEditorMainFragment.mEditorTextVC_in();
            setDefaultStatus();
            InputMethodManager mInputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // SHOW_FORCED opens the keyboard without waiting for the user to tap the field.
            mInputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);
            // Moves the cursor to the end again after setDefaultStatus has replaced the text.
            if(mEditText!=null){
                int pos = mEditText.getText().length();
                mEditText.setSelection(pos);
            }
        }
    }
    /**
     * Must be called before the view is created and before each show, because onViewCreated and
     * setDefaultStatus dereference setting without a null check.
     */
    public void setNecessaryParam(EvtTextFragment event){
        setting = event.getPageLabelViewSetting();
        EditorFunctionSource = event.getSrcType();
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        mEditText = (EditText)view.findViewById(R.id.EditTextView);
        // The text is compared here with a hard-coded literal rather than with
        // ViewUtil.TV_PLACEHOLDER; when it matches, the field keeps its inflated content.
        if(!setting.text.equals("文字區，未輸入則會顯示空白")) {
            mEditText.setText(setting.text);
            int pos = mEditText.getText().length();
            mEditText.setSelection(pos);
        }
        // Starts black; setDefaultStatus later replaces this with setting.textFontColor when
        // onResume runs.
        mEditText.setTextColor(ContextCompat.getColor(getActivity(),R.color.md_black_1000));

        // The keyboard is hidden before the colour dialog opens so the dialog is not covered, and
        // the field's current colour is preselected in it.
        Btn_color_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                editorActivity activity = (editorActivity) getActivity();
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(activity.findViewById(R.id.frameLayout).getWindowToken(), 0);
                new ColorChooserDialog.Builder(activity, R.string.color_palette)
                        .allowUserColorInput(false)
                        .titleSub(R.string.colors)  // title of dialog when viewing shades of a color
                        .doneButton(R.string.md_done_label)  // changes label of the done button
                        .cancelButton(R.string.md_cancel_label)  // changes label of the cancel button
                        .backButton(R.string.md_back_label)  // changes label of the back button
                        .preselect(mEditText.getCurrentTextColor())  // optional preselection
                        .dynamicButtonColor(false)  // defaults to true, false will disable changing action buttons based on selected color
                        .build()
                        .show(activity);
            }
        });
        InputMethodManager mInputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        mInputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);

        // Each group shares one listener, which tells the buttons apart by object identity.
        Btn_format_align_left.setOnCheckedChangeListener(didiClickAlign);
        Btn_format_align_center.setOnCheckedChangeListener(didiClickAlign);
        Btn_format_align_right.setOnCheckedChangeListener(didiClickAlign);
        Btn_font_small.setOnCheckedChangeListener(didiClickFontSize);
        Btn_font_average.setOnCheckedChangeListener(didiClickFontSize);
        Btn_font_big.setOnCheckedChangeListener(didiClickFontSize);
        Btn_font_switch.setOnClickListener(didiClickFontSwitch);
        // Only the three size icons get the black tint list.
        tintBlack(Btn_font_small);
        tintBlack(Btn_font_average);
        tintBlack(Btn_font_big);

        ((editorActivity) getActivity()).mEditorMainFragment.mEditorTextVC_in();
        super.onViewCreated(view, savedInstanceState);
    }
    /**
     * Wraps the drawable with DrawableCompat so the tint list also works on older API levels, then
     * sets the wrapped drawable back on the button.
     */
    void tintBlack(ImageButton button){
        ColorStateList colors = button.getResources().getColorStateList(R.color.black);
        Drawable d = DrawableCompat.wrap(button.getDrawable());
        DrawableCompat.setTintList(d, colors);
        button.setImageDrawable(d);
    }
    /**
     * Keeps exactly one alignment button checked: the tapped button is forced back to checked so a
     * second tap cannot leave none selected, and the other two are cleared.
     */
    ToggleImageButton.OnCheckedChangeListener didiClickAlign = new ToggleImageButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(ToggleImageButton view, boolean isChecked) {
            view.setCheckedNoListen(true);
            if(view==Btn_format_align_left){
                setting.mFontStyle.alignment = PageLabelViewSetting.FontStyle.Alignment.LEFT;
                Btn_format_align_center.setCheckedNoListen(false);
                Btn_format_align_right.setCheckedNoListen(false);
            }else if(view==Btn_format_align_center){
                setting.mFontStyle.alignment = PageLabelViewSetting.FontStyle.Alignment.CENTER;
                Btn_format_align_left.setCheckedNoListen(false);
                Btn_format_align_right.setCheckedNoListen(false);
            }else if(view==Btn_format_align_right){
                setting.mFontStyle.alignment = PageLabelViewSetting.FontStyle.Alignment.RIGHT;
                Btn_format_align_left.setCheckedNoListen(false);
                Btn_format_align_center.setCheckedNoListen(false);
            }
        }
    };
    /**
     * Same radio-group logic for the three size buttons, writing SMALL, MEDIUM or BIG into the
     * setting.
     */
    ToggleImageButton.OnCheckedChangeListener didiClickFontSize = new ToggleImageButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(ToggleImageButton view, boolean isChecked) {
            view.setCheckedNoListen(true);
            if(view==Btn_font_small){
                setting.mFontStyle.size = PageLabelViewSetting.FontStyle.Size.SMALL;
                Btn_font_average.setCheckedNoListen(false);
                Btn_font_big.setCheckedNoListen(false);
            }else if(view==Btn_font_average){
                setting.mFontStyle.size = PageLabelViewSetting.FontStyle.Size.MEDIUM;
                Btn_font_small.setCheckedNoListen(false);
                Btn_font_big.setCheckedNoListen(false);
            }else if(view==Btn_font_big){
                setting.mFontStyle.size = PageLabelViewSetting.FontStyle.Size.BIG;
                Btn_font_small.setCheckedNoListen(false);
                Btn_font_average.setCheckedNoListen(false);
            }
        }
    };
    /**
     * Cycles through the font list and wraps back to 0; with 3 fonts, index 2 gives 2+1 <= 2,
     * which is false, so the index returns to 0 and the default typeface.
     */
    View.OnClickListener didiClickFontSwitch = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            cur_font_idx = cur_font_idx + 1 <= EditorEnviroment.getInstance().fonts.size()-1 ? cur_font_idx + 1 : 0 ;
            if(cur_font_idx == 0 ){
                mEditText.setTypeface(Typeface.DEFAULT);
            }else {
                mEditText.setTypeface(EditorEnviroment.getInstance().getTypeface(EditorEnviroment.getInstance().fonts.get(cur_font_idx)));
            }
        }
    };
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_editor_text, container, false);
        ButterKnife.bind(this,view);
        // The colour button is hidden for every source, so the text colour comes from the setting
        // or from ColorSelected.
        Btn_color_select.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
    /**
     * Copies the edited text, colour and font name into the shared setting; alignment and size are
     * already there because the toggle listeners wrote them on each click.
     */
    public void doneButtonClicked() {
        // With no setting passed in, it only writes a line to the Crashlytics log and returns
        // without reading the field.
        if(setting==null){
            Crashlytics.log("doneButtonClicked null");
            return;
        }
        setting.text = mEditText.getText().toString();
        setting.textFontColor = mEditText.getCurrentTextColor();
        // Saves the name at the current index, so index 0 saves the first entry of the list.
        setting.mFontStyle.name = EditorEnviroment.getInstance().fonts.get(cur_font_idx);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The field takes focus first so the cursor that setDefaultStatus places is in the active
        // field.
        mEditText.requestFocus();
        setDefaultStatus();
    }
    @Override
    public void onPause() {
        super.onPause();
    }
    /**
     * Returns true when it has handled the back press by showing the discard dialog, and false
     * when the text is unchanged, leaving the press to the caller.
     */
    public boolean onBackPressed(){
        if(!setting.text.equals(mEditText.getText().toString())){
            new MaterialDialog.Builder(getActivity())
                    .title("訊息")
                    .content("文字已修改，是否放棄")
                    .positiveText("放棄修改")
                    .negativeText("取消")
                    .positiveColor(Color.RED)
                    .onAny(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // Only the positive button discards: it hides the keyboard and returns
                            // to the main editor fragment without calling doneButtonClicked, so
                            // the new text is not saved.
                            if(which == DialogAction.POSITIVE) {
                                InputMethodManager IMM = (InputMethodManager)((editorActivity) getActivity()).getSystemService(Context.INPUT_METHOD_SERVICE);
                                IMM.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
                                ((editorActivity) getActivity()).ActiveMainEditorFragment();
                            }
                        }
                    }).show();
            return true;
        }
        return false;
    }
}
