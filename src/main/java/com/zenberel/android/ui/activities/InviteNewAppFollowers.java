/*
 * Walks a team through inviting followers to another app using a pasted link. onCreate shows a
 * loading overlay while initInviteToNewApp fetches the screen texts for the team's sport, and it
 * finishes the activity if that request fails. The paste button accepts clipboard text only if it
 * contains "app.link", copies it into linkText and reveals the send button. Sending passes the
 * team ID, sport ID and link to sendInvitesToNewApp. On success the done container appears with a
 * fade and a bounce on the checkbox.
 */
package com.zenberel.android.ui.activities;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.zenberel.android.R;
import com.zenberel.android.utils.AnimationHelper;
import com.zenberel.android.viewmodels.InitInviteToNewAppViewModel;
import com.zenberel.android.viewmodels.TeamHeaderInfo;

public class InviteNewAppFollowers extends ZenberelBaseActivity {

    private TeamHeaderInfo mTeamHeaderInfo;
    @BindView(R.id.title)TextView title;
    @BindView(R.id.text_1)TextView text1;
    @BindView(R.id.text2)TextView text2;
    @BindView(R.id.text_3)TextView text3;
    @BindView(R.id.send_invite_btn)Button sendInviteBtn;
    @BindView(R.id.paste_btn)TextView pasteBtn;
    @BindView(R.id.linkText)TextView linkText;
    @BindView(R.id.close)ImageView closeBtn;
    @BindView(R.id.checkbox)View checkbox;
    @BindView(R.id.done_btn)Button doneBtn;
    @BindView(R.id.done_container)RelativeLayout doneContainer;
    @BindView(R.id.loading_overlay)
    RelativeLayout loadingOverlay;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invite_new_app_followers);
        ButterKnife.bind(this);

        // The TEAM extra must be present: SportID is read from it right away, and TeamID later
        // when sending.
        mTeamHeaderInfo = (TeamHeaderInfo) getIntent().getSerializableExtra("TEAM");

        loadingOverlay.setVisibility(View.VISIBLE);
        mDataManager.initInviteToNewApp(mTeamHeaderInfo.SportID, new DefaultErrorResponseListener<InitInviteToNewAppViewModel>(){
            @Override
            public void onResponse(InitInviteToNewAppViewModel initInviteToNewAppViewModel) {
                title.setText(initInviteToNewAppViewModel.Title);
                text1.setText(initInviteToNewAppViewModel.Text1);
                text2.setText(initInviteToNewAppViewModel.Text2);
                text3.setText(initInviteToNewAppViewModel.Text3);

                sendInviteBtn.setText(initInviteToNewAppViewModel.ButtonText);

                loadingOverlay.setVisibility(View.GONE);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // The default error handling runs first; then the screen closes, since it has no
                // texts to show.
                super.onErrorResponse(error);
                finish();
            }
        });

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        doneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        pasteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = clipboard.getPrimaryClip();

                //check if clipboard is free
                if(clipData == null || clipData.getItemCount() < 1 || TextUtils.isEmpty(clipData.getItemAt(0).getText()))
                {
                    Toast.makeText(InviteNewAppFollowers.this, getString(R.string.InviteNewApp_ClipboardEmpty), Toast.LENGTH_LONG).show();
                    return;
                }

                // Only the first clip item is read, and the check is a substring test, so any text
                // containing "app.link" anywhere is accepted.
                String linkTokenFromClipboard = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
                //verify it's an app links address
                if(linkTokenFromClipboard.contains("app.link"))
                {
                    linkText.setText(linkTokenFromClipboard);
                    sendInviteBtn.setEnabled(true);
                    sendInviteBtn.setVisibility(View.VISIBLE);
                    // The 200 ms delay gives the newly shown button time to be laid out before
                    // scrollToBottom measures the content.
                    sendInviteBtn.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scrollToBottom();
                        }
                    },200);
                }
                else{
                    Toast.makeText(InviteNewAppFollowers.this, getString(R.string.InviteNewApp_LinkIsInvalid), Toast.LENGTH_LONG).show();
                }
            }
        });

        sendInviteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingOverlay.setVisibility(View.VISIBLE);
                // The link is read back from linkText, which holds the text from the last accepted
                // paste.
                mDataManager.sendInvitesToNewApp(mTeamHeaderInfo.TeamID, mTeamHeaderInfo.SportID, linkText.getText().toString(), new DefaultErrorResponseListener<Boolean>() {
                    @Override
                    public void onResponse(Boolean response) {
                        showLastStep();
                    }
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // After the default error handling, the overlay is hidden so the user can
                        // try sending again.
                        super.onErrorResponse(error);
                        loadingOverlay.setVisibility(View.GONE);
                    }
                });
            }
        });
    }

    private void showLastStep() {
        loadingOverlay.setVisibility(View.GONE);
        doneContainer.setVisibility(View.VISIBLE);
        AlphaAnimation show = new AlphaAnimation(0,1);
        show.setDuration(400);
        // fillAfter keeps the checkbox at full opacity after the 400 ms fade-in ends.
        show.setFillAfter(true);
        checkbox.startAnimation(show);
        new AnimationHelper(this).doBounceAnimation(checkbox,true, null);
    }

    /**
     * Scrolls just far enough that the bottom of the last child, plus the bottom padding, meets
     * the bottom of the visible area. For example, a last child ending at 1500 with padding 20,
     * scrollY 300 and height 1000 gives delta 1520 - 1300 = 220, a scroll down of 220 pixels; a
     * negative delta scrolls up. The scroll view must have at least one child.
     */
    private void scrollToBottom()
    {
        View lastChild = scrollView.getChildAt(scrollView.getChildCount() - 1);
        int bottom = lastChild.getBottom() + scrollView.getPaddingBottom();
        int sy = scrollView.getScrollY();
        int sh = scrollView.getHeight();
        int delta = bottom - (sy + sh);
        scrollView.smoothScrollBy(0, delta);
    }


}
