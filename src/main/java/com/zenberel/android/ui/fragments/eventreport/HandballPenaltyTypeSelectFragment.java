/*
 * Lists handball penalty types for the user to pick and reports the chosen one to the host
 * activity. The host must implement PenaltyTypeSelectedListener, which onAttach checks. onCreate
 * reads the event text from the arguments and fetches the types through DataManager only when the
 * static cache is null or empty. onCreateView fills the list from the cache, and the response
 * listener later updates both the cache and the visible adapter. The static list is shared by
 * every instance of this class, so a successful load is reused by later fragments.
 */
package com.zenberel.android.ui.fragments.eventreport;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenberel.android.R;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.ui.fragments.ZenberelBaseFragment;
import com.zenberel.android.ui.widget.GenericBaseAdapter;
import com.zenberel.android.ui.widget.ZenberelListItemSingleTextRow;
import com.zenberel.android.viewmodels.GameHeaderInfo;
import com.zenberel.android.viewmodels.handball.HandballPenaltyTypeForSelectList;

import java.util.List;

import javax.inject.Inject;

public class HandballPenaltyTypeSelectFragment extends ZenberelBaseFragment implements GenericBaseAdapter.ViewProvider<HandballPenaltyTypeForSelectList> {

    /**
     * The host context, cast in onAttach and called when a row is clicked.
     */
    private PenaltyTypeSelectedListener mActivity;
    private GenericBaseAdapter<HandballPenaltyTypeForSelectList> mAdapter;
    private String mQuestion;
    private String mEventText;
    /**
     * Set through members injection by the inject adapter, then used in onCreate.
     */
    @Inject DataManager mDataManager;
    /**
     * A single cache for all instances of this class; the response listener writes it.
     */
    private static List<HandballPenaltyTypeForSelectList> sPenaltyTypes;

    /**
     * The event text goes into the arguments under the key onCreate reads, so it survives fragment
     * recreation.
     */
    public static HandballPenaltyTypeSelectFragment makeFragment(GameHeaderInfo gameHeaderInfo, String eventText) {

        HandballPenaltyTypeSelectFragment fragment = new HandballPenaltyTypeSelectFragment();

        Bundle args = new Bundle();
        args.putParcelable("GAME_HEADER_INFO", gameHeaderInfo);
        args.putString("EVENT_TEXT", eventText);

        fragment.setArguments(args);

        return fragment;

    }

    @Override
    public void onAttach(Context context) {

        super.onAttach(context);

        try {

            // A host that is not a listener fails at attach time rather than on the first click.
            mActivity = (PenaltyTypeSelectedListener)context;

        }

        catch (ClassCastException e) {

            // The rethrown exception names the context and the required interface, without the
            // original cause.
            throw new ClassCastException(context.toString() + " must be of type " + PenaltyTypeSelectedListener.class.getSimpleName());

        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // With no activity, this whole block is skipped: the question and event text stay null and
        // no fetch starts.
        if(getActivity() != null) {
            ActionBar actionBar = (((AppCompatActivity)getActivity()).getSupportActionBar());
            if (actionBar != null) {
                actionBar.setDisplayShowCustomEnabled(false);
            }

            // A null arguments bundle leaves mEventText null, so the event text view shows
            // nothing.
            Bundle args = getArguments();
            mQuestion = getString(R.string.penalty_type_question);
            if(args != null) {
                mEventText = args.getString("EVENT_TEXT");
            }
            // For example, an earlier empty response leaves an empty list here, so the request
            // runs again; a non-empty list skips it.
            if (sPenaltyTypes == null || sPenaltyTypes.isEmpty()) {
                mDataManager.getHandballPenaltyTypesForSelectList(mPenaltyTypesListener);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Runs after onCreate, so the question and event text are already set or left null.
        ViewGroup v = (ViewGroup) inflater.inflate(R.layout.fragment_floorball_penalty_type_select, container, false);

        TextView question = v.findViewById(R.id.tvQuestion);
        question.setText(mQuestion);

        TextView eventText = v.findViewById(R.id.tvEventInfo);
        eventText.setText(mEventText);

        ListView list = v.findViewById(R.id.lvList);
        // A new adapter for each view creation, using this fragment to build the rows.
        mAdapter = new GenericBaseAdapter<>(this);
        list.setAdapter(mAdapter);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The clicked position is mapped to its item and passed to the host unchanged.
                HandballPenaltyTypeForSelectList penaltyType = mAdapter.getItem(position);
                mActivity.handballPenaltyTypeSelected(penaltyType);

            }
        });

        // Uses the cache as it is now; a pending request fills the list when its response arrives.
        mAdapter.setItems(sPenaltyTypes);

        return v;

    }

    @Override
    public View viewForItem(View convertView, ViewGroup parent, HandballPenaltyTypeForSelectList item) {

        // Recycled views can be cast because this method only returns
        // ZenberelListItemSingleTextRow, a TextView.
        TextView view = (TextView)convertView;

        if (convertView == null) {
            view = new ZenberelListItemSingleTextRow(getActivity());
        }

        // Each row displays just the item's Name.
        view.setText(item.Name);

        return view;

    }

    /**
     * The hosting activity must implement this, as enforced in onAttach.
     */
    public interface PenaltyTypeSelectedListener {

        void handballPenaltyTypeSelected(HandballPenaltyTypeForSelectList penaltyType);

    }

    /**
     * Failure responses are handled by DefaultErrorResponseListener; only success is handled here.
     */
    private final ResponseListener<List<HandballPenaltyTypeForSelectList>> mPenaltyTypesListener = new DefaultErrorResponseListener<List<HandballPenaltyTypeForSelectList>>() {

        @Override
        public void onResponse(List<HandballPenaltyTypeForSelectList> response) {

            // The shared cache is stored first so other instances reuse it, and then the current
            // list is refreshed.
            sPenaltyTypes = response;
            mAdapter.setItems(sPenaltyTypes);

        }
    };
}
