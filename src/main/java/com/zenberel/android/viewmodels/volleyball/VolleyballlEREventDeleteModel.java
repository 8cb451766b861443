/*
 * Plain data class holding a volleyball event report ID, an event ID and that event's EREventInfo.
 */
package com.zenberel.android.viewmodels.volleyball;

import com.zenberel.android.viewmodels.EREventInfo;

public class VolleyballlEREventDeleteModel {

    public long VolleyballEventReportID;
    public EREventInfo EREventInfo;
    public long VolleyballEREventID;
}
