package com.allelia.forgiveit;

import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.base.basemodule.network.NetworkChangeReceiver;

/**
 * Application entry point; registers the connectivity receiver that feeds BaseActivity's network
 * dialog.
 */
public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(new NetworkChangeReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
