package com.allelia.forgiveit;

import android.app.Application;

/**
 * Application entry point; onCreate only runs the framework's default setup.
 */
public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
