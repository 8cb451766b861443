package com.zenberel.android.ui.activities;

import android.annotation.SuppressLint;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.zenberel.android.R;
import com.zenberel.android.utils.PermissionHelper;

/**
 * Base for screens with a map. The layout given to setContentView must hold a MapView with the id
 * map. setUpMap runs once the map is ready; when mShowUserLocation is set (the default) it runs
 * only after the location permission is granted, and location fixes then reach onLocationChanged.
 */
public abstract class ZenberelMapActivity extends ZenberelBaseActivity implements OnMapReadyCallback, LocationListener {

    /**
     * For subclasses that add their marker once; never reset here.
     */
    protected boolean mMarkerAdded = false;
    /**
     * Subclasses clear this in onCreate when the user's own position is not wanted.
     */
    protected boolean mShowUserLocation = true;

    private MapView mMapView;
    private GoogleMap mMap;
    private Bundle mMapState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMapState = savedInstanceState != null ? savedInstanceState.getBundle("MAP_STATE") : null;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        mMapView = (MapView) findViewById(R.id.map);
        mMapView.onCreate(mMapState);
        mMapView.getMapAsync(this);
    }

    /**
     * Null until the map is ready.
     */
    protected GoogleMap getMap() {
        return mMap;
    }

    protected abstract void setUpMap(GoogleMap map);

    @Override
    public void onMapReady(GoogleMap map) {
        mMap = map;
        if (!mShowUserLocation) {
            setUpMap(map);
            return;
        }
        PermissionHelper.getInstance().requestPermissions(this, PermissionHelper.getInstance().getLocationPermissions(), new Runnable() {
            @SuppressLint("MissingPermission")
            @Override
            public void run() {
                setUpMap(mMap);
                LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
                if (locationManager != null) {
                    for (String provider : locationManager.getProviders(true)) {
                        locationManager.requestLocationUpdates(provider, 0, 0, ZenberelMapActivity.this);
                    }
                }
            }
        });
    }

    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mMapView != null) {
            mMapView.onLowMemory();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mMapView != null) {
            Bundle mapState = new Bundle();
            mMapView.onSaveInstanceState(mapState);
            outState.putBundle("MAP_STATE", mapState);
        }
    }

    /**
     * Screens that finish before setContentView have no map.
     */
    @Override
    public void onDestroy() {
        ((LocationManager) getSystemService(LOCATION_SERVICE)).removeUpdates(this);
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        super.onDestroy();
    }
}
