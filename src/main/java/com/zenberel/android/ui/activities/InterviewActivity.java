/*
 * Runs an interview as a chat between the member and Zenberel, then lets the member review and
 * publish the answers. onCreate picks one of three server calls from the intent extras, and each
 * path ends in initinterViewVC. Its response replays the intro, the questions and the stored
 * answers, and chooses which of four pages to show. Each submitted answer is sent with
 * setInterviewQuestionAnswer, and the response adds the next question after a typing indicator and
 * a delay. The preview page loads InterviewInfo into MyAdapter, whose ListItem objects record
 * edited answers that publishInterview sends before publishing.
 */
package com.zenberel.android.ui.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.emilsjolander.components.stickylistheaders.StickyListHeadersAdapter;
import com.emilsjolander.components.stickylistheaders.StickyListHeadersListView;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.models.InitInterviewVC;
import com.zenberel.android.models.InterviewAnswer;
import com.zenberel.android.models.InterviewAuthor;
import com.zenberel.android.models.InterviewMessage;
import com.zenberel.android.ui.fragments.dialogs.PromptDialogFragment;
import com.zenberel.android.ui.viewholders.InterviewGameHeaderMessageIncoming;
import com.zenberel.android.ui.viewholders.InterviewGameHeaderMessageOutgoing;
import com.zenberel.android.ui.viewholders.InterviewIsTyping;
import com.zenberel.android.ui.viewholders.InterviewListHeader;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.viewmodels.CreateInterviewParameters;
import com.zenberel.android.viewmodels.InterviewInfo;
import com.zenberel.android.viewmodels.InterviewQuestionBlurbType;
import com.squareup.picasso.Picasso;
import com.stfalcon.chatkit.messages.MessageHolders;
import com.stfalcon.chatkit.messages.MessageInput;
import com.stfalcon.chatkit.messages.MessagesList;
import com.stfalcon.chatkit.messages.MessagesListAdapter;
import com.stfalcon.chatkit.utils.DateFormatter;

import com.zenberel.android.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * The interview is loaded in one of three ways depending on the extras:
 * by an existing interview id, by accepting an interview request, or by creating a new interview for a game.
 */
