/*
 * Checks runtime permissions and runs an action once they are available. The Runnable overloads of
 * requestPermissions run it at once when everything is already granted; otherwise they store it,
 * and optionally a list of permissions that are not required, under a fresh request code. That
 * code goes to the system request, so a result handler can look both up later through getRunnable
 * and getNotRequieredPermissions. Codes start at 100 and rise by one per deferred request, and
 * nothing here removes stored entries. The fixed permission groups from the getXPermissions
 * methods are checked by the matching hasX methods.
 */
package com.zenberel.android.utils;

import android.Manifest;
import android.app.Activity;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class PermissionHelper {

    /**
     * Deferred actions keyed by the request code passed to the system.
     */
    private HashMap<Integer, Runnable> mRunnables;
    /**
     * Holds an entry only when a non-empty list was supplied for that request code.
     */
    private HashMap<Integer, String[]> mRequestsPermissionsNotRequired;
    private int mNextRunnableID;
    /**
     * Shared instance from getInstance; the constructor is public, so other instances keep their
     * own maps and counters.
     */
    private static PermissionHelper mPermissionHelper;

    public static synchronized PermissionHelper getInstance() {
        if (mPermissionHelper == null) {
            mPermissionHelper = new PermissionHelper();
        }
        return mPermissionHelper;
    }

    public PermissionHelper() {
        mRunnables = new HashMap<>();
        mRequestsPermissionsNotRequired = new HashMap<>();
        mNextRunnableID = 100;
    }

    /**
     * Returns the current value, then advances it: the first call gives 100, the next 101. Being
     * synchronized keeps two callers from getting the same code.
     */
    public synchronized int getNextRunnableID() {
        mNextRunnableID++;
        return mNextRunnableID - 1;
    }

    /**
     * Returns null both for empty input and when everything is granted, so callers test for null
     * rather than length.
     */
    public String[] getPermissionsNotGranted(Activity activity, String[] permissions) {
        if (permissions == null || permissions.length < 1) {
            return null;
        }
        List<String> permissionList = new ArrayList<>();
        for (String permission : permissions) {
            if (!hasPermission(activity, permission)) {
                permissionList.add(permission);
            }
        }
        if (permissionList.size() == 0) {
            return null;
        }
        return permissionList.toArray(new String[permissionList.size()]);
    }

    public void requestPermissions(Activity activity, String[] permissions) {
        // Uses the fixed code 1, which lies below the stored codes, so getRunnable finds nothing
        // for this request.
        ActivityCompat.requestPermissions(activity, permissions, 1);
    }

    public void requestPermissions(Activity activity, String[] permissions, Runnable runnable) {
        requestPermissions(activity, permissions, runnable, new String[]{});
    }

    public void requestPermissions(Activity activity, String[] permissions, Runnable runnable, String[] permissionsNotRequired) {
        // An empty permissions array counts as granted, so the runnable runs immediately.
        if (hasPermissions(activity, permissions)) {
            runnable.run();
            return;
        }
        int id = getNextRunnableID();
        mRunnables.put(id, runnable);
        if (permissionsNotRequired != null && permissionsNotRequired.length > 0) {
            mRequestsPermissionsNotRequired.put(id, permissionsNotRequired);
        }
        ActivityCompat.requestPermissions(activity, permissions, id);
    }

    public boolean hasPermission(Activity activity, String permission) {
        // 0 is PackageManager.PERMISSION_GRANTED.
        return ContextCompat.checkSelfPermission(activity, permission) == 0;
    }

    public boolean hasPhotoPermissions(Activity activity) {
        String[] permissions = getPhotoPermissions();
        for (String permission : permissions) {
            if (!hasPermission(activity, permission)) {
                return false;
            }
        }
        return true;
    }

    public String[] getPhotoPermissions() {
        return new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    }

    public String[] getVideoPermissions() {
        return new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    }

    public String[] getStoragePermissions() {
        return new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    public String[] getLocationPermissions() {
        return new String[] {Manifest.permission.ACCESS_FINE_LOCATION};
    }

    public String[] getContactPermissions() {
        return new String[] {Manifest.permission.READ_CONTACTS};
    }

    /**
     * Gives null for codes with no stored action, such as requests made without a Runnable or ones
     * that ran immediately.
     */
    public Runnable getRunnable(int runnableId) {
        return mRunnables.get(runnableId);
    }

    public boolean hasStoragePermissions(Activity activity) {
        String[] permissions = getStoragePermissions();
        for (String permission : permissions) {
            if (!hasPermission(activity, permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true for an empty array.
     */
    public boolean hasPermissions(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (!hasPermission(activity, permission)) {
                return false;
            }
        }
        return true;
    }

    public boolean hasVideoPermissions(Activity activity) {
        String[] permissions = getVideoPermissions();
        for (String permission : permissions) {
            if (!hasPermission(activity, permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Copies the stored list into a new set; an unknown code or one stored without a list gives an
     * empty set, never null.
     */
    public HashSet<String> getNotRequieredPermissions(int runnableId) {
        HashSet<String> set = new HashSet<>();
        String[] permissions = mRequestsPermissionsNotRequired.get(runnableId);

        if (permissions == null) return set;

        for (String permission : permissions) {
            set.add(permission);
        }
        return set;
    }
}
