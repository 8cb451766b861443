/*
 * Builds string maps for key/value rows and binds them into a list through a SimpleAdapter. The
 * getPropertyPair overloads look up a description string through the injected static Resources and
 * store it with a title and an enabled flag under the keys "title", "Description" and "enabled".
 * KeyValueSimpleAdapter maps exactly those keys onto two text views and a wrapper view whose
 * holder toggles the enabled state. Static injection must set sResources before any
 * getPropertyPair call that takes a resource id.
 */
package com.zenberel.android.utils;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.zenberel.android.R;
import com.zenberel.android.ui.viewholders.KeyValueRowHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class KeyValueLayoutHelper {
    /**
     * Static, so Dagger's static injection sets it once for all callers; until then it is null and
     * both public getPropertyPair overloads throw NullPointerException.
     */
    @Inject static Resources sResources;

    public static PropertyValue getPropertyPair(String title, int descriptionResourceId) {
        return getPropertyPair(title, sResources.getString(descriptionResourceId), true);
    }

    public static PropertyValue getPropertyPair(String title, int descriptionResourceId, boolean enabled) {
        return getPropertyPair(title, sResources.getString(descriptionResourceId), enabled);
    }

    /**
     * The key strings here must match the from array in KeyValueSimpleAdapter exactly, including
     * the capital D in "Description". Enabled is stored as the text "true" or "false" so the
     * binder can parse it back.
     */
    private static PropertyValue getPropertyPair(String title, String description, boolean enabled) {
        final PropertyValue propertyPair = new PropertyValue();
        propertyPair.put("title", title);
        propertyPair.put("Description", description);
        propertyPair.put("enabled", Boolean.toString(enabled));
        return propertyPair;
    }

    /**
     * One row's map: title, Description and enabled.
     */
    public static class PropertyValue extends HashMap<String, String> {
    }

    public static class KeyValueSimpleAdapter extends SimpleAdapter {
        @SuppressWarnings("UnusedDeclaration")
        public KeyValueSimpleAdapter(Context ctx, List<? extends Map<String, ?>> properties) {
            super(ctx, properties, R.layout.view_properties,
                new String[]{"title", "Description", "enabled"},
                new int[]{android.R.id.text1, android.R.id.text2, R.id.properties_properties_wrapper});
            // Goes through super because this class overrides setViewBinder to throw, so calling
            // the override here would fail during construction.
            super.setViewBinder(new ViewBinder() {
                @Override public boolean setViewValue(View view, Object object, String value) {
                    final int id = view.getId();
                    switch(id) {
                    case android.R.id.text1:
                    case android.R.id.text2:
                        ((TextView)view).setText(value);
                        return true;
                    // The holder is created on first bind and cached in the view tag, so recycled
                    // rows reuse it instead of building a new one each time.
                    case R.id.properties_properties_wrapper:
                        KeyValueRowHolder holder = (KeyValueRowHolder)view.getTag();
                        if(holder == null) {
                            holder = new KeyValueRowHolder(view);
                            view.setTag(holder);
                        }
                        // Boolean.parseBoolean yields true only for "true" in any letter case; any
                        // other text, including an empty string, disables the row.
                        holder.setEnabled(Boolean.parseBoolean(value));
                        return true;
                    default:
                        return false;
                    }
                }
            });
        }

        /**
         * We are using our own ViewBinder, so setting another one is not allowed and always throws.
         */
        @Override public void setViewBinder(ViewBinder viewBinder) {
            throw new RuntimeException("The ViewBinder should not be set for this adapter!");
        }
    }
}
