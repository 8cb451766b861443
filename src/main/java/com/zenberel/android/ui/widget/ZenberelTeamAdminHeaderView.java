/*
 * Header that shows a club logo, club name and team name, either set one by one or all together
 * from a TeamHeaderInfo through updateUI. The logo comes from a resource or from a URL loaded
 * through a Volley ImageLoader. Any earlier request is cancelled before a new image is set, so a
 * late response for an old URL can't overwrite the newer logo.
 */
package com.zenberel.android.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.R;
import com.zenberel.android.viewmodels.TeamHeaderInfo;

public class ZenberelTeamAdminHeaderView extends RelativeLayout {

    public TextView clubName;
    private ImageView clubLogo;
    private TextView teamName;
    /**
     * The logo request in flight, kept so it can be cancelled; null when none is pending.
     */
    private ImageLoader.ImageContainer mImageContainer;

    public ZenberelTeamAdminHeaderView(Context context) {
        this(context, null);
    }

    public ZenberelTeamAdminHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZenberelTeamAdminHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void updateUI(TeamHeaderInfo teamHeaderInfo, ImageLoader imageLoader) {
        setClubLogoImageUrl(teamHeaderInfo.ClubLogoURL, imageLoader);
        setClubName(teamHeaderInfo.ClubName);
        setTeamName(teamHeaderInfo.Name);
    }

    public void setClubLogoImageResource(int resourceId){
        cancelOngoingImageRequest();
        clubLogo.setImageResource(resourceId);
    }

    /**
     * An empty or null URL cancels the earlier request but leaves the current image in place.
     * Otherwise the placeholder shows while loading and no_club replaces it if the load fails.
     */
    public void setClubLogoImageUrl(String imageUrl, ImageLoader imageLoader){
        cancelOngoingImageRequest();
        if (!TextUtils.isEmpty(imageUrl)) {
            mImageContainer = imageLoader.get(imageUrl, ImageLoader.getImageListener(clubLogo, R.drawable.bottom_shadow_for_overlay, R.drawable.no_club));
        }
    }

    public void setClubName(int resourceId){clubName.setText(resourceId);}

    public void setClubName(CharSequence text){clubName.setText(text);}

    public void setTeamName(int resourceId){teamName.setText(resourceId);}

    public void setTeamName(CharSequence text){teamName.setText(text);}

    private void init(Context context, AttributeSet attrs){
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.zenberel_team_admin_header_view,this);
        clubLogo = (ImageView) findViewById(com.hbb20.R.id.image);
        clubName = (TextView) findViewById(R.id.club_name);
        teamName = (TextView) findViewById(R.id.team_name);
    }

    /**
     * Nulling the container after cancelling keeps a later call from cancelling the same request
     * again.
     */
    private void cancelOngoingImageRequest(){
        if (mImageContainer != null) {
            mImageContainer.cancelRequest();
            mImageContainer = null;
        }
    }
}
