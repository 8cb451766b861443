/*
 * Shows one food-and-fun location from the "CUP_FOOD_AND_FUN" extra as a marker on a hybrid map.
 * onCreate closes the activity when the extra is missing, before any layout is set. setUpMap sets
 * the map type and calls showMarker, which adds the marker once, zooms to it and routes marker and
 * info-window taps to showDirections. showDirections opens an external view intent for driving
 * directions.
 */
package com.zenberel.android.ui.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.zenberel.android.R;
import com.zenberel.android.viewmodels.CupFoodAndFunBlurb;

import java.util.Locale;

public class LocationShowActivity extends ZenberelMapActivity {
    /**
     * Null only briefly: onCreate finishes before setContentView when the extra or the bundle is
     * missing.
     */
    private CupFoodAndFunBlurb mCupFoodAndFun;
    /**
     * Kept so that any earlier marker is removed before a new one is added.
     */
    private Marker mMarker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mShowUserLocation = false;

        Bundle b = getIntent().getExtras();
        if (b != null) {
            mCupFoodAndFun = (CupFoodAndFunBlurb)b.getSerializable("CUP_FOOD_AND_FUN");
        } else {
            // Returning right after finish keeps setContentView and the Name lookup from running
            // with no data.
            finish();
            return;
        }

        if (mCupFoodAndFun == null) {
            finish();
            return;
        }

        setTitle(mCupFoodAndFun.Name);

        setContentView(R.layout.activity_location_show);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void showMarker() {
        // The flag is set only after a map was obtained, so a call made while getMap returned null
        // can still add the marker later.
        if (mMarkerAdded) {
            // we already did this
            return;
        }

        // Exactly 0,0 is treated as having no location; no marker is added and the flag stays
        // false.
        if (mCupFoodAndFun.Latitude == 0 && mCupFoodAndFun.Longitude == 0) {
            // no point adding a marker at 0,0
            // the options menu is still invalidated
        } else {
            GoogleMap map = getMap();
            if (map != null) {
                mMarkerAdded = true;

                LatLng markerPos = new LatLng(mCupFoodAndFun.Latitude, mCupFoodAndFun.Longitude);

                if (mMarker != null) {
                    mMarker.remove();
                }

                String providerName = getString(R.string.FoodProvidedByFormat);
                mMarker = map.addMarker(new MarkerOptions()
                        .position(markerPos)
                        .title(mCupFoodAndFun.Name + " \u2014 " + providerName)
                        .draggable(false));

                // Zoom level 16 shows the area around the marker at street level.
                map.animateCamera(CameraUpdateFactory.newLatLngZoom(markerPos, 16.0f));
                mMarker.showInfoWindow();

                map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                    @Override
                    public boolean onMarkerClick(Marker marker) {
                        showDirections();
                        // Returning true consumes the tap, so the map's default marker handling
                        // does not run and only the directions open.
                        return true;
                    }
                });
                map.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
                    @Override
                    public void onInfoWindowClick(Marker marker) {
                        showDirections();
                    }
                });
            }
        }

        // Runs on every path past the guard, including the 0,0 case and a null map.
        supportInvalidateOptionsMenu();
    }

    @Override
    protected void setUpMap(GoogleMap map) {
        map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        showMarker();
    }

    private void showDirections() {
        // Locale.US forces a dot as the decimal separator, so 59.5 and 10.25 become
        // 59.500000,10.250000 (%f gives six decimals) in every locale.
        String uri = String.format(Locale.US, "http://maps.google.com/maps?daddr=%f,%f", mCupFoodAndFun.Latitude, mCupFoodAndFun.Longitude);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        startActivity(intent);
    }

}
