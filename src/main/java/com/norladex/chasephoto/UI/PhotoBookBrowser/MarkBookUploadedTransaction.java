package com.norladex.chasephoto.UI.PhotoBookBrowser;

import com.norladex.chasephoto.UI.editor.ObjectType.db.PhotoBookDesc;

import io.realm.Realm;

/**
 * Marks the owner's book and every one of its upload objects as uploaded and writes the book
 * back. It must run inside a Realm transaction.
 */
class MarkBookUploadedTransaction implements Realm.Transaction{
    final BookUploadAction owner;

    MarkBookUploadedTransaction(BookUploadAction mBookUploadAction){
        super();
        owner = mBookUploadAction;
    }

    @Override
    public void execute(Realm realm) {
        owner.photoBook.mPhotoBookDesc.realmSet$fUploaded(PhotoBookDesc.UploadedFlag.UploadedFlagUploaded);

        for (int j=0;j<owner.photoBook.mPhotoBookDesc.realmGet$UploadArray().size();j++) {
            owner.photoBook.mPhotoBookDesc.realmGet$UploadArray().get(j).realmSet$fUploadedFlag(PhotoBookDesc.UploadedFlag.UploadedFlagUploaded);
        }
        realm.copyToRealmOrUpdate(owner.photoBook.mPhotoBookDesc);
    }
}
