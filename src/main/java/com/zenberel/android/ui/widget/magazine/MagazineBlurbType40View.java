/*
 * Draws a game line-up: a sport background image with the line-up players placed over it in a
 * wrapper layout. Each bind clears the wrapper, puts the background back, and lets AndroidHelper
 * add the players and set the background for the sport.
 */
package com.zenberel.android.ui.widget.magazine;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.R;
import com.zenberel.android.utils.AndroidHelper;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType40;

import java.util.ArrayList;

import javax.inject.Inject;

public class MagazineBlurbType40View extends MagazineGameBlurbTypeView<MagazineBlurbType40> {
    @Inject
    ImageLoader mImageLoader;

    private ImageView mBackgroundImage;
    private RelativeLayout mWrapper;
    /**
     * Kept from the constructor and passed to AndroidHelper when it builds the player views.
     */
    private final Context mContext;

    public MagazineBlurbType40View(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public void bindView(final MagazineBlurbType40 magazineBlurbType40) {
        super.bindView(magazineBlurbType40);
        // Clearing first stops players from a previous bind from piling up; the background is
        // re-added because removeAllViews takes it out too.
        mWrapper.removeAllViews();
        mWrapper.addView(mBackgroundImage);
        if(magazineBlurbType40.LineUp != null && magazineBlurbType40.LineUp.GameLineUpPlayers != null && magazineBlurbType40.LineUp.GameLineUpPlayers.size() > 0){
            AndroidHelper.addListOfLineUpPlayersToWrapperViewAndSetSportBackground
                (magazineBlurbType40.LineUp.GameLineUpPlayers, mContext, magazineBlurbType40.GameHeaderInfo.SportID, mImageLoader, mBackgroundImage,mWrapper, true);
        } else {
            // With no players an empty list is passed so the sport background is still set;
            // GameHeaderInfo is read unchecked in both branches and must be non-null.
            AndroidHelper.addListOfLineUpPlayersToWrapperViewAndSetSportBackground
                (new ArrayList<>(),mContext, magazineBlurbType40.GameHeaderInfo.SportID, mImageLoader, mBackgroundImage, mWrapper, true);

        }
    }

    @Override
    protected void initializeViews(View view) {
        mBackgroundImage = (ImageView) view.findViewById(R.id.imageViewBackground);
        mWrapper = (RelativeLayout) view.findViewById(R.id.relativeLayoutWrapper);
    }

    @Override
    protected int getViewResourceId() {
        return R.layout.magazine_blurb_type_40;
    }
}
