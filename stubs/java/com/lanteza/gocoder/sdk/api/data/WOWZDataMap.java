// Stand-in for the GoCoder SDK's WOWZDataMap: named values of a stream data event.
package com.lanteza.gocoder.sdk.api.data;

import java.util.HashMap;

public class WOWZDataMap extends HashMap<String, Object> {
}
