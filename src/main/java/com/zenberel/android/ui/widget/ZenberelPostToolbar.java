/*
 * A composite post toolbar that inflates post_toolbar into itself and holds a comment field with a
 * send button, a plus menu whose items are added at runtime, and an emotions button that opens an
 * arc menu. Focusing the comment field, expanding the plus menu and expanding the emotions button
 * each switch the toolbar between a compact state and a full-screen state with a focused
 * background. In the full-screen state a tap anywhere on the toolbar calls collapseAndClearFocus.
 * A single ExpandingMenuListener hears about item clicks, emotion clicks and expand or collapse
 * changes. When enabled, a KeyboardHeightProvider lifts the comment card by the keyboard height.
 */
package com.zenberel.android.ui.widget;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.transition.ChangeBounds;
import android.support.transition.Slide;
import android.support.transition.TransitionManager;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenberel.android.R;
import com.zenberel.android.ui.SpamHelper;
import com.zenberel.android.ui.activities.GameviewActivity;
import com.zenberel.android.utils.AnimationHelper;
import com.zenberel.android.utils.KeyboardHeightProvider;

import java.util.HashMap;
import java.util.LinkedList;

public class ZenberelPostToolbar extends LinearLayout
{
    /**
     * Filled by casting the constructor context, so this view can only be built with an Activity
     * context; any other context throws ClassCastException in init.
     */
    private Activity activity;

    /**
     * Callbacks for the one listener set through addPlusMenuListener; the plus menu and the
     * emotions menu both report through onMenuExpandedOrCollapsed.
     */
    public interface ExpandingMenuListener {
        void onItemClicked(long menuItemId);
        void onMenuExpandedOrCollapsed(boolean isExpanded);
        void onEmotionClicked(long emotionId);
    }

    public View addVideo;
    public View addPicture;
    public EditText addDiscussionPost;

    /**
     * Menu item views keyed by the id passed to addPlusMenuItem; a repeated id replaces the map
     * entry, but the list below keeps both views.
     */
    private HashMap<Long,View> mAllPlusMenuButtonsHashMap = new HashMap<>();
    /**
     * The same item views in insertion order; onPlusClick walks this list to show or hide every
     * item.
     */
    private LinkedList<View> mAllPlusMenuButtons = new LinkedList<>();

    public RotatingPlusButtonView more;
    public RotatingPlusButtonView emotionsBtn;
    private ArcEmotionMenuView arcMenu;

    private View sendBtn;
    /**
     * Hidden while the emotions arc menu is open, and its bounds change is animated when the
     * comment field grows or shrinks.
     */
    private CardView cardView; //any of the buttons or the other views that will need to be animated

    private ExpandingMenuListener mPlusMenuListener;
    private KeyboardHeightProvider keyboardHeightProvider;
    private ViewGroup cardViewContainer; //this is for animations. Card view goes up with the keyboard height.
    private View emotionCardView; //this is for animations.
    /**
     * Receives the plus button when noCommentField(true) moves it out of its normal parent.
     */
    private LinearLayout bigFabContainer;
    private LinearLayout plusMenuItemsContainer; //parent of the plus menu items.
    private View btnsContainer;
    private View typingBtnsContainer;

    /**
     * Read from the noCommentField XML attribute; when true, none of the comment-field listeners
     * are installed.
     */
    private boolean noCommentField;
    private boolean disabled;
    /**
     * Read from XML; when false, the keyboard height provider is started each time the comment
     * field is attached to a window.
     */
    private boolean dontListenForKeyboardHeight;


    private AnimationHelper animationHelper;

    public ZenberelPostToolbar(Context context) {
        this(context,null);
    }

