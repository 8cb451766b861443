/*
 * Renders a timeline row that asks for a game lineup, building on the ContentRequest view and
 * tinting it by sport. The sport id in the item's GameContentRequestInfo picks the background
 * drawable through getSportSpecificBG and a tint color through getSportSpecificColor. getView
 * applies that tint to up to three icons once the parent has built the view. A click reaches the
 * lineup selection of the hosting GameviewActivity, and in any other activity it does nothing.
 */
package com.zenberel.android.ui.timeline;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.R;
import com.zenberel.android.enums.LiveTimelineItemType;
import com.zenberel.android.enums.Sport;
import com.zenberel.android.ui.activities.GameviewActivity;
import com.zenberel.android.viewmodels.timelineitemblurbs.TimelineItemBlurbType18;

import java.util.ArrayList;
import java.util.List;

public class GameLineupRequest extends ContentRequest {

    public GameLineupRequest(ImageLoader imageLoader, LayoutInflater inflater, Resources resources, TimelineItemBlurbType18 liveTimelineItem, Activity activity) {
        super(imageLoader, inflater, resources, liveTimelineItem, activity);
    }

    @Override
    protected int getBackgroundImage() {
        // Supplies the row's background drawable from the sport id; a sport outside the six listed
        // cases yields -1.
        return getSportSpecificBG(mLiveTimelineItem.GameContentRequestInfo.SportID);
    }

    @Override
    protected void viewClicked() {
        // Only a GameviewActivity host reacts, and the instanceof check guards the cast, so other
        // hosts ignore the click.
        if (mActivity instanceof GameviewActivity) {
            ((GameviewActivity) mActivity).selectLineup("lineup request");
        }
    }

    @Override
    public View getView(View convertView) {
        // The parent's getView inflates or reuses the layout first, so the icons looked up below
        // exist before they are tinted.
        convertView = super.getView(convertView);
        int color = getSportSpecificColor(mLiveTimelineItem.GameContentRequestInfo.SportID);
        List<ImageView> im = new ArrayList<>();
        im.add((ImageView) convertView.findViewById(R.id.live_timeline_baserow_eleven_imageview_player_selected));
        im.add((ImageView) convertView.findViewById(R.id.live_timeline_baserow_eleven_imageview_player_position));
        im.add((ImageView) convertView.findViewById(R.id.live_timeline_baserow_eleven_imageview_player_lined_up));
        // Any of the three icons may be missing from the layout, so null lookups are skipped.
        // SRC_IN paints each icon fully in the tint color while keeping its alpha shape.
        for (ImageView image : im) {
            if (image != null)
                image.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
        return convertView;
    }

    public int getSportSpecificColor(long sportId) {
        // The long id is narrowed to int before the Sport lookup. Football, Floorball, Futsal and
        // Handball share one gray. Icehockey and Volleyball share the icehockey color. Any other
        // sport returns -1 instead of a resource color.
        switch (Sport.GetValue((int) sportId)) {
            case Football:
                return ContextCompat.getColor(mActivity, R.color.tw__composer_dark_gray);
            case Floorball:
                return ContextCompat.getColor(mActivity, R.color.tw__composer_dark_gray);
            case Futsal:
                return ContextCompat.getColor(mActivity, R.color.tw__composer_dark_gray);
            case Handball:
                return ContextCompat.getColor(mActivity, R.color.tw__composer_dark_gray);
            case Icehockey:
                return ContextCompat.getColor(mActivity, R.color.icehockey);
            case Volleyball:
                return ContextCompat.getColor(mActivity, R.color.icehockey);
            default:
                return -1;
        }
    }

    public int getSportSpecificBG(long sportId) {
        // Each of the six sports maps to its own lined-up drawable, and any other value returns
        // -1.
        switch (Sport.GetValue((int) sportId)) {
            case Football:
                return R.drawable.football_lined_up;
            case Floorball:
                return R.drawable.floorball_lined_up;
            case Futsal:
                return R.drawable.futsal_lined_up;
            case Handball:
                return R.drawable.handball_lined_up;
            case Icehockey:
                return R.drawable.icehockey_lined_up;
            case Volleyball:
                return R.drawable.volleyball_lined_up;
            default:
                return -1;
        }
    }

    @Override
    public int getViewType() {
        // The ordinal of the matching enum constant identifies this row's kind among the timeline
        // row types.
        return LiveTimelineItemType.GameLineupRequest.ordinal();
    }
}
