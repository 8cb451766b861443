/*
 * Shows the comments on one social entity and lets the member post a new one. onCreate reads the
 * entity ID from the arguments and starts the fetch with the fragment as listener. onResponse
 * stores and reverses the list and fills the adapter, which asks viewForItem for each row.
 * onCreateView either reuses a stored list or shows the progress bar in the list's empty view.
 * createPost sends the typed text and, once the insert succeeds, clears the box and fetches the
 * whole list again through the same listener.
 */
package com.zenberel.android.ui.fragments.socialentity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.models.SocialEntityComment;
import com.zenberel.android.ui.fragments.ZenberelBaseFragment;
import com.zenberel.android.ui.widget.CapitalizedTextView;
import com.zenberel.android.ui.widget.GenericBaseAdapter;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.utils.TextFormattingHelper;
import com.zenberel.android.viewmodels.SocialEntityCommentInfo;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class SocialEntityCommentsFragment extends ZenberelBaseFragment
        implements ResponseListener<List<SocialEntityCommentInfo>>, GenericBaseAdapter.ViewProvider<SocialEntityCommentInfo> {

    /**
     * Both injected fields are package-private so the injector in this package can assign them,
     * and they must be set before onCreate calls mDataManager.
     */
    @Inject
    ImageLoader mImageLoader;
    @Inject
    DataManager mDataManager;
    /**
     * Read once in onCreate; createPost and refreshData reuse it, so it keys both the posted
     * comment and every reload.
     */
    private long mSocialEntityID;
    private ProgressDialog mProgressDialog;

    private GenericBaseAdapter<SocialEntityCommentInfo> mAdapter;
    /**
     * The last received list, kept across view recreation; it stays null until the first response,
     * which is how onCreateView tells loading from loaded.
     */
    private List<SocialEntityCommentInfo> mData;

    // Views for the list's empty state and the comment input.
    private View mProgressBar;
    private TextView mEmptyText;
    private EditText mComment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Get the Social entity ID
        mSocialEntityID = getArguments().getLong("SOCIAL_ENTITY_ID");
        // The fetch starts here rather than in onCreateView, so rebuilding the view does not
        // repeat it.
        mDataManager.getSocialEntityCommentsVC(mSocialEntityID, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_social_entity_comments,
                container, false);

        ListView listView = (ListView) rootView.findViewById(R.id.social_entity_comments_list_view);
        mProgressBar = rootView.findViewById(R.id.social_entity_comments_progress_bar);
        mEmptyText = (TextView) rootView.findViewById(R.id.social_entity_comments_empty_text);
        mComment = (EditText) rootView.findViewById(R.id.comment);
        Button post = (Button) rootView.findViewById(R.id.post);

        mAdapter = new GenericBaseAdapter<SocialEntityCommentInfo>();
        mAdapter.setViewProvider(this);
        listView.setAdapter(mAdapter);
        // The list shows this container while the adapter is empty, and the progress bar and text
        // found above are toggled to choose what that empty state shows.
        listView.setEmptyView(rootView.findViewById(R.id.social_entity_comments_fragment_view));

        post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createPost();
            }
        });

        // Initialize with cached data if any.
        if(mData != null){
            mAdapter.setItems(mData);
            // Data has already arrived, so an empty list here means no comments rather than
            // loading.
            setNoDataEmptyViewForList();
        }
        else{
            //Set the Empty View to be loading.
            setLoadingDataEmptyViewForList();
        }

        // This text is visible only in the no-data state, when the list is empty.
        mEmptyText.setText("Inga kommentarer");

        return rootView;

    }

    /**
     * Builds the comment from the input, the current member and the entity ID, then checks only
     * the text: an empty field shows a toast and sends nothing, while a text of only spaces, such
     * as "  ", still passes TextUtils.isEmpty and is sent.
     */
    private void createPost() {
        SocialEntityComment postToInsert = new SocialEntityComment();
        postToInsert.Text = mComment.getText().toString();
        postToInsert.MemberID = getMember().MemberID;
        postToInsert.SocialEntityID = mSocialEntityID;
        postToInsert.Deleted = false;

        //Check if text is empty
        if(TextUtils.isEmpty(postToInsert.Text)) {
            Toast.makeText(getActivity(), R.string.comment_required, Toast.LENGTH_LONG).show();
        }
        else {
            // The dialog is indeterminate and stays up until the insert callback dismisses it, on
            // success or on error.
            mProgressDialog = ProgressDialog.show(getActivity(), "", getString(R.string.sending_comment),
                    true);
            mDataManager.insertSocialEntityComment(postToInsert, new ResponseListener<Long>() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    mProgressDialog.dismiss();
                    ErrorHelper.defaultDataFetchFailed(getActivity(), error);
                }

                @Override
                public void onResponse(Long response) {
                    // The returned Long is not used; instead of adding the comment locally, the
                    // whole list is fetched again, and that reply arrives in this fragment's
                    // onResponse.
                    mComment.setText("");
                    mProgressDialog.dismiss();
                    refreshData();
                }
            });
        }


    }

    private void refreshData() {
        mDataManager.getSocialEntityCommentsVC(mSocialEntityID, this);
    }

    private void setLoadingDataEmptyViewForList() {
        mProgressBar.setVisibility(View.VISIBLE);
        mEmptyText.setVisibility(View.GONE);
    }

    private void setNoDataEmptyViewForList() {
        mProgressBar.setVisibility(View.GONE);
        mEmptyText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Only reports the failure; the list's empty view keeps whatever state it already had.
        ErrorHelper.defaultDataFetchFailed(this, error);
    }

    @Override
    public void onResponse(List<SocialEntityCommentInfo> response) {
        //Do we have activity?
        if (!isAdded()) {
            return;
        }

        mData = response;
        //Reverse the order of the received comments
        Collections.reverse(mData);
        mAdapter.setItems(mData);
        mAdapter.notifyDataSetChanged();
        // From now on, an empty reply shows the no-comments text instead of the progress bar.
        setNoDataEmptyViewForList();
    }

    @Override
    public View viewForItem(View convertView, ViewGroup parent, SocialEntityCommentInfo item) {
        ViewHolderItem viewHolder;
        // Rows are recycled: a new row inflates the layout and caches its four child views in a
        // holder stored as the tag, while a recycled row reads that holder back, so every
        // convertView must have been built here.
        if(convertView == null){
            convertView = getActivity().getLayoutInflater().inflate(R.layout.fragment_team_feed_item_3,
                    parent, false);

                viewHolder = new ViewHolderItem();

                viewHolder.memberName = (CapitalizedTextView) convertView.findViewById(R.id.member_name);
                viewHolder.text = (TextView) convertView.findViewById(R.id.team_feed_item_text);
                viewHolder.timeStamp = (TextView) convertView.findViewById(R.id.time_stamp);
                viewHolder.thumbnail = (NetworkImageView) convertView.findViewById(R.id.thumbnail);

                convertView.setTag(viewHolder);
        }
        else{
            viewHolder = (ViewHolderItem) convertView.getTag();
        }

        viewHolder.memberName.setText(item.MemberName);
        viewHolder.text.setText(item.Text);
        viewHolder.timeStamp.setText(TextFormattingHelper.formatLongDate(item.InsertTime));
        // Handing the injected loader to the image view lets it fetch the member thumbnail, and
        // for a recycled row replace the previous image.
        viewHolder.thumbnail.setImageUrl(item.MemberThumbnailURL, mImageLoader);

        return convertView;
    }

    private static class ViewHolderItem {
        public CapitalizedTextView memberName;
        public TextView timeStamp;
        public TextView text;
        public NetworkImageView thumbnail;
    }
}
