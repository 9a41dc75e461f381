/*
 * A job-queue task that, when run, posts a sticky event aimed at the entrance menu screen with the
 * value 1; its other callbacks do nothing.
 */
package com.norladex.chasephoto;

import android.content.ContentResolver;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.norladex.chasephoto.UI.MainMenu.EntranceMenuActivity;
import com.norladex.chasephoto.UI.editor.ObjectType.EvtBus_;

import org.greenrobot.eventbus.EventBus;

/**
 * Job that notifies the entrance menu once the app has been opened.
 */
public class AppPreLoadJob extends Job {
    private final ContentResolver contentResolver;

    /**
     * Create job to start for app open
     *
     * @param context android context
     */
    public AppPreLoadJob(Context context) {
        // Params with 10 sets the job's priority in the queue; no network or persistence
        // requirement is added.
        super(new Params(10));
        this.contentResolver = context.getContentResolver();
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        // Sticky, so the bus keeps the event and still delivers it to a subscriber that registers
        // after the job has run.
        EventBus.getDefault().postSticky(new EvtBus_(EntranceMenuActivity.class, 1));
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {

    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {
        return null;
    }
}
