/*
 * Facebook and Twitter share toggles whose two flags become a SocialMedias value through
 * getSocialMedias. The constructors build an empty layout, so init must be called before use: it
 * inflates share_toolbar, wires both buttons and, outside edit mode, creates a SocialMediaManager
 * and reads whether each account is linked. Tapping a button flips its selected state, icon and
 * label colour. If the account is not linked, a selected tap asks the manager to link it, and the
 * share flag is then set only when onSuccess reports that type. Authentication results change the
 * linked state but not the share flags.
 */
package com.zenberel.android.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.res.ResourcesCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.enums.SocialMediaType;
import com.zenberel.android.socialmediamanager.SocialMediaManager;
import com.zenberel.android.socialmediamanager.SocialMediaObject;
import com.zenberel.android.utils.DirectSharingHelper;
import com.zenberel.android.viewmodels.SocialMedias;

public class ZenberelShareToolbar extends RelativeLayout implements SocialMediaManager.SocialMediaEventListener {

    private ImageButton shareFacebookButton;
    private ImageButton shareTwitterButton;

    private SocialMediaManager mSocialMediaManager;
    private TextView facebookText,twitterText;
    private Activity mActivity;

    /**
     * Linked state, set from the manager in init and later changed by the authentication callback
     * or onSuccess.
     */
    private boolean mIsLinkedToFacebook;
    private boolean mIsLinkedToTwitter;

    /**
     * Share flags that getSocialMedias reads; true only for a selected button whose account is
     * linked.
     */
    public boolean mShareToFaceBook;
    public boolean mShareToTwitter;

    private Button shareButtonBottom;

    // Listener for when the user authenticate social media.
    private final SocialMediaManager.AuthenticateSocialMediaTokenInterface mAuthenticateSocialMediaTokenInterface = new SocialMediaManager.AuthenticateSocialMediaTokenInterface() {
        @Override
        public void isAuthenticated(SocialMediaType socialMediaType, boolean isLinked) {
            switch (socialMediaType) {
                case TWITTER:
                    mIsLinkedToTwitter = isLinked;
                    break;
                case FACEBOOK:
                    mIsLinkedToFacebook = isLinked;
                    break;
            }
        }
    };

    /**
     * Does not inflate anything; the child views exist only after init runs.
     */
    public ZenberelShareToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onSuccess(SocialMediaType type, SocialMediaObject object) {
        if((type == SocialMediaType.FACEBOOK) ) {
            mIsLinkedToFacebook = true;
            mShareToFaceBook = true;
        }

        if((type == SocialMediaType.TWITTER)) {
            mIsLinkedToTwitter = true;
            mShareToTwitter = true;
        }
    }


    @Override
    public void onError(SocialMediaType type, SocialMediaObject object) {

    }

    public ZenberelShareToolbar(Context context) {
        this(context, null);
    }

    public ZenberelShareToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflating with this as root attaches the share_toolbar views, so the lookups below can find
     * them.
     */
    public void init(Context context, DataManager dataManager, ImageLoader imageLoader) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.share_toolbar,this);

        shareButtonBottom = (Button)findViewById(R.id.share_toolbar_bottom_button);
        shareFacebookButton = (ImageButton) findViewById(R.id.share_facebook);
        shareTwitterButton = (ImageButton) findViewById(R.id.share_tweet);
        facebookText = (TextView) findViewById(R.id.facebook_share);
        twitterText = (TextView) findViewById(R.id.tweet_share);

        if(context instanceof Activity){
            mActivity = (Activity) context;
        } else {
            Log.d("ZenberelShareToolbar", "init: context is not an instance of an Activity!");
        }

        // Both branches wire the buttons, but the manager and the linked state are only set
        // outside edit mode.
        if(isInEditMode()) {
            initShareToolbar();
        } else {
            initShareToolbar();
            mSocialMediaManager = new SocialMediaManager(mActivity, dataManager, imageLoader, this, mAuthenticateSocialMediaTokenInterface);
            mIsLinkedToFacebook = mSocialMediaManager.isLinkedTo(SocialMediaType.FACEBOOK);
            mIsLinkedToTwitter = mSocialMediaManager.isLinkedTo(SocialMediaType.TWITTER);
        }
    }

    private void initShareToolbar() {
        shareFacebookButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageButton btn = (ImageButton) v;

                // Selection is flipped first, so the checks below see the state after the tap.
                v.setSelected(!v.isSelected());

                if (v.isSelected()) {
                    btn.setImageDrawable(ResourcesCompat.getDrawable(getResources(),
                            R.drawable.facebook_icon_blue, null));

                    setTextColor(facebookText,true);

                    // When linked, a selected tap turns sharing on at once; when unlinked, the
                    // flag stays false until onSuccess sets it.
                    if(mIsLinkedToFacebook) {
                        mShareToFaceBook = v.isSelected();
                    }
                    if(!mIsLinkedToFacebook) {
                        mSocialMediaManager.linkTo(SocialMediaType.FACEBOOK);
                    }
                } else {
                    // Deselecting always turns sharing off, whether or not the account is linked.
                    mShareToFaceBook = v.isSelected();
                    btn.setImageDrawable(ResourcesCompat.getDrawable(getResources(),
                            R.drawable.facebook_icon_grey, null));
                    setTextColor(facebookText,false);
                }
            }
        });

        shareTwitterButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageButton btn = (ImageButton) v;
                v.setSelected(!v.isSelected());

                if (v.isSelected()) {
                    btn.setImageDrawable(ResourcesCompat.getDrawable(getResources(),
                            R.drawable.twitter_logo_blue, null));

                    setTextColor(twitterText,true);

                    if(mIsLinkedToTwitter) {
                        mShareToTwitter = v.isSelected();
                    }
                    if(!mIsLinkedToTwitter) {
                        mSocialMediaManager.linkTo(SocialMediaType.TWITTER);
                    }
                } else {
                    mShareToTwitter = v.isSelected();
                    btn.setImageDrawable(ResourcesCompat.getDrawable(getResources(),
                            R.drawable.twitter_logo_grey, null));
                    setTextColor(twitterText,false);
                }
            }
        });
    }

    /**
     * Selected labels use the interaction button colour and unselected ones the main text colour.
     */
    private void setTextColor(TextView socialMediaText,boolean isSelected) {
            if(isSelected) {
                socialMediaText.setTextColor(getResources().getColor(R.color.tradition_interaction_button_background));
            } else {
                socialMediaText.setTextColor(getResources().getColor(R.color.main_text_color));
            }
    }


    /**
     * Builds the result from the current share flags only; the button selection and link state are
     * not consulted.
     */
    public SocialMedias getSocialMedias() {
        return DirectSharingHelper.getSocialMedias(mShareToFaceBook, mShareToTwitter);
    }
}
