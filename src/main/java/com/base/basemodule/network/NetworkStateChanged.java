/*
 * Immutable value holding whether the internet is connected; only code in this package can create
 * one.
 */
package com.base.basemodule.network;

public class NetworkStateChanged {

    private boolean mIsInternetConnected;

    NetworkStateChanged(boolean isInternetConnected) {
        this.mIsInternetConnected = isInternetConnected;
    }

    public boolean isInternetConnected() {
        return mIsInternetConnected;
    }
}