public class InterviewActivity extends ZenberelBaseActivity implements PromptDialogFragment.PromptDialogListener,
        MessageHolders.ContentChecker<InterviewMessage>,
        MessagesListAdapter.OnLoadMoreListener,
        MessagesListAdapter.OnMessageLongClickListener<InterviewMessage>,
        MessagesListAdapter.SelectionListener, DateFormatter.Formatter {


    private MessagesList mMessageList;
    @Inject
    @Named("persistent")
    ImageLoader mImageLoader;


    private MessagesListAdapter<InterviewMessage> mAdapter;

    private MessageInput mInput;
    private InterviewAuthor mAuthor;
    private InterviewAuthor mAuthorZenbeRel;

    private ScrollView mIntroView;
    private RelativeLayout mChatView;
    private RelativeLayout mPreview;

    private boolean mIsShowingOtherPersonTyping;
    /**
     * Counter behind getNextId. Every chat message takes the next value, including the typing
     * indicator, so ids stay unique within this screen.
     */
    private long mNextId = 0;
    private String mOtherPersonTypingMsgID;
    /**
     * The typing indicator message currently in the chat, or null. toggleOtherPersonIsTyping
     * relies on null to decide whether one may be added or removed, so at most one is shown at a
     * time.
     */
    private InterviewMessage mOtherPersonTypingMsg;
    /**
     * Counts answers shown in the chat, both replayed and newly submitted. showPage and the exit
     * prompt turn it into the tracked step label, so 3 answers give "3 answered".
     */
    private int mAnsweredQuestions;
    /**
     * Kept newest first, mirroring addToStart on the chat adapter.
     */
    private LinkedList<InterviewMessage> mListOfInterviewMessages;
    /**
     * The question that the next submitted answer belongs to. It is set by addQuestionsToChat and
     * by each answer response.
     */
    private InterviewQuestionBlurbType mCurrentQuestion;
    private Button mPublishInterviewBtn;
    private Button mPreviewInterviewBtn;
    /**
     * Label for the current stage. showPage updates it, onBackPressed checks it, and the tracker
     * receives it when the user cancels.
     */
    private String step = "Intro";
    private LinearLayout mPublished;
    /**
     * Taken from the INTERVIEW_INFO extra or from the accept or create responses. initinterViewVC,
     * getInterviewInfo and publishInterview all use it.
     */
    private long mInterviewId;
    private InitInterviewVC mInterviewInfoVC;
    private InterviewInfo mInterviewInfo;
    private long mInterviewRequestID;
    private ProgressDialog mProgressDialog;
    private MyAdapter mPreviewListAdapter;
    private StickyListHeadersListView mAnswersListView;
    private InterviewMessage mLastSelectedMessage;
    /**
     * Preview row whose answer is open in EditChatMessageActivity; onActivityResult writes the
     * returned text back into it.
     */
    private ViewHolder mEditedPreviewQuestion;

    /**
     * Accepting a request yields the new interview id, which then feeds the same initinterViewVC
     * load used for an existing interview. A failure closes the activity.
     */
    private ResponseListener<Long> acceptInterviewRequestResponseListener = new ResponseListener<Long>() {
        @Override
        public void onErrorResponse(VolleyError error) {
            ErrorHelper.defaultDataFetchFailed(InterviewActivity.this, error);
            finish();
        }

        @Override
        public void onResponse(Long response) {
            mInterviewId = response;
            mDataManager.initinterViewVC(response, mInitInterViewVCResponseListener);
        }
    };

    /**
     * Stores the created interview's id and then loads its state, just as the accept path does.
     */
    private DefaultErrorResponseListener<Long> mCreateInterviewResponseListener = new DefaultErrorResponseListener<Long>() {
        @Override
        public void onResponse(Long response) {
            mInterviewId = response;
            mDataManager.initinterViewVC(mInterviewId, mInitInterViewVCResponseListener);
        }
    };

    /**
     * Central load result: initMessages fills the chat before a page is chosen. A published
     * interview opens the preview in edit mode and the published page otherwise. An unpublished
     * one opens the intro page on the member's first interview and goes straight to the chat
     * otherwise. Errors are only reported, and the activity stays open.
     */
    private final ResponseListener<InitInterviewVC> mInitInterViewVCResponseListener = new ResponseListener<InitInterviewVC>() {
        @Override
        public void onErrorResponse(VolleyError error) {
            ErrorHelper.defaultDataFetchFailed(InterviewActivity.this, error);
        }

        @Override
        public void onResponse(final InitInterviewVC response) {
            mInterviewInfoVC = response;
            initMessages();
            if (response.InterviewStatusID == 4)//Published
            {
                if (mEditMode) {
                    showInterviewPreview();
                } else {
                    showPage(4);
                }
            } else if (response.FirstInterview) {
                showPage(1);
            } else {
                showPage(2);
            }
        }
    };

    /**
     * Fills the preview once data arrives. The progress dialog opened by showInterviewPreview is
     * dismissed on both paths. The header row shows the picture, the two header texts and the
     * interview title above the question rows.
     */
    private final ResponseListener<InterviewInfo> mGetInterviewInfoResponseListener = new ResponseListener<InterviewInfo>() {
        @Override
        public void onErrorResponse(VolleyError error) {
            mProgressDialog.dismiss();
            ErrorHelper.defaultDataFetchFailed(InterviewActivity.this, error);
        }

        @Override
        public void onResponse(final InterviewInfo response) {
            mProgressDialog.dismiss();
            mPreviewListAdapter = new MyAdapter(response);
            mInterviewInfo = response;
            ViewGroup header = (ViewGroup) getLayoutInflater().inflate(R.layout.item_interview_list_header, null);
            InterviewListHeader viewHolder = new InterviewListHeader(header);
            viewHolder.profilePicture.setImageUrl(response.ThumbnailURL, mImageLoader);
            viewHolder.teamName.setText(response.HeaderSubTitle);
            viewHolder.fullName.setText(response.HeaderTitle);
            viewHolder.title.setText(response.Title);
            mAnswersListView.setAreHeadersSticky(false);
            mAnswersListView.addHeaderView(header);
            mAnswersListView.setAdapter(mPreviewListAdapter);

        }
    };

    /**
     * The reply to a submitted answer carries the next question. The 2500 ms delay keeps the
     * typing indicator on screen before the question appears. A question of type 3 ends the chat:
     * it hides the input and shows the preview button instead of enabling input again.
     */
    private final ResponseListener<InterviewQuestionBlurbType> mSetInterviewQuestionAnswerResponseListener = new ResponseListener<InterviewQuestionBlurbType>() {
        @Override
        public void onErrorResponse(VolleyError error) {
            toggleOtherPersonIsTyping(false);
            ErrorHelper.defaultDataFetchFailed(InterviewActivity.this, error);
        }

        @Override
        public void onResponse(final InterviewQuestionBlurbType response) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    toggleOtherPersonIsTyping(false);
                    if (response.InterviewQuestionBlurbTypeID == 3) {
                        mInput.clearFocus();
                        mInput.setEnabled(false);
                        mInput.setVisibility(View.GONE);
                        mPreviewInterviewBtn.setVisibility(View.VISIBLE);
                    } else {
                        setInputEnabled(true);
                    }
                    InterviewMessage msg = new InterviewMessage(getNextId(), mAuthorZenbeRel, response.QuestionText, response.InterviewQuestionID, response.GameHeaderInfo);
                    // Updating this here makes the next onSubmit answer this question.
                    mCurrentQuestion = response;
                    addMessageToChat(msg);
                }
            }, 2500);
        }
    };

    private final ResponseListener<Boolean> mUpdateAnswerResponseListener = new ResponseListener<Boolean>() {
        @Override
        public void onErrorResponse(VolleyError error) {
            ErrorHelper.defaultDataFetchFailed(InterviewActivity.this, error);
        }

        @Override
        public void onResponse(final Boolean response) {
            // A false result goes through the same error path as a failed request, so the user
            // sees the same message.
            if (!response) {
                onErrorResponse(new VolleyError());
            }
        }
    };

    /**
     * The dialog opened in publishInterview is dismissed on every outcome. On success the result
     * is set to OK, and the screen either switches to the published page or closes. A false result
     * is reported like a failed request.
     */
    private final ResponseListener<Boolean> mPublishInterviewResponseListener = new ResponseListener<Boolean>() {
        @Override
        public void onErrorResponse(VolleyError error) {
            mProgressDialog.dismiss();
            ErrorHelper.defaultDataFetchFailed(InterviewActivity.this, error);
        }

        @Override
        public void onResponse(final Boolean response) {
            mProgressDialog.dismiss();
            if (response) {
                Toast.makeText(InterviewActivity.this, R.string.publish_success_text, Toast.LENGTH_SHORT).show();
                getTracker().interviewPublished();
                setResult(RESULT_OK);

                if (mShouldGoToGameOnFinish) {
                    showPage(4);
                } else {
                    finish();
                }
            } else {
                onErrorResponse(new VolleyError());
            }
        }
    };

    /**
     * Read from the GO_TO_GAME_AFTER extra. After a successful publish, true shows the published
     * page with its go-to-game button instead of finishing.
     */
    private boolean mShouldGoToGameOnFinish;
    /**
     * Read from the EDIT_MODE extra. It opens a published interview straight into the preview,
     * relabels publish as save, skips the exit prompt and makes finish return the InterviewInfo.
     */
    private boolean mEditMode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.interview_toolbar_title);
        // The member's author object. Its id becomes the adapter's sender id, and long-press
        // editing compares message authors against this exact instance.
        mAuthor = new InterviewAuthor(getMember().FirstName, "Alex", "");
        mAuthor.avatar = "sw_chat_avatar";
        mAuthorZenbeRel = new InterviewAuthor("Zenberel", "zenberel", "sw_chat_avatar");
        setContentView(R.layout.activity_chat);
        mMessageList = (MessagesList) findViewById(R.id.messagesList);
        mInput = (MessageInput) findViewById(R.id.input);
        // The send button stays hidden until a question is waiting for an answer.
        setInputEnabled(false);
        mChatView = (RelativeLayout) findViewById(R.id.rlSysAlerts);
        mIntroView = (ScrollView) findViewById(R.id.svInterviewIntro);
        mPreview = (RelativeLayout) findViewById(R.id.rlSysPreview);
        mPublished = (LinearLayout)findViewById(R.id.llSysPublished);
        mListOfInterviewMessages = new LinkedList<>();
        setupListeners();
        initAdapter();

        initInput();


        Bundle extras = getIntent().getExtras();
        String origin = "Not defined";
        if (extras != null) {
            origin = extras.getString("FROM", "Not defined");
            mShouldGoToGameOnFinish = extras.getBoolean("GO_TO_GAME_AFTER", false);
            mEditMode = extras.getBoolean("EDIT_MODE", false);
        }
        // Tracked before the extras check, so a start is recorded with origin "Not defined" even
        // when the activity closes at once.
        getTracker().interviewStarted(origin);

        if (extras == null) {
            finish();
            return;
        }

        // Keys are checked in this order, so INTERVIEW_INFO wins when several are present. In the
        // last branch a missing GAME_ID defaults to -1 and the screen closes without any request.
        if (extras.containsKey("INTERVIEW_INFO")) {
            mInterviewId = extras.getLong("INTERVIEW_INFO");
            mDataManager.initinterViewVC(mInterviewId, mInitInterViewVCResponseListener);
        } else if (extras.containsKey("INTERVIEW_REQUEST_ID")) {
            mInterviewRequestID = extras.getLong("INTERVIEW_REQUEST_ID");
            mDataManager.acceptInterviewRequest(mInterviewRequestID, acceptInterviewRequestResponseListener);
        } else {
            long gameID = extras.getLong("GAME_ID", -1);
            if (gameID == -1)
                finish(); //Game IS REQUIRED
            else {
                CreateInterviewParameters createInterviewParameters = new CreateInterviewParameters(gameID);
                mDataManager.createInterview(createInterviewParameters, mCreateInterviewResponseListener);
            }
        }


    }




    /**
     * Returns the current counter as a string and then increments it: the first call gives "0",
     * the next "1".
     */
    private String getNextId() {
        return Long.toString(mNextId++);
    }


    /**
     * Disabling only hides the send button; INVISIBLE keeps its space. Enabling shows it, focuses
     * the input and asks for the soft keyboard one second later.
     */
    private void setInputEnabled(final boolean enabled) {
        mInput.getButton().setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
        if (enabled) {
            mInput.requestFocus();
            mInput.postDelayed(new Runnable() {
                public void run() {
                    ((InputMethodManager) getSystemService(
                            Context.INPUT_METHOD_SERVICE)).showSoftInput(mInput, InputMethodManager.SHOW_IMPLICIT);
                }
            }, 1000);
        }
    }

    /**
     * In edit mode the caller always gets RESULT_OK with the InterviewInfo loaded for the preview.
     * That value stays null until the preview data has arrived.
     */
    @Override
    public void finish() {
        if(mEditMode) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("INTERVIEW_INFO", mInterviewInfo);
            setResult(RESULT_OK, returnIntent);
        }
        super.finish();
    }

    /**
     * Page 1 is the intro, 2 the chat, 3 the preview and 4 the published view, and only the
     * matching view stays visible. Page 1 leaves step unchanged. For example, entering the chat
     * with two replayed answers sets step to "2 answered". invalidateOptionsMenu makes
     * onCreateOptionsMenu run again, so the start-new-interview item follows the chat view's
     * visibility.
     */
    private void showPage(int page) {
        switch (page) {
            case 2:
                step = mAnsweredQuestions > 0 ? mAnsweredQuestions + " answered" : "Chat";
                break;
            case 3:
                step = "Preview";
                getTracker().interviewPreviewed();
                break;
            case 4:
                step = "Published";
                break;
        }
        mIntroView.setVisibility(page == 1 ? View.VISIBLE : View.GONE);
        mChatView.setVisibility(page == 2 ? View.VISIBLE : View.GONE);
        mPreview.setVisibility(page == 3 ? View.VISIBLE : View.GONE);
        mPublished.setVisibility(page == 4 ? View.VISIBLE : View.GONE);
        invalidateOptionsMenu();
    }

    /**
     * The publish and preview buttons are kept in fields because other methods change their text
     * and visibility.
     */
    private void setupListeners()
    {
        Button start = (Button) findViewById(R.id.btnStartInterview);
        mPublishInterviewBtn = (Button) findViewById(R.id.btnPublish);
        Button goToGame = (Button) findViewById(R.id.btnGoToGame);
        mPreviewInterviewBtn = (Button) findViewById(R.id.btnPreviewInterview);
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                showPage(2);
            }
        });

        mPreviewInterviewBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                showInterviewPreview();
            }
        });

        mPublishInterviewBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publishInterview();
            }
        });

        goToGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without loaded info, or with a GameID of 0 or less, the button only closes the
                // screen.
                if (mInterviewInfoVC != null && mInterviewInfoVC.GameID > 0) {
                    goToGame(mInterviewInfoVC.GameID);
                    finish();
                } else {
                    finish();
                }
            }
        });
    }

    private void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // getCurrentFocus can return null, in which case a null token is passed.
        inputMethodManager.hideSoftInputFromWindow(
                getCurrentFocus() == null ? null : getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Before publishing, each row flagged answerEditedInPreview is sent with its trimmed answer,
     * and these updates do not wait for their results. If any edited answer trims to empty,
     * publishing is skipped and the dialog closed, but the updates already sent still go out. Rows
     * that were not edited are not checked.
     */
    private void publishInterview()
    {
        ArrayList<ListItem> result = mPreviewListAdapter.myItems;
        mProgressDialog = ProgressDialog.show(this, "", getString(R.string.publish_progress_text), true);
        boolean hasEmpty = false;
        for (ListItem item : result) {
            if(item.answerEditedInPreview) {
                InterviewAnswer answerObject = new InterviewAnswer();
                answerObject.InterviewQuestionID = item.itemQuestionObject.InterviewQuestionID;
                answerObject.Answer = item.answer.trim();
                if(item.answer.trim().length() == 0)
                    hasEmpty = true;
                mDataManager.updateInterviewQuestionAnswer(answerObject, mUpdateAnswerResponseListener);

            }
        }
        if(hasEmpty) {
            Toast.makeText(this, R.string.please_remove_interview_questions_without_answers, Toast.LENGTH_SHORT).show();
            mProgressDialog.dismiss();
        }
        else
            mDataManager.publishInterview(mInterviewId, mPublishInterviewResponseListener);
    }

    @Override
    public void onBackPressed() {
        // After publishing, or in edit mode, back leaves at once. Otherwise a prompt tagged
        // EXIT_PROMPT asks first, and onPositiveClicked handles the confirmation.
        if(step.equals("Published") || mEditMode)
            super.onBackPressed();
        else
            PromptDialogFragment.make(null, R.string.exit_chat, R.string.exit_prompt_text, R.string.yes_im_sure, R.string.cont).show(getSupportFragmentManager(), "EXIT_PROMPT");

    }

    @Override
    public void onPositiveClicked(String tag, Bundle data) {
        // Only the EXIT_PROMPT tag closes the screen. A "Chat" step is refreshed with the answer
        // count before tracking, so "Chat" with four answers becomes "4 answered".
        if(tag.equals("EXIT_PROMPT"))
        {
            if(step.equals("Chat"))
                step = mAnsweredQuestions > 0 ? mAnsweredQuestions + " answered" : "Chat";
            getTracker().interviewCancelled(step);
            finish();
        }
    }

    @Override
    public void onNegativeClicked(String tag, Bundle data) {

    }

    /**
     * Every avatar loads the same bundled drawable whatever url is passed, and the result is made
     * circular. If loading fails, a fallback drawable is shown instead.
     */
    private void initAdapter() {
        com.stfalcon.chatkit.commons.ImageLoader imageLoader = new com.stfalcon.chatkit.commons.ImageLoader() {
            @Override
            public void loadImage(final ImageView imageView, String url) {
                Picasso.get().load(R.drawable.sw_chat_avatar).into(imageView, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {
                        Bitmap imageBitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                        RoundedBitmapDrawable imageDrawable = RoundedBitmapDrawableFactory.create(getResources(), imageBitmap);
                        imageDrawable.setCircular(true);
                        // The radius is half the larger side: a 120 by 80 bitmap gets 60.
                        imageDrawable.setCornerRadius(Math.max(imageBitmap.getWidth(), imageBitmap.getHeight()) / 2.0f);
                        imageView.setImageDrawable(imageDrawable);
                    }

                    @Override
                    public void onError(Exception e) {
                        imageView.setImageResource(R.drawable.team4_profile);
                    }
                });
            }
        };

        // Content type 1 renders messages that carry game header info, and type 2 renders the
        // typing indicator. hasContentFor decides which type a message gets. Both directions of
        // type 1 use the same layout resource.
        MessageHolders messageHolders = new MessageHolders().registerContentType(
                (byte) 1,
                InterviewGameHeaderMessageIncoming.class,
                R.layout.item_custom_incoming_text_gameheader,
                InterviewGameHeaderMessageOutgoing.class,
                R.layout.item_custom_incoming_text_gameheader,
                this);

        messageHolders.registerContentType(
                (byte) 2,
                InterviewIsTyping.class,
                R.layout.item_custom_incoming_istyping,
                InterviewIsTyping.class,
                R.layout.item_custom_incoming_istyping,
                this);

        // The member's author id is passed as the sender id, so the member's messages are laid out
        // as outgoing.
        mAdapter = new MessagesListAdapter<>(mAuthor.getId(), messageHolders, imageLoader);
        mAdapter.setLoadMoreListener(this);
        mAdapter.setDateHeadersFormatter(this);
        mAdapter.setOnMessageLongClickListener(this);
        mMessageList.setAdapter(mAdapter);
    }

    @Override
    public boolean hasContentFor(InterviewMessage message, byte type) {
        switch (type) {
            case 1:
                return message.getGameHeaderInfo() != null;
            case 2:
                return message.getQuestionId() == -2L;
        }
        return false;
    }


    @Override
    public void onLoadMore(int page, int totalItemsCount) {

    }

    private void initInput() {
        mInput.setInputListener(new MessageInput.InputListener() {

            // Hides send and shows the answer at once, then adds the typing indicator and sends
            // the answer for mCurrentQuestion. mSetInterviewQuestionAnswerResponseListener later
            // removes the indicator and adds the next question. Returning true lets the input
            // clear its text.
            @Override
            public boolean onSubmit(CharSequence input) {
                setInputEnabled(false);
                InterviewMessage msg = new InterviewMessage(getNextId(), mAuthor, input.toString(), mCurrentQuestion.InterviewQuestionID, null);

                addMessageToChat(msg);
                InterviewAnswer answer = new InterviewAnswer();
                answer.Answer = input.toString();
                answer.InterviewQuestionID = mCurrentQuestion.InterviewQuestionID;
                toggleOtherPersonIsTyping(true);
                mAnsweredQuestions++;
                mDataManager.setInterviewQuestionAnswer(answer, mSetInterviewQuestionAnswerResponseListener);
                return true;
            }
        });
    }

    /**
     * Acts only on a real change: removing needs an indicator present and adding needs none, so
     * repeated calls with the same flag do nothing. Before deleting, typing holders on screen get
     * endAnimation. findViewHolderForAdapterPosition returns null for rows that are off screen,
     * and the instanceof check skips those.
     */
    private void toggleOtherPersonIsTyping(boolean isTyping) {
        if (mOtherPersonTypingMsg != null && !isTyping) //Remove typing indicator when other person has replied
        {
            for (int i = 0; i < mAdapter.getItemCount(); i++) {
                final RecyclerView.ViewHolder vh = mMessageList.findViewHolderForAdapterPosition(i);

                if (vh instanceof InterviewIsTyping) {
                    ((InterviewIsTyping) vh).endAnimation();
                }
            }

            mAdapter.delete(mOtherPersonTypingMsg);
            mOtherPersonTypingMsg = null;
        } else if (mOtherPersonTypingMsg == null && isTyping) {
            mOtherPersonTypingMsgID = getNextId();
            // The indicator goes into the chat adapter only, not into mListOfInterviewMessages.
            mOtherPersonTypingMsg = new InterviewMessage(mOtherPersonTypingMsgID, mAuthorZenbeRel, "", -2L, null);
            mIsShowingOtherPersonTyping = true;
            mAdapter.addToStart(mOtherPersonTypingMsg, true);
        }
    }


    /**
     * Keeps the chat list and mListOfInterviewMessages in the same newest-first order.
     */
    private void addMessageToChat(InterviewMessage msg) {
        mAdapter.addToStart(msg, true);
        mListOfInterviewMessages.addFirst(msg);
    }

    /**
     * The intro phrase, when non-empty, is added at once. For a fresh interview the questions
     * follow after a 2500 ms typing indicator. If any question already has an answer, they are
     * replayed with zero delay but are still posted to the handler. The removal call in the
     * runnable does nothing when no indicator was shown.
     */
    private void initMessages() {
        long timeout = 0;
        if (mInterviewInfoVC.IntroPhrase.length() > 0) {
            InterviewMessage msg = new InterviewMessage(getNextId(), mAuthorZenbeRel, mInterviewInfoVC.IntroPhrase, -1, null);
            addMessageToChat(msg);
        }

        final List<InterviewQuestionBlurbType> questions = mInterviewInfoVC.InterviewQuestions;
        if (!hasAnyAnsweredQuestions(questions)) // Add delay only if there is not any question already answered.
        {
            timeout = 2500L;
            toggleOtherPersonIsTyping(true);
        }

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {

                toggleOtherPersonIsTyping(false);
                addQuestionsToChat(questions);
            }
        }, timeout);
    }

    /**
     * Replays questions in order, each followed by its stored answer when non-empty, and leaves
     * mCurrentQuestion on the last question shown. A type 3 question is shown, ends the chat and
     * stops the loop, so later items are skipped. For example, an answered question A and an
     * unanswered question B show A, its answer and then B, and input opens for B.
     */
    private void addQuestionsToChat(List<InterviewQuestionBlurbType> questions) {
        ListIterator<InterviewQuestionBlurbType> it = questions.listIterator();
        while (it.hasNext()) {
            InterviewQuestionBlurbType q = it.next();
            InterviewMessage msg = new InterviewMessage(getNextId(), mAuthorZenbeRel, q.QuestionText, q.InterviewQuestionID, q.GameHeaderInfo);
            mCurrentQuestion = q;
            addMessageToChat(msg);
            if (q.InterviewQuestionBlurbTypeID == 3) {
                mInput.clearFocus();
                mInput.setEnabled(false);
                mInput.setVisibility(View.GONE);
                mPreviewInterviewBtn.setVisibility(View.VISIBLE);
                break;
            }
            if (q.Answer.length() > 0) {
                InterviewMessage answerMsg = new InterviewMessage(getNextId(), mAuthor, q.Answer, q.InterviewQuestionID, null);
                mAnsweredQuestions++;
                addMessageToChat(answerMsg);
            }
        }

        // Input opens only when the last question shown still lacks an answer and is not type 3.
        if(mCurrentQuestion != null && mCurrentQuestion.Answer.length() == 0 && mCurrentQuestion.InterviewQuestionBlurbTypeID != 3) {
            setInputEnabled(true);
        }
    }

    /**
     * Null and empty answers both count as unanswered.
     */
    private boolean hasAnyAnsweredQuestions(List<InterviewQuestionBlurbType> questions) {
        for (InterviewQuestionBlurbType q : questions) {
            if (q.Answer != null && q.Answer.length() > 0) {
                return true;
            }
        }
        return false;
    }


    /**
     * Switches to page 3 first, then loads InterviewInfo behind a progress dialog. The list itself
     * is filled in mGetInterviewInfoResponseListener.
     */
    private void showInterviewPreview() {
        if (mEditMode && mPublishInterviewBtn != null) {
            mPublishInterviewBtn.setText(R.string.save);
        }
        setTitle(mEditMode ? R.string.interview_edit_title : R.string.interview_preview_title);
        showPage(3);
        mAnswersListView = (StickyListHeadersListView) findViewById(R.id.stickyList);
        mProgressDialog = ProgressDialog.show(this, "", getString(R.string.publish_progress_text1), true);
        mDataManager.getInterviewInfo(mInterviewId, mGetInterviewInfoResponseListener);
    }

    /**
     * Preview list of question and answer rows. The constructor copies every question except type
     * 3 into a ListItem, and publishInterview later reads myItems to find edited answers. Every
     * row shares header id 0 and an empty hidden header, so no section headers appear.
     */
    private class MyAdapter extends BaseAdapter implements StickyListHeadersAdapter {

        private final LayoutInflater mInflater;
        public final ArrayList<ListItem> myItems = new ArrayList<>();

        public MyAdapter(InterviewInfo result) {

            mInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            ListIterator<InterviewQuestionBlurbType> it = result.InterviewQuestions.listIterator();
            while (it.hasNext()) {
                ListItem item = new ListItem();
                InterviewQuestionBlurbType q = it.next();
                item.question = q.QuestionText;
                item.answer = q.Answer;
                item.itemQuestionObject = q;
                if(q.InterviewQuestionBlurbTypeID != 3L)
                    myItems.add(item);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return myItems.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.item_interview_question, null);
                holder.answerText = ((TextView) convertView.findViewById(R.id.answer_text));
                holder.questionText = (TextView) convertView.findViewById(R.id.question_text);
                holder.answerText.setEnabled(false);
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final int current = holder.answerText.getId();
                        Intent intent = new Intent(InterviewActivity.this, EditChatMessageActivity.class);
                        intent.putExtra("INTERVIEW_ANSWER", myItems.get(current).answer);
                        intent.putExtra("INTERVIEW_QUESTION_ID", myItems.get(current).itemQuestionObject.InterviewQuestionID);
                        mEditedPreviewQuestion = holder;
                        holder.listItem = myItems.get(current);
                        startActivityForResult(intent, 4236);
                    }
                });
                holder.answerText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        ListItem item = myItems.get(holder.answerText.getId());
                        // Rebinding a row sets its text to the stored answer, which equals
                        // item.answer and so is not flagged. Only text that differs marks the row
                        // as edited.
                        if (!s.toString().equals(item.answer)) {
                            item.answerEditedInPreview = true;
                            item.answer = s.toString();
                        }

                    }
                });
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The listeners find the row through the view id, so it must equal the current
            // position before the text is set.
            holder.answerText.setId(position);

            holder.questionText.setId(position);
            holder.answerText.setText(myItems.get(position).answer);
            holder.questionText.setText(myItems.get(position).question);


            // Each bind replaces the focus listener. When the field loses focus, its text is
            // copied into the row found through the view's id.
            holder.answerText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View arg0, boolean arg1) {
                    if (!arg1) {
                        final int position = arg0.getId();
                        final EditText Caption = (EditText) arg0;
                        myItems.get(position).answer = Caption.getText().toString();
                    }
                }
            });

            return convertView;
        }

        @Override
        public View getHeaderView(int position, View convertView, ViewGroup parent) {
            TextView text = new TextView(InterviewActivity.this);
            text.setText("");
            text.setVisibility(View.GONE);
            return text;
        }

        @Override
        public long getHeaderId(int position) {
            return 0;
        }
    }


    @Override
    public String format(Date date) {
        // Date headers show the time for today, the yesterday string resource for yesterday, and
        // day, month and year otherwise.
        if (DateFormatter.isToday(date)) {
            return DateFormatter.format(date, DateFormatter.Template.TIME);
        } else if (DateFormatter.isYesterday(date)) {
            return getString(R.string.date_header_yesterday);
        } else {
            return DateFormatter.format(date, DateFormatter.Template.STRING_DAY_MONTH_YEAR);
        }
    }

    @Override
    public void onSelectionChanged(int count) {

    }

    @Override public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // The context menu is offered only for the member's own messages, compared by instance
        // with mAuthor.
        if(mLastSelectedMessage.author == mAuthor) {
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.context_chat, menu);
        }
    }

    /**
     * Edit sends the whole selected message as the extra under request 4235. Every item, handled
     * or not, returns true.
     */
    @Override public boolean onContextItemSelected(MenuItem item) {

        int itemId = item.getItemId();
        if(itemId == R.id.action_edit) {
            if(mLastSelectedMessage != null) {
                //handle activity where you can edit answer
                Intent intent = new Intent(this, EditChatMessageActivity.class);
                intent.putExtra("INTERVIEW_ANSWER", mLastSelectedMessage);
                startActivityForResult(intent, 4235);

            }
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only RESULT_OK results are handled, and other request codes reach the superclass only in
        // that case. 4236 comes from a preview row and just updates that row's text. 4235 comes
        // from a chat message, whose text is replaced, redrawn and sent to the server at once.
        if(resultCode == RESULT_OK)
        {
            switch (requestCode) {
                case 4236:
                    if(mEditedPreviewQuestion != null && mEditedPreviewQuestion.listItem != null) {
                        mEditedPreviewQuestion.listItem.answerEditedInPreview = true;
                        mEditedPreviewQuestion.answerText.setText(data.getStringExtra("INTERVIEW_ANSWER"));
                    }
                    break;
                case 4235:
                    mLastSelectedMessage.text = data.getStringExtra("INTERVIEW_ANSWER");
                    mAdapter.update(mLastSelectedMessage);
                    mDataManager.updateInterviewQuestionAnswer(mLastSelectedMessage.getAnswerModel(), mUpdateAnswerResponseListener);
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        }
    }

    /**
     * Clears any selection first, then opens the editor only for the member's own messages. The
     * message is remembered so onActivityResult can update it.
     */
    @Override public void onMessageLongClick(InterviewMessage message) {
        mAdapter.unselectAllItems();
        if(message.author == mAuthor) {
            Intent intent = new Intent(this, EditChatMessageActivity.class);
            mLastSelectedMessage = message;
            intent.putExtra("INTERVIEW_ANSWER", message.text);
            intent.putExtra("INTERVIEW_QUESTION_ID", message.getQuestionId());
            startActivityForResult(intent, 4235);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.interview, menu);
        MenuItem itemStartNewInterview = menu.findItem(R.id.action_start_new_interview);
        // Start-new-interview is shown only while the chat view is visible.
        itemStartNewInterview.setVisible(mChatView.getVisibility() == View.VISIBLE);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home acts like back, so it shows the same exit prompt. Start-new-interview returns to
        // the intro page without clearing the chat.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.action_start_new_interview:
                showPage(1);
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Stored as the row view's tag. listItem is set only when the row is opened for editing.
     */
    class ViewHolder {
        public TextView answerText;
        public TextView questionText;
        public ListItem listItem;
    }

    class ListItem {
        String question;
        String answer;
        InterviewQuestionBlurbType itemQuestionObject;
        /**
         * Marks rows that publishInterview must send before publishing.
         */
        boolean answerEditedInPreview = false;
    }
}
