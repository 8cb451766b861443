/*
 * Collects device, app and network details for a live stream in one constructor call.
 */
package com.zenberel.android.models;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.zenberel.android.utils.ConnectivityHelper;

public class LiveStreamDeviceInfo {
    public String Os;
    public String OsVersion;
    public String Model;
    public String Brand;
    public String AppVersion;
    public String ConnectionType;
    public String UploadSpeed;
    public String Resolution;

    public LiveStreamDeviceInfo(String uploadSpeed, String resolution, Context context) {

        // Fallback that stays in place if the package lookup fails.
        String version = "unable to fetch";
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The failure is only printed; construction goes on with the fallback version.
            e.printStackTrace();
        }
        this.Os = "Android";
        // Build.VERSION.SDK is the API level as a string, so a level of 28 gives "API 28".
        this.OsVersion = "API " + Build.VERSION.SDK;
        this.Model = Build.MODEL;
        this.Brand = Build.BRAND;
        this.AppVersion = version;
        // A null speed stays null rather than becoming "null Mbps"; "5.2" becomes "5.2 Mbps".
        this.UploadSpeed = (uploadSpeed != null) ? uploadSpeed + " Mbps": null;
        this.Resolution = resolution;
        // The connection type comes from ConnectivityHelper using the same context.
        this.ConnectionType = ConnectivityHelper.getNetworkClass(context);
    }
}
