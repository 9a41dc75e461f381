package com.norladex.chasephoto;

import android.support.v7.app.AppCompatActivity;

import org.greenrobot.eventbus.EventBus;

public class EventActivity extends AppCompatActivity {
    @Override
    public void onStart(){
        // Registered only between start and stop, so events arrive only while visible; sticky
        // events are delivered again on each start.
        registEventBus();
        super.onStart();
    }
    @Override
    public void onStop(){
        unRegistEventBus();
        super.onStop();
    }
    @Override
    public void onDestroy(){
        super.onDestroy();
    }
    protected void registEventBus(){
        EventBus.getDefault().register(this);
    }

    protected void unRegistEventBus(){
        EventBus.getDefault().unregister(this);
    }
}
