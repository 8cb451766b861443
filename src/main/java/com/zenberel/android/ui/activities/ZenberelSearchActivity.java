/*
 * A generic base activity for search screens. A query of more than two characters goes to the
 * subclass's searchForString, and the results fill a GenericBaseAdapter with NO_SEARCH_RESULTS and
 * the optional CANT_FIND_UR_ITEM placeholder appended. Picking a result goes through an optional
 * Prompt and then optional Callbacks before the activity finishes. Both are handed over through
 * static slots set with setDelegate/setPrompt before launch, copied into final fields when an
 * instance is built, and cleared in onDestroy. Clicking the CANT_FIND_UR_ITEM placeholder starts a
 * create screen with request code 3313. Its result is fetched by id through the subclass and then
 * selected like any search result.
 */
package com.zenberel.android.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.datamanager.OngoingRequest;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.interfaces.SearchResultListener;
import com.zenberel.android.ui.fragments.dialogs.PromptDialogFragment;
import com.zenberel.android.ui.fragments.dialogs.ValidationDialogFragment;
import com.zenberel.android.ui.widget.GenericBaseAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public abstract class ZenberelSearchActivity<T> extends ZenberelBaseActivity
        implements AdapterView.OnItemClickListener, PromptDialogFragment.PromptDialogListener,
        GenericBaseAdapter.ViewProvider<T> {

    /**
     * These static slots are written by setDelegate and setPrompt. Each new instance reads them
     * once, in the field initializers for mCallbacks and mPrompt.
     */
    static Callbacks<?> sCallbacks;
    private static Prompt<?> sPrompt;

    protected ZenberelSearchActivity.HeaderViewHolder mHeader;
    protected SearchView mEditText;
    private ProgressBar mProgressBar;

    /**
     * Both fields are set by the inject adapter.
     */
    protected @Inject ImageLoader mImageLoader;
    protected @Inject DataManager mDataManager;

    // Optional: create item placeholder
    protected T CANT_FIND_UR_ITEM;

    // Mandatory
    protected T NO_SEARCH_RESULTS;

    /** allows creation of a new item on click */
    protected boolean mSuggestCreation = true;
    /** Prompt whether the user really wants to create a new item */
    protected boolean mConfirmNewItem = false;

    /**
     * Holds the request that is still running so the next query can cancel it. Both response paths
     * set it back to null.
     */
    private OngoingRequest mCurrentSearchRequest;

    private GenericBaseAdapter<T> mAdapter;

    /**
     * These are read when the instance is constructed, so the delegate and prompt must be set
     * before the activity is created. The casts are unchecked, and T is not verified.
     */
    private final Callbacks<T> mCallbacks = (Callbacks<T>) sCallbacks;
    private final Prompt<T> mPrompt = (Prompt<T>) sPrompt;

    private SearchResultListener searchResultListener;

    /**
     * Overwrite this to initialize adapter in a different way
     */
    ListAdapter initializeAdapter() {
        // Placeholders are compared by identity. NO_SEARCH_RESULTS is always disabled,
        // CANT_FIND_UR_ITEM is disabled only when creation is off, and every other row follows the
        // default.
        mAdapter = new GenericBaseAdapter<T>() {

            public boolean isEnabled(int position) {
                T item = getItem(position);
                return !(item == NO_SEARCH_RESULTS) && !(item == CANT_FIND_UR_ITEM && !mSuggestCreation)
                        && super.isEnabled(position);
            }

            // The row view types are delegated to the overridable methods below, which default to
            // one type, type 0, so subclasses can use more than one row layout.
            public int getItemViewType(int position) {
                return ZenberelSearchActivity.this.getItemViewType(position);
            }

            public int getViewTypeCount() {
                return ZenberelSearchActivity.this.getViewTypeCount();
            }
        };
        mAdapter.setViewProvider(this);
        return mAdapter;
    }

    int getItemViewType(int position) {
        return 0;
    }

    int getViewTypeCount() {
        return 1;
    }

    /**
     * Called from onCreate before the stub is inflated, so an override changes the list layout.
     */
    void prepareViewStubForInflation(ViewStub stub) {
        stub.setLayoutResource(R.layout.invite_to_list_item);
    }

    protected abstract void fetchCreatedItem(long itemId, final ResponseListener<T> responseListener);

    protected abstract long getCreatedItemId(Intent intent);

    protected abstract OngoingRequest searchForString(String string, final ResponseListener<List<T>> listener);

    protected abstract Intent getCreateItemIntent(String string);

    protected abstract String getSearchFieldHint();

    protected abstract void initializeEmptyListItems();

    protected abstract void formatNoSearchResults(String string);

    /**
     * A null argument is ignored, so these setters cannot clear a slot; only onDestroy does that.
     */
    public static void setDelegate(final Callbacks<?> callbacks) {
        if (callbacks != null) {
            sCallbacks = callbacks;
        }
    }

    public static void setPrompt(final Prompt<?> prompt) {
        if (prompt != null) {
            sPrompt = prompt;
        }
    }

    /**
     * The item is selected only if the implementation runs onSuccess. Not running it leaves the
     * activity open.
     */
    public interface Prompt<T> {
        void shouldSelectItem(final T mClubSearchItem, final FragmentActivity activity, final Runnable onSuccess);
    }

    public class HeaderViewHolder {
        public View view;
        public TextView text;

        protected HeaderViewHolder() {
        }
    }

    public interface Callbacks<T> {
        void itemSelected(final T searchItem);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        mEditText = (SearchView) findViewById(R.id.search);
        mEditText.setQueryHint(getSearchFieldHint());

        mHeader = new HeaderViewHolder();
        mHeader.view = findViewById(R.id.list_header_container);
        mHeader.text = (TextView) findViewById(R.id.list_header_text);
        mHeader.view.setVisibility(View.GONE);

        mProgressBar = (ProgressBar) findViewById(R.id.search_progress_bar);

        // The stub's layout must be chosen before inflate, because inflate replaces the stub with
        // the ListView.
        final ViewStub stub = (ViewStub) findViewById(R.id.invite_root);
        prepareViewStubForInflation(stub);
        final ListView listView = (ListView) stub.inflate();;

        // Subclasses set their placeholders here before the adapter exists. Leaving
        // NO_SEARCH_RESULTS null aborts creation with an exception. A null CANT_FIND_UR_ITEM turns
        // creation off whatever mSuggestCreation was set to.
        initializeEmptyListItems();
        if (NO_SEARCH_RESULTS == null) {
            throw new UnsupportedOperationException("initializeEmptyListItems must initialize NO_SEARCH_RESULTS");
        }

        if (CANT_FIND_UR_ITEM == null) {
            mSuggestCreation = false;
        }

        listView.setAdapter(initializeAdapter());
        listView.setOnItemClickListener(this);

        mEditText.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submit counts raw characters, while text changes count trimmed ones. For
                // example, the query "ab " searches on submit (length 3) but counts as too short
                // on change.
                if (query.length() > 2) {
                    searchForString(query);
                } else {
                    tooShortSearchString(query);
                    // The dialog is added with a plain transaction. commitAllowingStateLoss lets
                    // it go through even after the state has been saved.
                    ValidationDialogFragment invalidLengthDialog = ValidationDialogFragment.make(R.string.club_search_activity__cant_search_string_too_short,
                            getString(R.string.club_search_activity__cant_search_string_too_short_2, 3));
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    ft.add(invalidLengthDialog, "NOT_ENOUGH_SEARCH_CHARS");
                    ft.commitAllowingStateLoss();
                }
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (newText.trim().length() > 2) {
                    searchForString(newText);
                } else {
                    tooShortSearchString(newText);
                }
                return true;
            }
        });

    }

    // Called when the query is too short to start a search
    void tooShortSearchString(String newText) {
        // A hook with no default behaviour; subclasses may override it to react to short queries.
        return;
    }

    protected void setSearchResultListener(SearchResultListener listener) {
        this.searchResultListener = listener;
    }

    void searchForString(String newText) {
        if (this.mCurrentSearchRequest != null) {
            // Calling Thread.run invokes the Runnable directly on the current thread, so the old
            // request is cancelled before the new one starts.
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    mCurrentSearchRequest.cancel();
                }
            });
            thread.run();
        }
        // Calls the subclass overload. The returned request is stored so the next query can cancel
        // it.
        this.mCurrentSearchRequest = searchForString(newText, mSearchItemResponseListener);
        mProgressBar.setVisibility(View.VISIBLE);
    }

    String getSearchString() {
        return mEditText.getQuery().toString();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 3313 is the request code used when the create intent is started from onItemClick
                // and onPositiveClicked. The new item's id is read from the result and fetched,
                // and mItemResponseListener then selects it.
                case 3313:
                    long createdItemId = getCreatedItemId(data);
                    fetchCreatedItem(createdItemId, mItemResponseListener);
                    break;
            }
        }
    }

    T getItem(int position) {
        return mAdapter.getItem(position);
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        T item = getItem(position);
        // When creation is off, clicking the placeholder does nothing; the adapter also reports
        // that row as disabled.
        if (item == CANT_FIND_UR_ITEM) {
            if (mSuggestCreation) {
                // With confirmation on, a dialog tagged CREATE_NEW_CLUB is shown first, and
                // onPositiveClicked starts the create screen.
                if (mConfirmNewItem) {
                    PromptDialogFragment.make(new Bundle(),
                            R.string.reminder_dialog_fragment_md_title,
                            R.string.reminder_create_new_club_message,
                            R.string.OK,
                            R.string.Cancel).show(getSupportFragmentManager(), "CREATE_NEW_CLUB");
                } else {
                    // The current query text is passed to the subclass to build the create intent.
                    startActivityForResult(getCreateItemIntent(getSearchString()),
                            3313);
                }
            }
        } else {
            itemSelected(item);
        }
    }

    @Override
    public void onPositiveClicked(final String tag, final Bundle args) {
        // Only the confirmation dialog shown from onItemClick uses this tag.
        if (tag.equals("CREATE_NEW_CLUB")) {
            startActivityForResult(getCreateItemIntent(getSearchString()),
                    3313);
        }
    }

    @Override
    public void onNegativeClicked(final String tag, final Bundle args) {
    }

    protected void itemSelected(T item) {
        // The delegate is notified only if one was set, but the activity finishes in both cases.
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if ( mCallbacks != null ) {
                    mCallbacks.itemSelected(item);
                }
                ZenberelSearchActivity.this.finish();
            }
        };

        // The prompt decides whether, and when, the runnable runs. Without a prompt, the item is
        // selected and the activity finishes at once.
        if (mPrompt != null) {
            mPrompt.shouldSelectItem(item, this, runnable);
        } else {
            runnable.run();
        }
    }

    void setSearchResults(List<T> searchItems) {
        // Replaces the whole adapter contents, placeholders included.
        mAdapter.setItems(searchItems);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clears the handoff so the next search screen does not pick up old delegates. This
        // instance keeps its own copies. A configuration change keeps them for the instance that
        // is built next.
        if (!isChangingConfigurations()) {
            sCallbacks = null;
            sPrompt = null;
        }
    }

    protected void passOnExtras(Intent toIntent) {
        // Copies every extra from the intent that launched this activity onto toIntent. Nothing is
        // copied when there is no launching intent or it has no extras.
        Intent fromIntent = getIntent();
        if (fromIntent != null) {
            Bundle bundle = fromIntent.getExtras();
            if (bundle != null) {
                toIntent.putExtras(bundle);
            }
        }
    }

    // Selects the item fetched after it was created
    private final ResponseListener<T> mItemResponseListener = new DefaultErrorResponseListener<T>() {
        @Override
        public void onResponse(T item) {
            itemSelected(item);
        }
    };

    // Handles the results of a search request
    private final ResponseListener<List<T>> mSearchItemResponseListener = new DefaultErrorResponseListener<List<T>>() {

        @Override
        public void onErrorResponse(final VolleyError volleyError) {
            // After the inherited error handling, the spinner is hidden and the old results stay
            // in the list.
            super.onErrorResponse(volleyError);
            mCurrentSearchRequest = null;
            mProgressBar.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onResponse(List<T> searchItems) {
            mCurrentSearchRequest = null;
            mProgressBar.setVisibility(View.INVISIBLE);

            // A null result is treated as an empty list, so the listener and the placeholder step
            // below always get a list.
            if (searchItems == null) {
                searchItems = new ArrayList<T>();
            }

            // The external listener is called before any placeholder is appended.
            if(searchResultListener!=null)
                searchResultListener.onResult(getSearchString(),searchItems);

            // For example, an empty result becomes [NO_SEARCH_RESULTS, CANT_FIND_UR_ITEM], and two
            // results a and b become [a, b, CANT_FIND_UR_ITEM]. When CANT_FIND_UR_ITEM is null,
            // that placeholder is left out.
            if (searchItems.isEmpty()) {
                formatNoSearchResults(getSearchString());
                searchItems.add(NO_SEARCH_RESULTS);
                if (CANT_FIND_UR_ITEM != null) {
                    searchItems.add(CANT_FIND_UR_ITEM);
                }
            } else if (CANT_FIND_UR_ITEM != null) {
                searchItems.add(CANT_FIND_UR_ITEM);
            }
            setSearchResults(searchItems);
        }
    };
}
