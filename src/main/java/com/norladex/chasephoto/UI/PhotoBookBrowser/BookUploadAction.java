package com.norladex.chasephoto.UI.PhotoBookBrowser;

import com.norladex.chasephoto.AppController;
import com.norladex.chasephoto.UI.editor.ObjectType.PhotoBook;
import com.norladex.chasephoto.UI.editor.ObjectType.db.PhotoBookDesc;
import com.norladex.chasephoto.UI.editor.ObjectType.db.RLMBuyCar;
import com.norladex.chasephoto.UI.editor.ObjectType.db.RLMUploadObj;

import io.realm.Realm;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Receives the UploadEvent of each uploaded file (UploadJob, MyReceiver). Once every upload entry
 * of a book is uploaded, marks the book uploaded (MarkBookUploadedTransaction), drops it from the
 * uploading cart, posts BookRefreshEvent and prepares the next book of the cart, because the
 * service takes one book at a time. Registered on EventBus by ChasePhotoUploadService.
 */
public class BookUploadAction {
    PhotoBook photoBook;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final PDFBrowserActivity.UploadEvent evt) {
        Realm mRealm = Realm.getInstance(AppController.realmConfiguration);
        final RLMUploadObj mUploadObj = mRealm.where(RLMUploadObj.class).equalTo(RLMUploadObj.Properties.PK, evt.identifier).findFirst();
        // An entry already at this flag was reported before (the delegate and the receiver may
        // both report one file).
        if (mUploadObj == null || mUploadObj.getfUploadedFlag() == evt.uploadedFlag) {
            mRealm.close();
            return;
        }
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                mUploadObj.setfUploadedFlag(evt.uploadedFlag);
            }
        });

        PhotoBookDesc mPhotoBookDesc = mRealm.where(PhotoBookDesc.class).equalTo("identifier", mUploadObj.getBookId()).findFirst();
        if (mPhotoBookDesc == null || mPhotoBookDesc.getfUploaded() == PhotoBookDesc.UploadedFlag.UploadedFlagUploaded
                || mPhotoBookDesc.getUploadArray().size() == 0
                || mPhotoBookDesc.countUploaded() != mPhotoBookDesc.getUploadArray().size()) {
            mRealm.close();
            return;
        }

        photoBook = new PhotoBook();
        photoBook.identifier = mPhotoBookDesc.getIdentifier();
        photoBook.mPhotoBookDesc = mPhotoBookDesc;
        mRealm.executeTransaction(new MarkBookUploadedTransaction(this));
        mRealm.close();

        // the uploaded book leaves the uploading cart, so the next one comes first
        RLMBuyCar mUploadingCar = RLMBuyCar.UploadingCacheCar();
        ArrayList<PhotoBook> setBooks = new ArrayList<PhotoBook>();
        if (mUploadingCar != null) {
            for (PhotoBook item : mUploadingCar.getCar()) {
                if (!photoBook.identifier.equals(item.identifier))
                    setBooks.add(item);
            }
            mUploadingCar.setCar(setBooks);
        }

        PDFBrowserActivity.BookRefreshEvent mBookRefreshEvent = new PDFBrowserActivity.BookRefreshEvent();
        mBookRefreshEvent.bookId = photoBook.identifier;
        EventBus.getDefault().post(mBookRefreshEvent);

        if (setBooks.size() > 0)
            PDFBrowserActivity.prepareUpload(null);
    }
}
