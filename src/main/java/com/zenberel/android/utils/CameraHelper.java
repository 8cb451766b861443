package com.zenberel.android.utils;

import android.annotation.TargetApi;
import android.hardware.Camera;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Creates instances of Camera
 */

public class CameraHelper {

    /*
     * Create and return an instance of back-facing camera
     */

    public static Camera getDefaultCameraInstance() {
        // Opens the first back-facing camera. It returns null when the device has none and throws
        // RuntimeException when the camera is held by another client.
        return Camera.open();
    }

    /*
     * Returns the front-facing camera
     */

    public static Camera getDefaultFrontFacingCameraInstance() {
        // Returns null when no camera faces the front, so callers must check before use.
        return getDefaultCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    /*
     * Returns a default camera based on the camera facing parameter passed
     */

    @TargetApi(Build.VERSION_CODES.GINGERBREAD) //Uses camera APIs from API level 9
    private static Camera getDefaultCamera(int position) {

        //Creates an instance of CameraInfo class which is used to find camera properties
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();

        //Find the total number of cameras available
        int mNumberOfCameras = Camera.getNumberOfCameras();

        //Find the ID of the default camera
        for (int i = 0; i < mNumberOfCameras; i++) {
            // The one CameraInfo instance is refilled for each id; only its facing field is read.
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == position) {
                // The first camera with a matching facing wins, even if the device has more than
                // one.
                return Camera.open(i);
            }
        }

        return null;
    }

    /**
     * Create a File for saving an image or video
     */

    public static File getOutputMediaFile(int type) {

        // Only MEDIA_MOUNTED passes. A read-only mount or missing storage yields null before any
        // directory is touched.
        if (!Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)){
            return null;
        }

            File mediaStorageDir = new File((Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)), "CameraSample");

            //Creates the time stamp
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            File mediaFile;

            if (!mediaStorageDir.exists()) {
                if (!mediaStorageDir.mkdirs()) {
                    Log.d("CameraSample", "failed to create directory");
                return null;
                }
            }


                // Names have one-second resolution, so two captures of the same type within one
                // second map to the same file. Type 1 is image, 2 is video, and any other value
                // gives null.
                if(type == 1){ //Creating Image
                    mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");

                }else if (type == 2){ //Creating Video
                    mediaFile = new File(mediaStorageDir.getPath() + File.separator + "VID_" + timeStamp + ".mp4");

                }else {
                    return null;
                }

            return mediaFile;
        }


}
