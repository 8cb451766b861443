/*
 * Lists the members who liked one social entity. onCreate reads the entity ID from the arguments
 * and requests the likes with the fragment as listener. onResponse stores the list and refills the
 * adapter, whose rows come from viewForItem. onCreateView shows a stored list, or puts the list's
 * empty view into its loading state until a reply or an error arrives.
 */
package com.zenberel.android.ui.fragments.socialentity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.ui.fragments.ZenberelBaseFragment;
import com.zenberel.android.ui.widget.GenericBaseAdapter;
import com.zenberel.android.ui.widget.ZenberelListItemWithImage;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.viewmodels.SocialEntityLikeInfo;

import java.util.List;

import javax.inject.Inject;

public class SocialEntityLikesFragment extends ZenberelBaseFragment
        implements ResponseListener<List<SocialEntityLikeInfo>>, GenericBaseAdapter.ViewProvider<SocialEntityLikeInfo> {

    @Inject
    ImageLoader mImageLoader;
    @Inject
    DataManager mDataManager;

    private GenericBaseAdapter<SocialEntityLikeInfo> mAdapter;
    /**
     * Null until the first reply, and onCreateView uses that to choose between the loading and
     * no-data empty states.
     */
    private List<SocialEntityLikeInfo> mData;

    // Some empty views to be reused.
    private View mProgressBar;
    private TextView mEmptyText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Get the Social entity ID
        long socialEntityID = getArguments().getLong("SOCIAL_ENTITY_ID");
        // The ID is kept only as a local because nothing here needs it after this request.
        mDataManager.getSocialEntityLikesVC(socialEntityID, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_social_entity_likes,
                container, false);

        ListView listView = (ListView) rootView.findViewById(R.id.social_entity_likes_list_view);
        mProgressBar = rootView.findViewById(R.id.social_entity_likes_progress_bar);
        mEmptyText = (TextView) rootView.findViewById(R.id.social_entity_likes_empty_text);

        mAdapter = new GenericBaseAdapter<SocialEntityLikeInfo>();
        mAdapter.setViewProvider(this);
        listView.setAdapter(mAdapter);
        // While the adapter is empty the list shows this container, and the two helpers below
        // switch which child is visible inside that empty state.
        listView.setEmptyView(rootView.findViewById(R.id.social_entity_likes_fragment_view));

        // Initialize with cached data if any.
        if(mData != null){
            mAdapter.setItems(mData);
            setNoDataEmptyViewForList();
        }
        else{
            //Set the Empty View to be loading.
            setLoadingDataEmptyViewForList();
        }

        mEmptyText.setText("Ingen gillar detta \u00e4n");

        return rootView;

    }

    /**
     * In the loading state the progress bar shows and the text hides; the no-data state below is
     * the exact reverse.
     */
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
        // After a failure, the empty view leaves the loading state and shows the text.
        ErrorHelper.defaultDataFetchFailed(this, error);
        // The error is reported whether or not the fragment is attached, but the views are touched
        // only while it is attached.
        if (isAdded()) {
            setNoDataEmptyViewForList();
        }
    }

    @Override
    public void onResponse(List<SocialEntityLikeInfo> response) {
        //Do we have activity?
        if (!isAdded()) {
            return;
        }

        // The likes are kept in the order received, without the reversal the comments list
        // applies.
        mData = response;
        mAdapter.setItems(mData);
        mAdapter.notifyDataSetChanged();
        setNoDataEmptyViewForList();
    }

    @Override
    public View viewForItem(View convertView, ViewGroup parent, SocialEntityLikeInfo item) {
        ZenberelListItemWithImage viewWithImage;
        // A new row is a ZenberelListItemWithImage built in code, and a recycled one is cast back
        // to that type, which relies on every convertView having been created here.
        if(convertView == null){
            viewWithImage = new ZenberelListItemWithImage(getActivity());
        }
        else{
            viewWithImage = (ZenberelListItemWithImage) convertView;
        }

        viewWithImage.setText(item.MemberName);
        // Passing the injected loader lets a recycled row swap in the new member's thumbnail.
        viewWithImage.setImageUrl(item.MemberThumbnailURL, mImageLoader);

        return viewWithImage;
    }
}
