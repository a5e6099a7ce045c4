// Stand-in for SnappyDB's DBFactory: the real store's native library only loads on Android.
package com.snappydb;

import android.content.Context;

import java.io.File;

public final class DBFactory {
    private DBFactory() {
    }

    /** Opens the store kept in the folder "snappydb" under the app's files directory. */
    public static DB open(Context context) throws SnappydbException {
        File dir = new File(context.getFilesDir(), "snappydb");
        if (!dir.isDirectory() && !dir.mkdirs())
            throw new SnappydbException("Cannot create " + dir);
        return new DB(dir);
    }
}
