package com.allelia.forgiveit.camutil;

import android.hardware.Camera;
import android.os.Environment;

import java.io.File;
import java.util.List;

/**
 * Camera helpers for the recording screen: where a new recording goes, and which frame size fits
 * the preview.
 */
public class CameraHelper {

    public static final int MEDIA_TYPE_VIDEO = 2;
    private static final double ASPECT_TOLERANCE = 0.1;

    /**
     * The supported size closest to the view's aspect ratio and height; any ratio when none is
     * close. Without video sizes (the camera records at preview sizes) the preview sizes are used.
     */
    public static Camera.Size getOptimalVideoSize(List<Camera.Size> supportedVideoSizes,
                                                  List<Camera.Size> previewSizes, int w, int h) {
        List<Camera.Size> sizes = supportedVideoSizes != null ? supportedVideoSizes : previewSizes;
        double targetRatio = (double) w / h;
        Camera.Size optimalSize = null;
        for (Camera.Size size : sizes) {
            double ratio = (double) size.width / size.height;
            if (Math.abs(ratio - targetRatio) <= ASPECT_TOLERANCE && closer(size, optimalSize, h))
                optimalSize = size;
        }
        if (optimalSize == null) {
            for (Camera.Size size : sizes) {
                if (closer(size, optimalSize, h))
                    optimalSize = size;
            }
        }
        return optimalSize;
    }

    private static boolean closer(Camera.Size size, Camera.Size best, int h) {
        return best == null || Math.abs(size.height - h) < Math.abs(best.height - h);
    }

    /**
     * A new file for a recording (type MEDIA_TYPE_VIDEO) in the app's folder of the shared movies
     * directory, which is created when missing; null for any other type or when it cannot be made.
     */
    public static File getOutputMediaFile(int type) {
        if (type != MEDIA_TYPE_VIDEO)
            return null;
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_MOVIES), "ForgiveIt");
        if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs())
            return null;
        return new File(mediaStorageDir, "VID_" + System.currentTimeMillis() + ".mp4");
    }
}
