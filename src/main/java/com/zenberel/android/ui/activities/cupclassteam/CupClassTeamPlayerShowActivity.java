/*
 * Shows one cup class team player. It draws the header from the player summary in the launching
 * intent, then fetches that player's details and redraws the header plus a read-only list of
 * contact fields when they arrive. Members with admin rights get a menu: edit opens the add/edit
 * screen and refetches the details on success, while delete asks for confirmation in a prompt
 * dialog before the data manager is called. A successful edit or delete sets RESULT_OK so the
 * caller can refresh. The menu stays hidden until both the details and the team header are
 * present.
 */
package com.zenberel.android.ui.activities.cupclassteam;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.ui.activities.ZenberelBaseActivity;
import com.zenberel.android.ui.fragments.dialogs.PromptDialogFragment;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.utils.KeyValueLayoutHelper;
import com.zenberel.android.utils.TextFormattingHelper;
import com.zenberel.android.viewmodels.CupClassTeamHeader;
import com.zenberel.android.viewmodels.CupClassTeamPlayerForDetailsView;
import com.zenberel.android.viewmodels.CupClassTeamPlayerForSelectList;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class CupClassTeamPlayerShowActivity extends ZenberelBaseActivity implements ResponseListener<CupClassTeamPlayerForDetailsView>, PromptDialogFragment.PromptDialogListener {
    @Inject ImageLoader mImageLoader;
    @Inject DataManager mDataManager;

    private NetworkImageView mThumbnail;
    private TextView mNumberAndName, mPosition;

    /**
     * Player summary taken from the intent extras; its CupClassTeamPlayerID drives the details
     * fetch, the refetch after an edit, and the delete call.
     */
    private CupClassTeamPlayerForSelectList mPlayer;

    private ListView mList;

    /**
     * Null until the first details response arrives; the menu and the edit action both wait on it.
     */
    private CupClassTeamPlayerForDetailsView mPlayerForDetailsView;
    private CupClassTeamHeader mCupClassTeamHeader;
    /**
     * Set once in onCreate from the member's site-wide admin flag or the header's team-admin flag,
     * and not recomputed later.
     */
    private boolean mMemberHasAdminAccess;

    /**
     * Created only when a delete is confirmed, and dismissed by whichever delete callback runs.
     */
    private ProgressDialog mProgressDialog;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no extras at all, the screen closes before any layout is inflated.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            finish();
            return;
        }
        this.mCupClassTeamHeader = (CupClassTeamHeader)extras.getSerializable("CUP_CLASS_TEAM_HEADER_INFO");
        this.mPlayer = extras.getParcelable("PLAYER");

        this.mMemberHasAdminAccess = getMember().IsZenberelAdmin || mCupClassTeamHeader.MemberIsTeamAdministrator;

        setTitle(R.string.player);
        setContentView(R.layout.activity_generic_show_with_image_and_description);

        mThumbnail = (NetworkImageView)findViewById(R.id.thumbnail);
        mNumberAndName = (TextView)findViewById(R.id.number_and_name);
        mPosition = (TextView)findViewById(R.id.description);
        mList = (ListView)findViewById(R.id.list);

        // Fills the header from the intent's summary at once, so something shows while the details
        // load.
        mThumbnail.setImageUrl(mPlayer.ThumbnailURL, mImageLoader);
        mNumberAndName.setText(mPlayer.toString());
        mPosition.setText(mPlayer.Position);

        // The result comes back through this activity's onResponse or onErrorResponse.
        mDataManager.getCupClassTeamPlayerForDetailsView(mPlayer.CupClassTeamPlayerID, this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        // Only admins get the show_edit menu; returning false for everyone else means no options
        // menu is displayed.
        if (mMemberHasAdminAccess) {
            getMenuInflater().inflate(R.menu.show_edit, menu);
        }

        return mMemberHasAdminAccess;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returning false keeps the menu from showing until details and header exist; onResponse
        // calls supportInvalidateOptionsMenu so this check runs again once details load.
        return mPlayerForDetailsView != null && mCupClassTeamHeader != null;
    }

    /**
     * Request code that onActivityResult matches to recognise a result from the edit screen.
     */
    private final int EDIT_PLAYER = 68;

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        switch (id) {
            case R.id.option_edit:
                // The edit screen needs the header and the player ID from the fetched details, so
                // nothing opens before details load, yet the item is still reported as handled.
                if (mPlayerForDetailsView != null && mCupClassTeamHeader != null) {
                    logButtonTapped("edit");
                    Intent intent = new Intent(this, CupClassTeamPlayerAddEditActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("CUP_CLASS_TEAM_HEADER_INFO", mCupClassTeamHeader);
                    bundle.putLong("CUP_CLASS_TEAM_PLAYER_ID", mPlayerForDetailsView.CupClassTeamPlayerID);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, EDIT_PLAYER);
                }
                return true;

            case R.id.option_delete:
                logButtonTapped("delete");
                // The tag "DELETE_PLAYER_PROMPT" must match the string checked in
                // onPositiveClicked, or confirming the prompt will do nothing.
                PromptDialogFragment.make(null, R.string.delete_player, R.string.delete_player_question, R.string.delete, R.string.cancel).show(getSupportFragmentManager(), "DELETE_PLAYER_PROMPT");
                return true;

            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the edit request is acted on; cancelled or other results leave the
        // screen unchanged.
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (requestCode == EDIT_PLAYER) {
                    // Refetches so the edited values appear, and marks this screen's own result OK
                    // so its caller learns of the change even if the user then backs out.
                    mDataManager.getCupClassTeamPlayerForDetailsView(mPlayer.CupClassTeamPlayerID, CupClassTeamPlayerShowActivity.this);
                    setResult(Activity.RESULT_OK);
                }
                break;
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ErrorHelper.defaultDataFetchFailed(this, error);
    }

    @Override
    public void onResponse(CupClassTeamPlayerForDetailsView response) {
        mPlayerForDetailsView = response;

        mThumbnail.setImageUrl(mPlayerForDetailsView.ThumbnailURL, mImageLoader);
        mNumberAndName.setText(mPlayerForDetailsView.toString());
        mPosition.setText(mPlayerForDetailsView.Position);

        // Rows are added only for fields with a value: an empty email or phone and a null birth
        // date are skipped, so a player with only a mobile number gets a single row.
        List<KeyValueLayoutHelper.PropertyValue> list = new ArrayList<KeyValueLayoutHelper.PropertyValue>();
        if (!TextUtils.isEmpty(response.Email)) {
            list.add(KeyValueLayoutHelper.getPropertyPair(response.Email, R.string.email));
        }
        if (!TextUtils.isEmpty(response.MobilePhone)) {
            list.add(KeyValueLayoutHelper.getPropertyPair(response.MobilePhone, R.string.mobile_phone));
        }
        if (response.BirthDate != null) {
            list.add(KeyValueLayoutHelper.getPropertyPair(TextFormattingHelper.formatDate(response.BirthDate), R.string.birthdate));
        }
        // isEnabled returns false for every position, so rows cannot be tapped or selected and the
        // list is display-only.
        KeyValueLayoutHelper.KeyValueSimpleAdapter adapter = new KeyValueLayoutHelper.KeyValueSimpleAdapter(this, list) {
            @Override
            public boolean isEnabled(int position) {
                return false;
            }
        };
        mList.setAdapter(adapter);

        // Asks Android to run onPrepareOptionsMenu again now that details are set, letting the
        // admin menu appear.
        supportInvalidateOptionsMenu();
    }

    /**
     * A separate listener is needed because the delete call reports a Boolean rather than player
     * details; on error it runs the inherited default handling and then closes the progress
     * dialog.
     */
    private final ResponseListener<Boolean> mDeletePlayerResponseListener = new DefaultErrorResponseListener<Boolean>() {
        @Override
        public void onErrorResponse(VolleyError error) {
            super.onErrorResponse(error);
            mProgressDialog.dismiss();
        }

        @Override
        public void onResponse(Boolean response) {
            mProgressDialog.dismiss();
            // True shows a toast, returns RESULT_OK and closes the screen; false only shows a
            // failure toast and leaves the player on screen.
            if (response) {
                Toast.makeText(CupClassTeamPlayerShowActivity.this, R.string.player_successfully_deleted, Toast.LENGTH_SHORT).show();
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                Toast.makeText(CupClassTeamPlayerShowActivity.this, R.string.player_could_not_be_deleted, Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    public void onPositiveClicked(String tag, Bundle args) {
        // Prompts with any other tag are ignored.
        if (tag.equals("DELETE_PLAYER_PROMPT")) {
            mDataManager.deleteCupClassTeamPlayer(mPlayer.CupClassTeamPlayerID, mDeletePlayerResponseListener);
            // Shows an indeterminate progress dialog with an empty title right after the delete
            // request is issued.
            mProgressDialog = ProgressDialog.show(this, "", getString(R.string.deleting_), true);
        }
    }

    /**
     * Cancelling the delete prompt does nothing and the player is kept.
     */
    @Override
    public void onNegativeClicked(String tag, Bundle args) {

    }
}
