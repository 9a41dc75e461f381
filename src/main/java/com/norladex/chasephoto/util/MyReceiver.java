/*
 * Receives upload-service broadcasts and acts only on completed uploads, turning each one into a
 * PDFBrowserActivity.UploadEvent posted on the default EventBus. The progress, error and
 * cancellation callbacks are empty, so those outcomes post no event.
 */
package com.norladex.chasephoto.util;

import android.content.Context;
import android.util.Log;

import com.norladex.chasephoto.UI.PhotoBookBrowser.PDFBrowserActivity;
import com.norladex.chasephoto.UI.editor.ObjectType.db.PhotoBookDesc;

import net.gotev.uploadservice.ServerResponse;
import net.gotev.uploadservice.UploadInfo;
import net.gotev.uploadservice.UploadServiceBroadcastReceiver;

import org.greenrobot.eventbus.EventBus;

public class MyReceiver extends UploadServiceBroadcastReceiver
{
    @Override
    public void onProgress(Context context, UploadInfo uploadInfo)
    {
    }

    @Override
    public void onError(Context context, UploadInfo uploadInfo, ServerResponse serverResponse, Exception exception)
    {
    }

    @Override
    public void onCompleted(Context context, UploadInfo uploadInfo, ServerResponse serverResponse)
    {
        Log.e("MyReceiver", uploadInfo.getUploadId());

        // The event marks a success with evtType 0, bResult true and the uploaded flag. It is
        // keyed by the upload ID, which is also logged before posting.
        PDFBrowserActivity.UploadEvent event = new PDFBrowserActivity.UploadEvent();
        event.uploadInfo = uploadInfo;
        event.evtType = 0;
        event.identifier = uploadInfo.getUploadId();
        event.bResult = true;
        event.uploadedFlag = PhotoBookDesc.UploadedFlag.UploadedFlagUploaded;

        Log.e("uploadJob", event.identifier);
        EventBus.getDefault().post(event);
    }

    @Override
    public void onCancelled(Context context, UploadInfo uploadInfo)
    {
    }
}
