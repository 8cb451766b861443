/*
 * Shows the two team logos of a game and a three-column grid of share targets, then turns a tap
 * into a tracked share of a generated link. onCreate reads the game and a source label from the
 * intent extras, loads both logos through the injected ImageLoader and fills the grid, adding
 * Messenger and Twitter only when their apps are installed. A tap, or the SMS context menu item,
 * goes to createShareIntent. It shows a progress dialog, asks mDataManager for an invite for the
 * game and channel, builds a Branch short link from the reply and hands the link to the handler
 * for the chosen target. mData, the adapter list and the ids in onRecycleItemClick must stay in
 * step. mCallbackManager exists only after a Facebook share, so onActivityResult can pass results
 * to it.
 */
package com.zenberel.android.ui.activities;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.enums.ShareToType;
import com.zenberel.android.ui.widget.CircularImageView;
import com.zenberel.android.ui.widget.GenericRecycleViewAdapter;
import com.zenberel.android.ui.widget.GridSpacingItemDecoration;
import com.zenberel.android.ui.widget.ImageAndText;
import com.zenberel.android.ui.widget.RecyclerViewEmptySupport;
import com.zenberel.android.utils.AndroidHelper;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.viewmodels.AppLinkInvite;
import com.zenberel.android.viewmodels.GameHeaderInfo;
import com.zenberel.android.viewmodels.KeyValuePair;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.branch.referral.util.LinkProperties;

import java.util.ArrayList;

import javax.inject.Inject;

public class ShareActivity extends ZenberelBaseActivity implements GenericRecycleViewAdapter.OnViewHolderClick, GenericRecycleViewAdapter.ViewProvider<ShareActivity.SocialMediaItem> {

    /**
     * The game being shared, read from the GAME_HEADER_INFO extra. initializeViews and every share
     * path read its logo URLs, GameID or team name.
     */
    private GameHeaderInfo mGameHeaderInfo;
    /**
     * Created only by a Facebook share and null until then, which is why onActivityResult checks
     * it.
     */
    private CallbackManager mCallbackManager;
    /**
     * Holds the dialog from the latest createShareIntent call, so the request callbacks and
     * onDestroy can dismiss it.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Share tiles in display order. onRecycleItemClick indexes it by adapter position, so it must
     * be the same list that was given to adapter.setItems.
     */
    private ArrayList<SocialMediaItem> mData;

    @Inject
    ImageLoader mImageLoader;

    @BindView(R.id.homeTeamLogo)
    CircularImageView homeTeamLogo;
    @BindView(R.id.awayTeamLogo)
    CircularImageView awayTeamLogo;
    @BindView(R.id.description)
    TextView description;
    @BindView(R.id.recyclerViewShareList)
    RecyclerViewEmptySupport recyclerViewShareList;
    /**
     * Source label sent with each tracker event. It is Not set when the FROM extra is absent.
     */
    private String mMixpanelFrom;

    /**
     * Builds the launch intent. The two extra keys must match the ones onCreate reads back.
     */
    public static Intent getIntent(GameHeaderInfo gameHeaderInfo, Context context, String from) {
        Intent intent = new Intent(context, ShareActivity.class);
        intent.putExtra("GAME_HEADER_INFO", gameHeaderInfo);
        intent.putExtra("FROM", from);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        setTitle(R.string.share);
        ButterKnife.bind(this);

        // Up navigation is turned off here and turned on again below, after the views are set up,
        // so the later call decides the final state.
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
        }

