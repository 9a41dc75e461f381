package com.norladex.chasephoto;

import android.support.v7.app.AppCompatActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.norladex.chasephoto.network.Model.EvtConnectError;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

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

    /** A network failure reaches the user of the screen in front when its sender asks for it. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EvtConnectError evt){
        if(evt.bShowError && !isFinishing()){
            // a failure ExceptionHandler has no message for gets its generic one
            new MaterialDialog.Builder(this).content(evt.msg == null ? "連線錯誤" : evt.msg).positiveText("確認").show();
        }
    }
}
