/*
 * Static camera helpers for video recording: a capability check that only logs, a camera count,
 * and the preview rotation for a camera id, found by combining the camera's mounting angle with
 * the screen rotation.
 */
package com.talbevel.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.view.Surface;

import org.apache.log4j.Logger;

/**
 * Camera helpers of the video recording screen.
 */
@SuppressWarnings("deprecation")
public class CameraRecordUtil {

    public static Logger MLog = Logger.getLogger(CameraRecordUtil.class);

    /**
     * Logs whether the device has a camera; recording needs one.
     */
    public static void checkCameraExist(Context context) {
        // The result is only logged; nothing here stops recording on a device without a camera.
        boolean hasCamera = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
        MLog.info("device camera available " + hasCamera);
    }

    public static int getNoOfCamera() {
        return Camera.getNumberOfCameras();
    }

    /**
     * Turns the preview so it is upright for the activity's current rotation.
     */
    public static void setCameraDisplayOrientation(Activity activity, int cameraId, Camera camera) {
        if (camera == null) {
            return;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
        // ROTATION_0 falls to the default and keeps 0 degrees.
        switch (rotation) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }
        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Front camera: the preview is mirrored, so the sum is negated. Example: orientation
            // 270 at 90 degrees gives 0, then (360 - 0) % 360 = 0.
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360;
        } else {
            // Back camera: adding 360 keeps the value non-negative; orientation 90 at 270 degrees
            // gives (90 - 270 + 360) % 360 = 180.
            result = (info.orientation - degrees + 360) % 360;
        }
        camera.setDisplayOrientation(result);
    }
}
