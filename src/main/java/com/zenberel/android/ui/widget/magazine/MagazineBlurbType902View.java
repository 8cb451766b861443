/*
 * Shows a no-team prompt whose button asks mListener to run ADD_TEAMS_TO_FOLLOW; bindView only
 * stores the model and sets no text.
 */
package com.zenberel.android.ui.widget.magazine;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenberel.android.R;
import com.zenberel.android.utils.TrackingHelper;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType902;

public class MagazineBlurbType902View extends MagazineGameBlurbTypeView<MagazineBlurbType902> {

    private Button mAddButton;
    private TextView mTitle;
    private TextView mContent;

    public MagazineBlurbType902View(Context context) {
        super(context);
    }

    @Override
    protected int getViewResourceId() {
        return R.layout.item_block_magazine_no_team_text_button;
    }

    @Override
    public void bindView(MagazineBlurbType902 newModel) {
        this.mModel = newModel;
    }

    @Override
    protected void initializeViews(View view) {
        this.mTitle = (TextView) view.findViewById(R.id.title);
        this.mContent = (TextView) view.findViewById(R.id.content);
        this.mAddButton = (Button) view.findViewById(R.id.button);

        this.mAddButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tracking call sits outside the null check, so every tap is logged even when
                // no listener is set.
                if (mListener != null)
                    mListener.launchAction(Action.ADD_TEAMS_TO_FOLLOW);
                TrackingHelper.getInstance().clickedNewUserButtonFindATeamToFollow();
            }
        });

    }
}