    public ZenberelPostToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZenberelPostToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void hide(){
        setVisibility(GONE);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    /**
     * Reads the XML attributes before inflating, because the comment-field wiring further down
     * depends on both flags.
     */
    private void init(final Context context, AttributeSet attrs){
        activity = (Activity) context;
        // Both defaults are overwritten by the attribute reads below, which use false as their
        // fallback, so an attribute missing from XML leaves the flag false.
        dontListenForKeyboardHeight = true;
        noCommentField = false;

        TypedArray ta = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.ZenberelPostToolbar,
                0, 0);

        try {
            dontListenForKeyboardHeight = ta.getBoolean(R.styleable.ZenberelPostToolbar_dontListenForKeyboardHeight, false);
            noCommentField = ta.getBoolean(R.styleable.ZenberelPostToolbar_noCommentField, false);
        } finally {
            ta.recycle();
        }

        animationHelper = new AnimationHelper(context);

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflates with attachToRoot true, so the layout's views become children of this toolbar
        // and findViewById can find them.
        inflater.inflate(R.layout.post_toolbar,this,true);

        addDiscussionPost = (EditText) findViewById(R.id.add_discussion_post);
        addDiscussionPost.clearFocus();

        addPicture = findViewById(R.id.add_pictures);
        addVideo = findViewById(R.id.add_video);
        sendBtn = findViewById(R.id.send_btn);
        cardView = (CardView) findViewById(R.id.post_toolbar_cardview);
        arcMenu = (ArcEmotionMenuView) findViewById(R.id.arc_menu_view);
        cardViewContainer = (ViewGroup) findViewById(R.id.cardview_container);
        emotionCardView = findViewById(R.id.emotions_btn_card_view);
        bigFabContainer = (LinearLayout) findViewById(R.id.big_fab_container);

        // Send starts disabled; the text watcher below enables it only once the field holds
        // non-blank text.
        sendBtn.setEnabled(false);
        sendBtn.setClickable(true);

        btnsContainer = findViewById(R.id.puttons);
        typingBtnsContainer = findViewById(R.id.typing_puttons);
        more = (RotatingPlusButtonView) findViewById(R.id.more);
        more.setmPlusMenuListener(new RotatingPlusButtonView.PlusButtonListener() {
            @Override
            public void onExpandCollapseChange(boolean expanded) {
                onPlusClick(expanded);
            }
        });
        emotionsBtn = (RotatingPlusButtonView) findViewById(R.id.emotions_btn);
        emotionsBtn.setmPlusMenuListener(new RotatingPlusButtonView.PlusButtonListener() {
            @Override
            public void onExpandCollapseChange(boolean expanded) {
                onEmotionsBtnClick(expanded);
            }
        });
        // An emotion tap always closes the menus, but the listener call and the spam throttle run
        // only when a listener is set.
        arcMenu.setEmotionClickedListener(new ArcEmotionMenuView.EmotionClickedListener() {
            @Override
            public void onClick(long emotionId) {
                collapseAndClearFocus();
                if (mPlusMenuListener != null) {
                    mPlusMenuListener.onEmotionClicked(emotionId);
                    checkEmotionSpam();
                }
            }
        });
        plusMenuItemsContainer = (LinearLayout) findViewById(R.id.plus_menu);

        //the post toolbar takes the whole screen when it's expanded. Therefore a click anywhere triggers the collapse command.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                collapseAndClearFocus();
            }
        });
        // setOnClickListener makes the view clickable, so this resets it; the toolbar only takes
        // taps while a menu is open or the field is focused.
        setClickable(false);


        if (!noCommentField){
            addDiscussionPost.addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    // Runs on every attach, and setupKeyboardHeightProvider closes any earlier
                    // provider, so reattaching leaves only one observer.
                    if (!dontListenForKeyboardHeight) {
                        setupKeyboardHeightProvider((Activity) context);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {}
            });

            // Focus changes switch the toolbar between its compact and typing layouts.
            addDiscussionPost.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    ((Activity) context).getWindow().setSoftInputMode(hasFocus ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING : WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                    btnsContainer.setVisibility(hasFocus ? GONE : VISIBLE);
                    emotionCardView.setVisibility(hasFocus ? GONE : VISIBLE);
                    typingBtnsContainer.setVisibility(hasFocus ? VISIBLE : GONE);
                    setBackgroundResource(hasFocus ? R.color.post_toolbar_focused_background : R.color.post_toolbar_background);
                    setClickable(hasFocus);
                    more.collapse(false);
                    emotionsBtn.collapse(false);
                    if (!hasFocus) {
                        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
                    } else {
                        // Removing the line limit lets the field grow as the user types;
                        // collapseAndClearFocus animates it back to a single line.
                        TransitionManager.beginDelayedTransition(cardView, new ChangeBounds().setDuration(500));
                        addDiscussionPost.setMaxLines(Integer.MAX_VALUE);
                    }
                }
            });

            addDiscussionPost.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Trimming means text made only of spaces, such as "   ", keeps send disabled.
                    sendBtn.setEnabled(!s.toString().trim().isEmpty());
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });

            sendBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The comment is posted only inside GameviewActivity; in any other activity a
                    // tap on send does nothing.
                    if (context instanceof GameviewActivity){
                        GameviewActivity activity = (GameviewActivity) context;
                        activity.getTracker().gameDiscussionPosted("Live game view");
                        activity.uploadComment(addDiscussionPost.getText().toString().trim());
                        // Clearing the text makes the watcher disable send again before the field
                        // loses focus.
                        addDiscussionPost.setText("");
                        collapseAndClearFocus();
                    }
                }
            });
        }

        noCommentField(noCommentField); //if there is no comment field, then customise the toolbar accordingly
    }

    /**
     * Disables the emotions button for however many milliseconds SpamHelper returns.
     */
    private void checkEmotionSpam() {
        emotionsBtn.disableForNrOfMillis(SpamHelper.getInstance().checkEmotionSpam());
    }

    //Starts listening for keyboard height changes and moves the card view container up with the keyboard, with a bounce effect.
    public void setupKeyboardHeightProvider(final Activity activity) {
        // Closing the old provider first keeps two observers from animating the same container.
        if (keyboardHeightProvider != null){
            keyboardHeightProvider.close();
        }
        keyboardHeightProvider = new KeyboardHeightProvider(activity);

        keyboardHeightProvider.setKeyboardHeightObserver(new KeyboardHeightProvider.KeyboardHeightObserver() {
            @Override
            public void onKeyboardHeightChanged(int height, int orientation) {
                // A negative translation moves the container up by the keyboard height; a height
                // of 0 brings it back to where it rests.
                final ObjectAnimator moveY = ObjectAnimator.ofFloat(cardViewContainer, "translationY", -height);
                animationHelper.doBounceTranslation(cardViewContainer, moveY, 500, 0.1, 10);
            }
        });
        keyboardHeightProvider.start(null,activity);
    }

    public void stopHeightListener() {
        if (keyboardHeightProvider != null) {
            keyboardHeightProvider.close();
        }
    }

    /**
     * Each part is collapsed only when it is open; clearing focus fires the focus listener, which
     * restores the compact buttons, background and soft input mode.
     */
    public void collapseAndClearFocus(){
        if (more.isExpanded()) {
            more.collapse(false);
        }
        if (emotionsBtn.isExpanded()) {
            emotionsBtn.collapse(false);
        }
        if (addDiscussionPost.hasFocus()){
            addDiscussionPost.clearFocus();
            TransitionManager.beginDelayedTransition(cardView, new ChangeBounds().setDuration(500));
            addDiscussionPost.setMaxLines(1);
        }
    }

    public void addPlusMenuItem(String iconText, String menuTitle, final long menuId){
        addPlusMenuItem(null, iconText, menuTitle, menuId);
    }

    public void addPlusMenuItem(Drawable iconImage, String menuTitle, final long menuId) {
        addPlusMenuItem(iconImage, null, menuTitle, menuId);
    }

    /**
     * Icon text wins over the drawable: when iconText is non-null the image view is hidden, and
     * otherwise the drawable is set even if it is null.
     */
    public void addPlusMenuItem(Drawable iconImage, String iconText, String menuTitle, final long menuId){
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View menuItemView = inflater.inflate(R.layout.plus_menu_item, plusMenuItemsContainer, false);
        ((TextView) menuItemView.findViewById(com.hbb20.R.id.text)).setText(menuTitle);

        ImageView imageView = (ImageView) menuItemView.findViewById(com.hbb20.R.id.image);
        IconTextView iconTextView = (IconTextView) menuItemView.findViewById(R.id.icon_text_view);

        if (iconText != null){
            imageView.setVisibility(GONE);
            iconTextView.setVisibility(VISIBLE);
            iconTextView.setText(iconText);
        } else {
            imageView.setImageDrawable(iconImage);
        }

        // An item added while the menu is open shows at once; otherwise it stays invisible until
        // the next expansion.
        menuItemView.setVisibility(more.isExpanded() ? VISIBLE : INVISIBLE);

        plusMenuItemsContainer.addView(menuItemView);
        menuItemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu collapses after an item click only when a listener is set.
                if (mPlusMenuListener != null) {
                    mPlusMenuListener.onItemClicked(menuId);
                    more.collapse(false);
                }
            }
        });

        mAllPlusMenuButtonsHashMap.put(menuId, menuItemView);
        mAllPlusMenuButtons.add(menuItemView);
    }

    /**
     * Expanding keeps the focused background; collapsing drops it only when the comment field is
     * not focused.
     */
    private void onPlusClick(boolean expanded) {
        setBackgroundResource(expanded || addDiscussionPost.hasFocus() ? R.color.post_toolbar_focused_background : R.color.post_toolbar_background);
        setClickable(expanded || addDiscussionPost.hasFocus());
        if (expanded) {
            addDiscussionPost.clearFocus();
        }
        if (mPlusMenuListener != null) {
            mPlusMenuListener.onMenuExpandedOrCollapsed(expanded);
        }
        // Every item slides in or out from the right as one transition.
        TransitionManager.beginDelayedTransition(plusMenuItemsContainer, new Slide(Gravity.RIGHT));
        for (View menuItem : mAllPlusMenuButtons) {
            menuItem.setVisibility(expanded ? VISIBLE : INVISIBLE);
        }
    }

    /**
     * Expanding closes the plus menu and clears comment focus first, so the hasFocus checks below
     * see the unfocused field.
     */
    private void onEmotionsBtnClick(boolean expanded) {
        if (expanded) {
            if (more.isExpanded()) {
                more.collapse(false);
            }
            addDiscussionPost.clearFocus();
        }

        setBackgroundResource(expanded || addDiscussionPost.hasFocus() ? R.color.post_toolbar_focused_background : R.color.post_toolbar_background);
        setClickable(expanded || addDiscussionPost.hasFocus());
        if (mPlusMenuListener != null) {
            mPlusMenuListener.onMenuExpandedOrCollapsed(expanded);
        }

        TransitionManager.endTransitions(cardViewContainer); //making sure another transition isn't already ongoing.
        TransitionManager.beginDelayedTransition(cardViewContainer, new Slide(Gravity.BOTTOM).setDuration(100));
        // The comment card hides while the arc menu is shown, and the Slide transition animates it
        // downward.
        cardView.setVisibility(expanded ? INVISIBLE : VISIBLE);

        if (expanded){
            arcMenu.showMenu();
        } else {
            arcMenu.hideMenu();
        }
    }

    /**
     * Locks or unlocks both menu buttons together.
     */
    public void lockPlusMenu(boolean isLocked){
        emotionsBtn.setLocked(isLocked);
        more.setLocked(isLocked);
    }

    /**
     * Replaces any earlier listener; only one is kept.
     */
    public void addPlusMenuListener(ExpandingMenuListener menuListener){
        this.mPlusMenuListener = menuListener;
    }

    public void setPlusMenuVisible(boolean visible){
        more.setVisibility(visible ? VISIBLE : GONE);
        emotionsBtn.setVisibility(visible ? VISIBLE : GONE);
    }

    public void removeAllPlusMenuItems(){
        mAllPlusMenuButtons.clear();
        mAllPlusMenuButtonsHashMap.clear();
        plusMenuItemsContainer.removeAllViews();
    }

    /**
     * True when either menu is open or the comment field has focus.
     */
    public boolean isExpanded(){
        return more.isExpanded() || addDiscussionPost.hasFocus() || emotionsBtn.isExpanded();
    }

    /**
     * Locks the menus and disables the field and attachment buttons; the send button's state is
     * not changed here.
     */
    public void setDisabled(boolean disabled) {
        this.disabled = disabled;

        more.setLocked(disabled);
        emotionsBtn.setLocked(disabled);
        addDiscussionPost.setEnabled(!disabled);
        addPicture.setEnabled(!disabled);
        addVideo.setEnabled(!disabled);
    }

    /**
     * Returns null for an id that was never added or was removed by removeAllPlusMenuItems.
     */
    public View getPlusMenuBtn(long menuId) {
        return mAllPlusMenuButtonsHashMap.get(menuId);
    }

    /**
     * Only true changes the layout; passing false leaves it as it is. The comment card is hidden,
     * and the plus button is moved into the big FAB container in its large style.
     */
    public void noCommentField(boolean yesOrNo){
        if (yesOrNo) {
            cardViewContainer.setVisibility(GONE);
            //move the button
            ViewGroup fabParent = (ViewGroup) more.getParent();
            // A view can only be added to a new parent after leaving its old one, so the button is
            // detached first.
            if (fabParent != null){
                fabParent.removeView(more);
                more.useBigFAB(true);
                bigFabContainer.addView(more);
                bigFabContainer.setVisibility(VISIBLE);
            }
        }
    }
}
