package com.base.basemodule.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.base.basemodule.CommonUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts the connectivity state on EventBus at every connectivity change; BaseActivity shows or
 * closes its network dialog on it.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        EventBus.getDefault().post(new NetworkStateChanged(CommonUtil.isnetworkEnabled(context)));
    }
}