        // Without extras both fields stay null. initializeViews dereferences mGameHeaderInfo, so
        // the activity has to be started with the intent from the static getIntent builder.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mGameHeaderInfo = (GameHeaderInfo) bundle.get("GAME_HEADER_INFO");
            mMixpanelFrom = bundle.getString("FROM","Not set");
        }

        // Needs ButterKnife.bind above to have filled the view fields, and injection to have set
        // mImageLoader.
        initializeViews(mImageLoader, homeTeamLogo);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        getTracker().viewedShareGamePage(mGameHeaderInfo,mMixpanelFrom);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.context_menu_share, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The SMS item starts the same link flow as tapping the SMS tile. Every item, handled or
        // not, still goes to the superclass, whose result is returned.
        switch (item.getItemId()) {
            case R.id.share_to_sms:
                createShareIntent(ShareToType.SMS.getValue());
                break;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Lets the superclass add its items first, then inflates the menu that holds the done
        // item. Returning true shows the menu.
        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_horiontal_html_wrapper, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.done:
                finish();
                return true;
            default:
                // If we got here, the user's action was not recognized.
                // Invoke the superclass to handle it.
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Loads both logos asynchronously, with placeholder and error drawables. The only caller
     * passes mImageLoader and homeTeamLogo, so the parameters and the fields used here name the
     * same objects.
     */
    private void initializeViews(ImageLoader imageLoader, CircularImageView teamLogo) {
        teamLogo.setUseSquareImage(true);
        imageLoader.get(mGameHeaderInfo.HomeTeamClubLogoURL, ImageLoader.getImageListener(this.homeTeamLogo, R.drawable.logo_placeholder, R.drawable.logo_error));
        awayTeamLogo.setUseSquareImage(true);
        mImageLoader.get(mGameHeaderInfo.AwayTeamClubLogoURL, ImageLoader.getImageListener(awayTeamLogo, R.drawable.logo_placeholder, R.drawable.logo_error));
        initializeShareOptionsRecyclerView();
    }

    private void initializeShareOptionsRecyclerView() {
        // Package names of the Twitter and Messenger apps. The two results decide which optional
        // tiles appear.
        boolean isTwitterInstalled = checkIfPackageIsInstalled("com.twitter.android");
        boolean isFbMessengerInstalled = checkIfPackageIsInstalled("com.facebook.orca");
        GenericRecycleViewAdapter<SocialMediaItem> adapter = getSocialMediaItemGenericRecycleViewAdapter(isTwitterInstalled);
        addItemsToAdapter(isTwitterInstalled, isFbMessengerInstalled, adapter);
    }

    private GenericRecycleViewAdapter<SocialMediaItem> getSocialMediaItemGenericRecycleViewAdapter(boolean isTwitterInstalled) {
        // Three columns whichever value isTwitterInstalled has.
        GridLayoutManager mLayoutManager = isTwitterInstalled ? new GridLayoutManager(this, 3) : new GridLayoutManager(this, 3);
        recyclerViewShareList.setLayoutManager(mLayoutManager);
        recyclerViewShareList.setItemAnimator(new DefaultItemAnimator());

        // The activity serves as both view provider and click listener, so createView, bindView
        // and onRecycleItemClick are called back on it.
        GenericRecycleViewAdapter<SocialMediaItem> adapter = new GenericRecycleViewAdapter<>(this);
        adapter.setViewProvider(this);
        recyclerViewShareList.setAdapter(adapter);
        adapter.setClickListener(this);
        // Twenty pixels converted by AndroidHelper and truncated to int become the spacing given
        // to GridSpacingItemDecoration for the three-column grid.
        float onePxInDp = AndroidHelper.convertPixelsToDp(20.0F, this);
        recyclerViewShareList.addItemDecoration(new GridSpacingItemDecoration(3, (int) onePxInDp, false));
        return adapter;
    }

    private void addItemsToAdapter(boolean isTwitterInstalled, boolean isFbMessengerInstalled, GenericRecycleViewAdapter<SocialMediaItem> adapter) {
        // A tile's id, not its position, is the key onRecycleItemClick switches on. With Twitter
        // installed and Messenger not, the list is SMS 1, Facebook 2, Twitter 3, copy link 6, more
        // 5, so position 2 maps to id 3.
        mData = new ArrayList<>();
        mData.add(new SocialMediaItem(1, getString(R.string.send_text_message_not_via_fb), ResourcesCompat.getDrawable(getResources(), R.drawable.icon_message, null)));
        mData.add(new SocialMediaItem(2, getString(R.string.share_via_facebook_item), ResourcesCompat.getDrawable(getResources(), R.drawable.icon_facebook, null)));
        if (isFbMessengerInstalled) {
            mData.add(new SocialMediaItem(4, getString(R.string.share_via_messenger_item), ResourcesCompat.getDrawable(getResources(), R.drawable.msg, null)));
        }
        if (isTwitterInstalled)
            mData.add(new SocialMediaItem(3, getString(R.string.share_via_twitter_item), ResourcesCompat.getDrawable(getResources(), R.drawable.icon_twitter, null)));
        mData.add(new SocialMediaItem(6, getString(R.string.copy_link), ResourcesCompat.getDrawable(getResources(), R.drawable.icon_list_copy, null)));
        mData.add(new SocialMediaItem(5, getString(R.string.more), ResourcesCompat.getDrawable(getResources(), R.drawable.icon_more, null)));
        adapter.setItems(mData);
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, which
     * becomes false. Returning normally means the package is present.
     */
    private boolean checkIfPackageIsInstalled(final String packageName) {
        try {
            this.getPackageManager().getPackageInfo(packageName, PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onRecycleItemClick(View v, int position) {
        switch (mData.get(position).id) {
            case 1:
                //Send Text Message (Not via FB)
                createShareIntent(ShareToType.SMS.getValue());
                break;
            case 2:
                //Share facebook
                createShareIntent(ShareToType.Facebook.getValue());
                break;
            case 3:
                //Share Twitter
                createShareIntent(ShareToType.Twitter.getValue());
                break;
            case 4:
                //Share fbmessenger
                createShareIntent(ShareToType.Messenger.getValue());
                break;
            case 5:
                // share to more
                createShareIntent(ShareToType.More.getValue());
                break;
            case 6:
                //Copy to clipboard
                createShareIntent(ShareToType.Clipboard.getValue());
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mCallbackManager != null)
            mCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Starts the asynchronous share flow for one ShareToType value: invite request, then Branch
     * short link, then the handler for that target.
     */
    private void createShareIntent(final int shareType) {
        // The four-argument show makes the dialog non-cancelable. It stays up until onLinkCreate,
        // onErrorResponse or onDestroy dismisses it, and each tap replaces the stored reference.
        mProgressDialog = ProgressDialog.show(this, "", getString(R.string.generating_link), true);
        // Channel label sent with the request. Any ShareToType value without a case here keeps the
        // empty default.
        String channel = "";
        switch (ShareToType.GetValue(shareType)) {
            case SMS:
                channel = "sms";
                break;
            case More:
                channel = "other";
                break;
            case Email:
                channel = "email";
                break;
            case Facebook:
                channel = "facebook";
                break;
            case Twitter:
                channel = "twitter";
                break;
            case Messenger:
                channel = "messenger";
                break;
            case Clipboard:
                channel = "copy link";
                break;
            case INVALID:
                channel = "";
                break;
        }

        // Both callbacks below dismiss the dialog. shareType is captured, so onLinkCreate can
        // still pick the handler after two asynchronous steps.
        mDataManager.getAppLinkInviteByGame(mGameHeaderInfo.GameID, channel, new ResponseListener<AppLinkInvite>() {
            // Filled from the $og_title and $og_description metadata entries while the link object
            // is built. If a key repeats, the last value wins.
            String mTitle, mDescriptionFromBranchLink;

            @Override
            public void onResponse(final AppLinkInvite inviteResponse) {
                // The link title puts the away team's display name into the follow_x_live_scores
                // string, and the invite text becomes its description.
                String shareTitle = getString(R.string.follow_x_live_scores, mGameHeaderInfo.AwayTeamDisplayName);
                BranchUniversalObject buo = new BranchUniversalObject().setTitle(shareTitle).setContentDescription(inviteResponse.InviteText);

                // Every key/value pair from the server reply is copied into the link metadata.
                for (KeyValuePair keyValuePair : inviteResponse.Message.Data) {
                    buo.addContentMetadata(keyValuePair.Key, keyValuePair.Value);
                    if (keyValuePair.Key.equals("$og_description")) {
                        mDescriptionFromBranchLink = keyValuePair.Value;
                    }
                    if (keyValuePair.Key.equals("$og_title")) {
                        mTitle = keyValuePair.Value;
                    }
                }


                // The link's channel and feature come from the server reply, not from the channel
                // string sent with the request.
                LinkProperties linkProperties = new LinkProperties().setChannel(inviteResponse.Message.Channel).setFeature(inviteResponse.Message.Feature);
                // generateShortUrl reports back through onLinkCreate, with either a url or an
                // error.
                buo.generateShortUrl(ShareActivity.this, linkProperties, new Branch.BranchLinkCreateListener() {
                    @Override
                    public void onLinkCreate(final String url, BranchError error) {
                        // The dialog closes first on every outcome. With a non-null error nothing
                        // else happens, and the Email case also takes no action.
                        mProgressDialog.dismiss();
                        if (error == null) {
                            switch (ShareToType.GetValue(shareType)) {
                                case Email:
                                    break;
                                case SMS:
                                    createSMSShareIntent(url, inviteResponse);
                                    break;
                                case More:
                                    createShareToMoreIntent(url, inviteResponse);
                                    break;
                                case Facebook:
                                    createFacebookShareIntent(url, inviteResponse);
                                    break;
                                case Messenger:
                                    createMessengerShareIntent(url, inviteResponse);
                                    break;
                                case Twitter:
                                    createTwitterShareIntent(url);
                                    break;
                                case Clipboard:
                                    // Copy link is tracked before the url is copied, with an empty
                                    // result string like the other targets that act at once.
                                    getTracker().shareGameToSocial(mGameHeaderInfo,"copy link",mMixpanelFrom,"");
                                    AndroidHelper.copyToClipboardIntent(ShareActivity.this, url);
                                    break;
                                case INVALID:
                                    Toast.makeText(ShareActivity.this, "Error generating link", Toast.LENGTH_LONG).show();
                                    break;
                            }
                        }
                    }

                    // smsto: with no number opens a messaging app with the body prefilled: the
                    // invite text, a newline, then the link.
                    private void createSMSShareIntent(String url, AppLinkInvite inviteResponse) {
                        getTracker().shareGameToSocial(mGameHeaderInfo, "sms",mMixpanelFrom,"");
                        Uri uri = Uri.parse("smsto:");
                        Intent it = new Intent(Intent.ACTION_SENDTO, uri);
                        it.putExtra("sms_body", inviteResponse.InviteText + "\n" + url);
                        it.putExtra("exit_on_sent", true);
                        startActivity(it);
                    }
                    // Shares the invite text, a blank line and the link as plain text through a
                    // system chooser, so the user can pick any app that accepts ACTION_SEND.
                    private void createShareToMoreIntent(String url, AppLinkInvite inviteResponse) {
                        getTracker().shareGameToSocial(mGameHeaderInfo, "other",mMixpanelFrom,"");
                        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        String subject = inviteResponse.InviteText;

                        String shareText = subject + "\n\n" + url;

                        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareText);
                        Intent chooser = Intent.createChooser(sharingIntent, getString(R.string.share_with));
                        startActivity(chooser);
                    }

                    // Registers the callback on a fresh CallbackManager before showing, so results
                    // passed through onActivityResult reach it. The tracker logs the attempt even
                    // when canShow is false and no dialog appears.
                    private void createFacebookShareIntent(String url, AppLinkInvite inviteResponse) {
                        getTracker().shareGameToSocial(mGameHeaderInfo, "facebook",mMixpanelFrom,"");
                        ShareDialog shareDialog = new ShareDialog(ShareActivity.this);
                        mCallbackManager = CallbackManager.Factory.create();
                        shareDialog.registerCallback(mCallbackManager, new FacebookCallback<Sharer.Result>() {
                            @Override
                            public void onSuccess(Sharer.Result result) {
                                getTracker().shareGameToSocial(mGameHeaderInfo, "facebook",mMixpanelFrom,"Success");
                            }

                            @Override
                            public void onCancel() {
                                getTracker().shareGameToSocial(mGameHeaderInfo, "facebook", mMixpanelFrom,"Cancelled");
                            }

                            @Override
                            public void onError(FacebookException error) {
                                getTracker().shareGameToSocial(mGameHeaderInfo, "facebook",mMixpanelFrom,"Error");
                            }
                        });
                        if (ShareDialog.canShow(ShareLinkContent.class)) {
                            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                                    .setContentDescription(inviteResponse.InviteText)
                                    .setContentUrl(Uri.parse(url))
                                    .build();
                            shareDialog.show(linkContent, ShareDialog.Mode.AUTOMATIC);
                        }
                    }

                    // Sends only two newlines and the link, without the invite text. The chooser
                    // is limited to the Twitter package, whose tile appears only when that app is
                    // installed.
                    private void createTwitterShareIntent(String url) {
                        getTracker().shareGameToSocial(mGameHeaderInfo, "twitter",mMixpanelFrom,"");
                        String shareText = "\n\n" + url;
                        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        sharingIntent.setPackage("com.twitter.android");
                        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareText);
                        startActivity(Intent.createChooser(sharingIntent, getString(R.string.share_with)));
                    }

                    // Targets the Messenger package directly. If no activity handles the intent,
                    // startActivity throws ActivityNotFoundException and a toast asks for
                    // Messenger to be installed instead.
                    private void createMessengerShareIntent(String url, AppLinkInvite inviteResponse) {
                        Intent fbIntent = new Intent();
                        getTracker().shareGameToSocial(mGameHeaderInfo, "messenger",mMixpanelFrom,"");
                        fbIntent.setAction(Intent.ACTION_SEND);
                        fbIntent.putExtra(Intent.EXTRA_TEXT, inviteResponse.InviteText + "\n\n" + url);
                        fbIntent.setType("text/plain");
                        fbIntent.setPackage("com.facebook.orca");
                        try {
                            startActivity(fbIntent);
                        } catch (ActivityNotFoundException ex) {
                            Toast.makeText(ShareActivity.this, "Please Install Facebook Messenger", Toast.LENGTH_LONG).show();
                        }
                    }
                });

            }

            @Override
            public void onErrorResponse(VolleyError error) {
                mProgressDialog.dismiss();
                ErrorHelper.defaultDataFetchFailed(ShareActivity.this, error);
            }
        });


    }

    @Override
    public View createView(Context context, ViewGroup parent, int viewType) {
        ImageAndText v = new ImageAndText(this);
        return v;
    }

    @Override
    public void bindView(SocialMediaItem item, GenericRecycleViewAdapter.ViewHolder holder) {
        ImageAndText v = (ImageAndText) holder.getView();
        v.setText(item.name);
        if (item.imageDrawable != null)
            v.setImageDrawable(item.imageDrawable);
    }

    /**
     * One share tile. id selects the action in onRecycleItemClick, while name and imageDrawable
     * feed bindView. It is an inner class, so each instance keeps a reference to the activity.
     */
    class SocialMediaItem {
        final int id;
        final String name;
        final Drawable imageDrawable;

        SocialMediaItem(int id, String name, Drawable imageDrawable) {
            this.id = id;
            this.name = name;
            this.imageDrawable = imageDrawable;
        }
    }
}
