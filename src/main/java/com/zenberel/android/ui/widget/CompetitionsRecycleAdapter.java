/*
 * Adapter for competition cards, sorted by end date and then name, that builds CompetitionCardView
 * items and acts as its own view provider and click listener. Cards can be set to icon style and
 * sized for a horizontal list. In horizontal mode the last card gets extra right padding. Taps
 * open a cup or league organizer screen by competition type. An optional header wrapper shifts
 * click positions by its header count.
 */
package com.zenberel.android.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.ui.activities.cup.CupMainActivity;
import com.zenberel.android.ui.activities.leagueorganizer.LeagueOrganizerActivity;
import com.zenberel.android.utils.IconHelper;
import com.zenberel.android.viewmodels.CompetitionCalendarItem;

import java.util.Comparator;

public class CompetitionsRecycleAdapter extends GenericAnimatedRecycleAdaper implements GenericAnimatedRecycleAdaper.OnViewHolderClick, GenericAnimatedRecycleAdaper.ViewProvider<CompetitionCalendarItem> {
    private final Context mContext;

    private final ImageLoader mImageLoader;

    /**
     * Orders by EndDate and breaks ties by Name, so items with the same end date are listed
     * alphabetically.
     */
    private static final Comparator<CompetitionCalendarItem> comparator = new Comparator<CompetitionCalendarItem>() {
        @Override
        public int compare(CompetitionCalendarItem competitionCalendarItem, CompetitionCalendarItem competitionCalendarItem1) {
            int result = competitionCalendarItem.EndDate.compareTo(competitionCalendarItem1.EndDate);
            if (result != 0) {
                return result;
            } else {
                return competitionCalendarItem.Name.compareTo(competitionCalendarItem1.Name);
            }
        }
    };

    private boolean mIconStyle = false;
    private boolean mHorizontalMode = false;
    private HeaderViewRecyclerAdapter mHeaderViewRecyclerAdapter;
    private final boolean mSportIcons;

    public CompetitionsRecycleAdapter(Context context, ImageLoader imageLoader, boolean iconStyle, boolean horizontalMode, boolean sportIcons) {
        super(context, CompetitionCalendarItem.class, comparator);
        setViewProvider(this);
        setClickListener(this);

        mContext = context;
        mIconStyle = iconStyle;
        mHorizontalMode = horizontalMode;
        mSportIcons = sportIcons;

        mImageLoader = imageLoader;
    }

    /**
     * The wrapper is created on the first call and reused for later headers. The caller must set
     * the returned wrapper as the RecyclerView's adapter for the headers to show.
     */
    public HeaderViewRecyclerAdapter addHeader(View header) {
        if (mHeaderViewRecyclerAdapter == null) {
            mHeaderViewRecyclerAdapter = new HeaderViewRecyclerAdapter(this);
        }

        mHeaderViewRecyclerAdapter.addHeaderView(header);
        return mHeaderViewRecyclerAdapter;
    }

    private int getHeaderCount() {
        if (mHeaderViewRecyclerAdapter == null) {
            return 0;
        } else {
            return mHeaderViewRecyclerAdapter.getHeaderCount();
        }
    }

    @Override
    public void onRecycleItemClick(View view, int position) {
        // Click positions come from the wrapping adapter, so headers are subtracted. With one
        // header, position 3 maps to item 2.
        CompetitionCalendarItem item = (CompetitionCalendarItem) getItem(position - getHeaderCount());
        if (item == null) return;
        // 2 = cup, 1 = league organizer
        if (item.CompetitionType == 2) {
            Intent intent = new Intent(mContext, CupMainActivity.class);
            intent.putExtra("CUP_ID", item.ItemID);
            mContext.startActivity(intent);
        } else if (item.CompetitionType == 1) {
            Intent intent = new Intent(mContext, LeagueOrganizerActivity.class);
            intent.putExtra("LEAGUE_ORGANIZER_ID", item.ItemID);
            mContext.startActivity(intent);
        }
    }

    @Override
    public View createView(Context context, ViewGroup parent, int viewType) {
        CompetitionCardView view = new CompetitionCardView(context);
        view.setIconMode(mIconStyle);

        // With more than one item, each card takes 80% of the display width; a single item takes
        // the full width. Outside horizontal mode the card keeps its default layout params.
        // viewType 1 marks the last item and gives it right padding.
        if (mHorizontalMode && getItemCount() > 1) {
            view.setWidthPercentage(context, 0.80, viewType == 1);
        } else if (mHorizontalMode) {
            view.setWidthPercentage(context, 1.0, viewType == 1);
        }
        return view;
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        // The last position gets type 1 and all others type 0. For example, with 5 items only
        // position 4 is type 1.
        if (getItemCount() - 1 == position) {
            type = 1;
        } else {
            type = 0;
        }
        return type;
    }

    @Override
    public void bindView(CompetitionCalendarItem item, GenericAnimatedRecycleAdaper.ViewHolder viewHolder) {
        if (item == null) return;
        CompetitionCardView cv = ((CompetitionCardView)viewHolder.getView());
        cv.setText(item.Name, item.Description);

        // In sport-icon mode, a missing, empty or "default" icon URL cancels any pending request
        // and shows the sport's icon resource instead. The details image always shows the sport
        // icon in this mode.
        if (mSportIcons) {
            if (item.IconUrl == null || item.IconUrl.isEmpty() || item.IconUrl.contains("default")) {
                cv.setImageUrl(null, mImageLoader);
                cv.setImage(IconHelper.getIconForSport(item.SportID));
            } else {
                cv.setImageUrl(item.IconUrl, mImageLoader);
            }
            cv.setImageBeforeDetails(IconHelper.getIconForSport(item.SportID));
        } else {
            String url = item.IconUrl;
            // Otherwise the same missing, empty or "default" icon URL falls back to the banner
            // URL. If that is also empty, setImageUrl only cancels the earlier request.
            if (url == null || url.isEmpty() || url.contains("default")) {
                url = item.BannerUrl;
            }
            cv.setImageUrl(url, mImageLoader);
        }
    }
}
