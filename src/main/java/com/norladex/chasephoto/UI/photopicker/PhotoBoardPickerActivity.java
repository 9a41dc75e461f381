/*
 * Runs a multi-step photo selection for the current menu product, where each step in the product's
 * step list sets a minimum and maximum selection count, a prompt, an error text and a recommended
 * pixel size. The activity hosts a PhotoPickerFragment and swaps in an ImagePagerFragment for
 * previews, wiring both to one nav listener so done, back, clear and title events come back here.
 * In new-book and back-from-editor modes, goStep loads a step's stored assets into the grid
 * selection, the done button checks the count and stores the selection on the step, and after the
 * last step the page settings are built, saved to Realm and the editor is opened. Select-cover
 * mode instead returns the tapped photo's path as the activity result, and add-to-bottom mode
 * refuses taps on photos in a locked list.
 */
package com.norladex.chasephoto.UI.photopicker;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.norladex.chasephoto.AppController;
import com.norladex.chasephoto.Enviroment.EditorEnviroment;
import com.norladex.chasephoto.GlobalUtil;
import com.norladex.chasephoto.Library.BaseAppCompatActivityHideStatusBar;
import com.norladex.chasephoto.R;
import com.norladex.chasephoto.UI.MainMenu.MenuProduct;
import com.norladex.chasephoto.UI.editor.ObjectType.PHAsset;
import com.norladex.chasephoto.UI.editor.ObjectType.PageSetting;
import com.norladex.chasephoto.UI.editor.ObjectType.db.PhotoBookDesc;
import com.norladex.chasephoto.UI.editor.editorActivity;
import com.norladex.chasephoto.UI.photopicker.entity.Photo;
import com.norladex.chasephoto.UI.photopicker.event.OnItemCheckListener;
import com.norladex.chasephoto.UI.photopicker.event.OnNavListener;
import com.norladex.chasephoto.UI.photopicker.event.OnPhotoClickListener;
import com.norladex.chasephoto.UI.photopicker.event.OnUpdateDoneText;
import com.norladex.chasephoto.UI.photopicker.fragment.ImagePagerFragment;
import com.norladex.chasephoto.UI.photopicker.fragment.PhotoPickerFragment;
import com.norladex.chasephoto.ViewUtil;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PhotoBoardPickerActivity extends BaseAppCompatActivityHideStatusBar {
	public PhotoBoardPickerActivity getActivity()
	{
		return this;
	}
	public enum PhotoDeskCalendarPickerStep
	{
		DeskBoardSelectFrontCover,
		DeskBoardSelectFrontMonth,
		DeskBoardSelectBackMonth,
		DeskBoardSelectMemo
	}
	/**
	 * Upper bound on selected photos: it starts from the MAX_COUNT extra and goStep replaces it
	 * with the active step's maximumSelect.
	 */
	private int maxCount = 9;
	private boolean showGif = false;
	private PhotoPickerFragment pickerFragment;
	private ImagePagerFragment imagePagerFragment;
	private int columnNumber = 3;
	private ArrayList<String> originalPhotos = null;

	MenuProduct curMenuProduct;
	PhotoBookDesc mPhotoBookDesc;

	//for deskboard
	int minimumNumberOfSelection=32;
	/**
	 * Index into stepArray of the step on screen; done moves it forward, back moves it backward,
	 * and goStep sets it as well.
	 */
	int cur_step;
	ArrayList<PageSetting> array_savedpageSetting;
	/**
	 * Paths from the EXTRA_CANT_DESEL_PHOTOS extra; in add-to-bottom mode a tap on any of these is
	 * refused.
	 */
	private ArrayList<String> cant_deselPhotos = null;

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Stores the ordinal of the current menu product's type in the saved state under the
		// "test" key.
		super.onSaveInstanceState(outState);

		// 儲存自己想要儲存的東西
		outState.putInt("test", curMenuProduct.getType().ordinal());

	}

	boolean bComeFromEditor;
	String bookId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// stepArray ends up as the product's own list, not a copy, so assets set on each step here
		// are what processAllAssets later reads through curMenuProduct.stepArray.
		stepArray = new ArrayList<>();
		curMenuProduct = EditorEnviroment.getInstance().getNavCurMenuProduct();
		stepArray = curMenuProduct.stepArray;
		bComeFromEditor = false;



		boolean showCamera = getIntent().getBooleanExtra("SHOW_CAMERA", true);
		boolean showGif = getIntent().getBooleanExtra("SHOW_GIF", false);
		boolean previewEnable = getIntent().getBooleanExtra("PREVIEW_ENABLED", true);
		boolean isMultiSelectEnable  = getIntent().getBooleanExtra("EXTRA_MULTISELECT_ENABLED", true);
		bComeFromEditor = getIntent().getBooleanExtra("EXTRA_FLAG_FROMEDITOR", false);
		// Page and view indexes default to -1 and are only echoed back in the select-cover result.
		pageindex = getIntent().getIntExtra("EXTRA_PAGE_IDX", -1);
		viewindex = getIntent().getIntExtra("EXTRA_VIEW_IDX",-1);
		bookId = getIntent().getStringExtra("EXTRA_BOOK_ID");
		// If the extra is absent the mode is null: no orientation is forced, no step is opened and
		// the done text is never updated.
		_PhotoPickerOperationMode = (PhotoPicker.PhotoPickerOperationMode)getIntent().getSerializableExtra("EXTRA_PhotoPickerOperationMode");
		setShowGif(showGif);

		// The layout must be set before the fragment lookup, since the picker is placed into its
		// container view.
		setContentView(R.layout.__picker_activity_photo_picker);

		//for screen rotate
		if(_PhotoPickerOperationMode == PhotoPicker.PhotoPickerOperationMode.PhotoPickerOperationAddtoBottom)
		{
				// Landscape for add-to-bottom and select-cover, portrait for new-book and
				// back-from-editor.
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		else if(_PhotoPickerOperationMode == PhotoPicker.PhotoPickerOperationMode.PhotoPickerOperationNewBook)
		{
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		else if(_PhotoPickerOperationMode == PhotoPicker.PhotoPickerOperationMode.PhotoPickerOperationBackFromEditor)
		{
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		}else if(_PhotoPickerOperationMode == PhotoPicker.PhotoPickerOperationMode.PhotoPickerOperationSelectCover)
		{
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}


		maxCount = getIntent().getIntExtra("MAX_COUNT", 9);
		columnNumber = getIntent().getIntExtra("column", 3);
		originalPhotos = getIntent().getStringArrayListExtra("ORIGINAL_PHOTOS");
		cant_deselPhotos = getIntent().getStringArrayListExtra("EXTRA_CANT_DESEL_PHOTOS");

		// After a recreation the fragment manager restores the picker under the "tag" tag, so a
		// new one is only built when none exists.
		pickerFragment = (PhotoPickerFragment) getSupportFragmentManager().findFragmentByTag("tag");
		if (pickerFragment == null) {
			pickerFragment = PhotoPickerFragment
					.newInstance(showCamera, showGif, true, columnNumber, maxCount, originalPhotos);
			getSupportFragmentManager()
					.beginTransaction()
					.replace(R.id.container, pickerFragment, "tag")
					.commit();
			// Runs the commit now instead of later, so the fragment is attached before its adapter
			// and header are used below.
			getSupportFragmentManager().executePendingTransactions();
		}

		// Listeners are set on every create, since they are fields of this activity instance and a
		// restored fragment would otherwise hold none.
		pickerFragment.setOnNavLListener(mOnNavListener);
		pickerFragment.setOnUpdateDoneText(mOnUpdateDoneText);

		if(_PhotoPickerOperationMode == PhotoPicker.PhotoPickerOperationMode.PhotoPickerOperationAddtoBottom)
		{


		}
		else if(_PhotoPickerOperationMode == PhotoPicker.PhotoPickerOperationMode.PhotoPickerOperationNewBook)
		{
			// A new book starts from the product's temporary descriptor at the first step.
			mPhotoBookDesc = curMenuProduct.getTempPhotoBookDesc();
			cur_step = 0;
			goStep(cur_step);

		}
		else if(_PhotoPickerOperationMode == PhotoPicker.PhotoPickerOperationMode.PhotoPickerOperationBackFromEditor)
		{

			// Loads the saved book by identifier; findFirst gives null when no book matches.
			mPhotoBookDesc = Realm.getInstance(AppController.realmConfiguration)
					.where(PhotoBookDesc.class)
					.equalTo("identifier", bookId)
					.findFirst();
			ArrayList<PageSetting> TestArray = mPhotoBookDesc.loadSinglePageSetting();
			for(int i = 0; i<stepArray.size();i++)
			{
				// Each step takes the photos of the pages made from it, in page order: the pages
				// whose template tag starts with the step's tag (memo pages append their index).
				// The desk calendar's pages alternate between the front and back month steps.
				List<PHAsset> list = new ArrayList<>();
				for(int j=0; j<TestArray.size(); j++)
				{
					if(TestArray.get(j).TemplateTag.startsWith(stepArray.get(i).TemplateTag))
						list.addAll(TestArray.get(j).localImageIdArray);
				}
				// A step with no matching pages gets an empty list rather than null, so goStep
				// selects nothing for it.
				stepArray.get(i).setAssets(list);
			}
			// Resuming from the editor opens the last step, and back walks through the earlier
			// ones.
			cur_step = stepArray.size()-1;
			goStep(cur_step);

		}
		else if(_PhotoPickerOperationMode == PhotoPicker.PhotoPickerOperationMode.PhotoPickerOperationSelectCover)
		{

		}



		// Photo taps get an empty handler, so a tap does nothing in this activity; selection
		// changes go through the check listener set next.
		pickerFragment.getPhotoGridAdapter().setOnPhotoClickListener(new OnPhotoClickListener() {
			@Override
			public void onClick(View v, int position, boolean showCamera) {
		}

		});
		pickerFragment.getPhotoGridAdapter().setOnItemCheckListener(pickerOnItemCheckListener);
	}
	/**
	 * Starts the entrance activity and finishes this one.
	 */
	void goEntranceActivity()
	{
		Intent intent = new Intent(this, com.norladex.chasephoto.UI.MainMenu.EntrancePhotoBookActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		finish();
	}
	@Override
	public void onBackPressed() {
		Fragment fragment = getSupportFragmentManager()
				.findFragmentById(R.id.container);
		if (fragment instanceof PhotoPickerFragment) {
			if(_PhotoPickerOperationMode == PhotoPicker.PhotoPickerOperationMode.PhotoPickerOperationNewBook || _PhotoPickerOperationMode == PhotoPicker.PhotoPickerOperationMode.PhotoPickerOperationBackFromEditor)
			{
				if(cur_step == 0) {

					new MaterialDialog.Builder(PhotoBoardPickerActivity.this)
							.title("訊息")
							.content("是否離開編輯？您可以下次繼續進度")
							.positiveText("離開編輯")
							.negativeText("取消")
							.positiveColor(Color.RED)
							.onAny(new MaterialDialog.SingleButtonCallback() {
								@Override
								public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
									if (which == DialogAction.POSITIVE) {
										finish();
									} else if (which == DialogAction.NEGATIVE) {
									}
								}
							})
							.show();

				}
				else {
					goStep(--cur_step);
				}
			}
			else if(_PhotoPickerOperationMode == PhotoPicker.PhotoPickerOperationMode.PhotoPickerOperationAddtoBottom){


				super.onBackPressed();
			}
			else if(_PhotoPickerOperationMode == PhotoPicker.PhotoPickerOperationMode.PhotoPickerOperationSelectCover){
				super.onBackPressed();
			}

		} else if (fragment instanceof ImagePagerFragment) {
			// Pops the preview entry that addImagePagerFragment put on the back stack, which
			// brings the grid back.
			super.onBackPressed();
		}

	}
	/**
	 * Makes a step current: sets the limits, replaces the grid selection with the step's stored
	 * assets, shows the step's prompt, then refreshes the done text, the title and the grid.
	 */
	void goStep(int index)
	{
		cur_step = index;
		PickerVCStep vc = stepArray.get(index);

		minimumNumberOfSelection = vc.minimumSelect;
		maxCount = vc.maximumSelect;
		// Clearing first keeps the previous step's picks from carrying over into this one.
		pickerFragment.getPhotoGridAdapter().getSelectedPhotos().clear();

		if(vc.getAssets()!=null)
		{
			ArrayList<String> arrayStr= new ArrayList<>();

			for(int i=0;i<vc.getAssets().size();i++)
			{
				arrayStr.add(vc.getAssets().get(i).localIdentifier);
			}

			pickerFragment.getPhotoGridAdapter().getSelectedPhotos().addAll(arrayStr);
		}
		new MaterialDialog.Builder(_activity)
				.title("訊息")
				.content(vc.dialogText)
				.positiveText("好")
				.onPositive(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

					}
				})	.show();
		;
		updateDoneText(pickerFragment.getPhotoGridAdapter().getSelectedPhotos().size());
		pickerFragment.updateTitleText();
		pickerFragment.getPhotoGridAdapter().notifyDataSetChanged();
	}

	/**
	 * Flattens the local identifiers of every page setting stored under UDKeyPage into one list,
	 * in page order and then image order.
	 */
	public ArrayList<String> loadLastPicker()
	{
		ArrayList<String> ret = new ArrayList<>();
		ArrayList<PageSetting> array_pageSetting0;
		array_pageSetting0 = mPhotoBookDesc.loadStoredPageSetting(GlobalUtil.UDKeyPage);
		for(int i=0;i<array_pageSetting0.size();i++)
		{
			for(int j=0;j<array_pageSetting0.get(i).localImageIdArray.size();j++)
			{
				ret.add(array_pageSetting0.get(i).localImageIdArray.get(j).localIdentifier);
			}
		}
		return ret;
	}
	/**
	 * Builds page settings from every step through the product's delegSpec, saves them on the
	 * descriptor inside one Realm transaction with the editing page index reset to 0, closes the
	 * Realm, then opens the editor.
	 */
	void processAllAssets()
	{
		array_savedpageSetting = curMenuProduct.delegSpec.buildPageSetting(mPhotoBookDesc, curMenuProduct, curMenuProduct.stepArray);

		Realm realm_instance = Realm.getInstance(AppController.realmConfiguration);
		realm_instance.executeTransaction(new Realm.Transaction() {
			@Override
			public void execute(Realm realm) {
				mPhotoBookDesc.savepagesetting(array_savedpageSetting,GlobalUtil.UDKeyPage);
				mPhotoBookDesc.realmSet$EditingDoublePageIndex(0);
				realm.copyToRealmOrUpdate(mPhotoBookDesc);
			}
		});
		realm_instance.close();
		goeditorActivity();
	}
	OnUpdateDoneText mOnUpdateDoneText = new OnUpdateDoneText() {
		@Override
		public void OnUpdateDoneText(int current) {
			updateDoneText(current);
		}

	};
	public OnNavListener mOnNavListener = new OnNavListener() {
		@Override
		public boolean onDoneCheck(Fragment fragment,int current) {
			// Done from the grid runs the same handler as the done button.
			if (fragment == pickerFragment) {
				UIBardoneButtonClick.onClick(pickerFragment.header.doneButton);
			} else if(fragment == imagePagerFragment){
				// In the preview, done toggles the shown photo through the same checks as a grid
				// tap, and the adapter and checkmark change only when those checks allow it.
				Photo photo = pickerFragment.getPhotoGridAdapter().getCurrentPhotos().get(current);
				String path = photo.getPath();
				boolean somethingChange = pickerOnItemCheckListener.onItemCheck(current, photo, pickerFragment.getPhotoGridAdapter().getSelectedItemCount());
				if(somethingChange){
					pickerFragment.getPhotoGridAdapter().toggleSelection(photo);
					pickerFragment.getPhotoGridAdapter().notifyItemChanged(current);
					imagePagerFragment.header.checkmarkView.setSelected(pickerFragment.getPhotoGridAdapter().getSelectedPhotoPaths().contains(path));
				}
			}

			return false;
		}

		@Override
		public boolean onUpdateDoneCheck(Fragment fragment, int current) {
			// Tells the preview whether its current photo is selected; an index past the photo
			// list shows an error and finishes the activity.
			if (fragment == imagePagerFragment) {
				List<String> photos = pickerFragment.getPhotoGridAdapter().getCurrentPhotoPaths();
				if (current >= photos.size()) {
					new MaterialDialog.Builder(_activity)
							.title("錯誤")
							.content("發生錯誤 請重新操作")
							.positiveText("我知道了")
							.onPositive(new MaterialDialog.SingleButtonCallback() {
								@Override
								public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
									finish();
								}
							})	.show();
					return false;
				}
				String path = photos.get(current);
				if (pickerFragment.getPhotoGridAdapter().getSelectedPhotoPaths().contains(path))
				{

					return true;}
				return false;
		}
			return false;

		}

		@Override
		public boolean onAddImagePagerFragment(ImagePagerFragment f) {

			addImagePagerFragment(f);
			return true;
		}

		@Override
		public String onUpdateTitle(Fragment fragment, int current) {
			if (fragment == imagePagerFragment) {
				// Formats the position as given against the grid's item count, so position 3 in a
				// grid of 20 gives "3/20".
				return String.format(Locale.getDefault(), "%d/%d", current, pickerFragment.getPhotoGridAdapter().getItemCount());
			} else if(fragment == pickerFragment){
				if(_PhotoPickerOperationMode == PhotoPicker.PhotoPickerOperationMode.PhotoPickerOperationNewBook || _PhotoPickerOperationMode == PhotoPicker.PhotoPickerOperationMode.PhotoPickerOperationBackFromEditor)
				{
					return "選擇照片";
				}
				else if(_PhotoPickerOperationMode == PhotoPicker.PhotoPickerOperationMode.PhotoPickerOperationAddtoBottom)
							return "選擇照片";
				else if(_PhotoPickerOperationMode == PhotoPicker.PhotoPickerOperationMode.PhotoPickerOperationSelectCover)
							return "選擇照片";
			}
			// Any other fragment, or a null mode, gets an empty title.
			return "";
		}

		@Override
		public boolean onBackClick(Fragment fragment) {
			onBackPressed();
			return false;
		}

		@Override
		public void didClearClicked() {
			// Clearing hides the pixel hint toast and resets the done text to a count of 0.
			ViewUtil.dismissToastBottom();
			updateDoneText(0);
		}


		@Override
		public boolean showShowClearButton() {
			// The clear button is hidden only in add-to-bottom mode.
			if(_PhotoPickerOperationMode == PhotoPicker.PhotoPickerOperationMode.PhotoPickerOperationAddtoBottom)
				return false;
			return true;
		}

	};

	/**
	 * Returns true only when the adapter should toggle the tapped photo; when it returns false the
	 * selection is either left alone or already changed here.
	 */
	OnItemCheckListener pickerOnItemCheckListener = new OnItemCheckListener() {
		@Override
		public boolean onItemCheck(int position, Photo photo, int selectedItemCount) {

			final List<String> selectedPhotos = pickerFragment.getPhotoGridAdapter().getSelectedPhotos();
			final int totalSelectedCount = selectedPhotos.size();

			boolean somethingChange = false;

			boolean willChangeToSelect = !pickerFragment.getPhotoGridAdapter().isSelected(photo);

			// Select-cover mode hands back the tapped photo's path with the page and view indexes
			// and finishes.
			if(_PhotoPickerOperationMode == PhotoPicker.PhotoPickerOperationMode.PhotoPickerOperationSelectCover){
				Intent intent = new Intent();
				intent.putExtra("EXTRA_VIEW_IDX", viewindex);
				intent.putExtra("EXTRA_PAGE_IDX", pageindex);
				intent.putExtra("OUT_SEL_PATH", photo.getPath());
				setResult(RESULT_OK, intent);
				finish();
			}

			// For single-photo steps a tap replaces the one selected photo in place and returns
			// false, so tapping the selected photo cannot deselect it; with none selected the tap
			// selects normally.
			if(maxCount ==1 && minimumNumberOfSelection == 1)
			{
				if(selectedPhotos.size() == 1)
				{
					selectedPhotos.set(0, photo.getPath());
					pickerFragment.getPhotoGridAdapter().notifyDataSetChanged();
					return false;
				}else if(selectedPhotos.size() == 0)
				{
					updateDoneText(selectedPhotos.size()+1);
					return true;
				}

			}

			// A new pick when the count is already at maxCount shows the limit hint and is
			// refused; deselecting always passes this check.
			if (willChangeToSelect  && totalSelectedCount >= maxCount) {

				new MaterialDialog.Builder(_activity)
						.title("訊息")
						.content(getString(R.string.__picker_maxium_hint))
						.positiveText("好")
						.onPositive(new MaterialDialog.SingleButtonCallback() {
							@Override
							public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

							}
						})	.show();
				;
				return false;
			} else {
				// 不能取消
				if(_PhotoPickerOperationMode == PhotoPicker.PhotoPickerOperationMode.PhotoPickerOperationAddtoBottom)
				{
					// A locked photo is refused whether the tap would select or deselect it.
					for(int i=0;i<cant_deselPhotos.size();i++)
					{
						if(photo.getPath().equals(cant_deselPhotos.get(i)))
						{
							return false;
						}
					}
				}

				somethingChange = true;

				if(willChangeToSelect)
				{
					PHAsset asset = GlobalUtil.pathToPHAsset(photo.getPath());
					// The recommended size is in units of 10,000 pixels: a hint of 200 means
					// 2,000,000 pixels, so a 1200x1000 photo at 1,200,000 pixels shows the hint
					// toast.
					if((asset.pixelWidth*asset.pixelHeight) < (stepArray.get(cur_step).hintRecommandPixel*10000))
					{
						// The shown size is the pixel count in units of 10,000, rounded down to a
						// multiple of 10: 1,200,000 pixels gives 12 and then 120, while 300x200
						// gives 0 and is shown as 1.
						int million = (int) ((asset.pixelWidth*asset.pixelHeight)/100000.0f);
						int million2 = million == 0 ? 1 : million*10;

						String  str2 = (PhotoBoardPickerActivity.this.getString
								(R.string.__picker_board_pixel_hint,
								million2,
								asset.pixelWidth,
								asset.pixelHeight,
								stepArray.get(cur_step).hintRecommandPixel
								));
						ViewUtil.showToastBottom(_activity, str2, true);


					}else
					{
						ViewUtil.dismissToastBottom();
					}
					// The adapter toggles only after this returns, so the count shown is one more
					// than the current selection, and one less on deselect below.
					updateDoneText(pickerFragment.getPhotoGridAdapter().getSelectedPhotos().size()+1);
				}else
				{
					updateDoneText(pickerFragment.getPhotoGridAdapter().getSelectedPhotos().size()-1);
					ViewUtil.dismissToastBottom();
				}

			}

			return somethingChange;
		}
	};

	/**
	 * Done for the current step: below the step's minimumSelect it shows the step's error text;
	 * otherwise it converts the selected paths to assets, stores them on the step, and either
	 * moves on or, at the last step, saves everything.
	 */
	View.OnClickListener UIBardoneButtonClick = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			PickerVCStep cur_step1 = stepArray.get(cur_step);

			ArrayList<String> photos = pickerFragment.getPhotoGridAdapter().getSelectedPhotoPaths();
			String msg_error = cur_step1.errDialogText;
			if(photos.size()< cur_step1.minimumSelect)
			{
				new MaterialDialog.Builder(_activity)
						.content(msg_error).positiveText("確認")
						.onPositive(new MaterialDialog.SingleButtonCallback() {
							@Override
							public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

							}
						})	.show();

			}else
			{
				ArrayList<PHAsset> assets = new ArrayList<>();
				for(int i=0;i<photos.size();i++) {
					assets.add(GlobalUtil.pathToPHAsset(photos.get(i)));
				}
				cur_step1.setAssets(assets);
				if(cur_step == stepArray.size()-1)
				{
					processAllAssets();
				}else
				{
					goStep(++cur_step);
				}
		}
		}
	};
	/**
	 * The preview replaces the grid in the same container and goes on the back stack so back
	 * returns to the grid; commitAllowingStateLoss lets the commit run even after state was saved,
	 * at the cost of that change not being restored.
	 */
	public void addImagePagerFragment(ImagePagerFragment imagePagerFragment) {
		this.imagePagerFragment = imagePagerFragment;
		this.imagePagerFragment.setOnNavLListener(mOnNavListener);
		getSupportFragmentManager()
				.beginTransaction()
				.replace(R.id.container, this.imagePagerFragment)
				.addToBackStack(null)
				.commitAllowingStateLoss();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// An editor result code of 1 replaces the selection with the last picker selection kept by
		// GlobalUtil and redraws the grid.
		if(requestCode == REQCODE_GO_EDITOR && resultCode == 1) {
			bComeFromEditor = true;
			pickerFragment.getPhotoGridAdapter().getSelectedPhotos().clear();
			pickerFragment.getPhotoGridAdapter().getSelectedPhotos().addAll(GlobalUtil.loadLastPhotoPicker());
			pickerFragment.getPhotoGridAdapter().notifyDataSetChanged();
		}
	}

	int pageindex,viewindex;

	public boolean isShowGif() {
		return showGif;
	}

	public void setShowGif(boolean showGif) {
		this.showGif = showGif;
	}
	/**
	 * Steps of the current product, shared with it; each holds its limits, texts, template tag and
	 * chosen assets.
	 */
	ArrayList<PickerVCStep> stepArray;


	/**
	 * Only in step modes: below the minimum the done button is styled as disabled, otherwise blue.
	 * With a minimum of 12 and a count of 5 it is grey, and the text is formatted with 5 and the
	 * step's maximum.
	 */
	public void updateDoneText(int current)
	{
		if(pickerFragment.header.doneButton!=null)
		{
			if(_PhotoPickerOperationMode == PhotoPicker.PhotoPickerOperationMode.PhotoPickerOperationNewBook || _PhotoPickerOperationMode == PhotoPicker.PhotoPickerOperationMode.PhotoPickerOperationBackFromEditor)
			{
				if(current<minimumNumberOfSelection)
				{
					pickerFragment.header.doneButton.setBackgroundColor(ContextCompat.getColor(this, R.color.button_disable));
					pickerFragment.header.doneButton.setTextColor(ContextCompat.getColor(this, R.color.black));
				}else
				{
					pickerFragment.header.doneButton.setBackgroundColor(ContextCompat.getColor(this, R.color.md_blue_500));
					pickerFragment.header.doneButton.setTextColor(ContextCompat.getColor(this, R.color.white));
				}
				String doneTxt = getString(R.string.__picker_done_with_count,
						current,
						stepArray.get(cur_step).maximumSelect
				);
				pickerFragment.header.doneButton.setText(doneTxt);
			}

		}

	}

	/**
	 * Passes the book identifier to the editor and finishes this activity right after starting it.
	 */
	void goeditorActivity()
	{
		Intent intent = new Intent(_activity, editorActivity.class);
		intent.putExtra("bookId", mPhotoBookDesc.realmGet$identifier());
		startActivityForResult(intent, REQCODE_GO_EDITOR);
		this.finish();
	}


	/**
	 * Request code for the editor launch, matched in onActivityResult.
	 */
	static final int REQCODE_GO_EDITOR = 2;

	/**
	 * Operation mode from the intent; it sets the orientation, whether the step flow runs, the
	 * back behaviour, the clear button and the done text.
	 */
	private PhotoPicker.PhotoPickerOperationMode _PhotoPickerOperationMode;
}
