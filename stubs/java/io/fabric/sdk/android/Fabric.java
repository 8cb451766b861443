// Stand-in for Fabric (io.fabric.sdk.android.Fabric): no Fabric service here, so starting kits does
// nothing but hand each kit the application's context, which getKit finds it by.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class Fabric {
    private static final Map<Class<?>, Kit> sKits = new HashMap<>();

    public static void with(Context context, Kit... kits) {
        for (Kit kit : kits) {
            kit.mContext = context.getApplicationContext();
            sKits.put(kit.getClass(), kit);
        }
    }

    public static <T extends Kit> T getKit(Class<T> type) {
        return type.cast(sKits.get(type));
    }
}
