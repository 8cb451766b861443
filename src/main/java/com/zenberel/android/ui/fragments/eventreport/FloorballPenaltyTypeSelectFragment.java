/*
 * Lets the user pick a floorball penalty type from a list and passes the choice to the host
 * activity. makeFragment stores the event text and game header in the arguments, and onAttach
 * requires the host to implement PenaltyTypeSelectedListener. onCreate reads the arguments and
 * asks DataManager for the penalty types only when the static cache is null or empty. onCreateView
 * builds the list from that cache, and the response listener later refills both the cache and the
 * adapter. Because the cache is static, every instance of this class shares one list for the life
 * of the process.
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
import com.zenberel.android.viewmodels.floorball.FloorballPenaltyTypeForSelectList;

import java.util.List;

import javax.inject.Inject;

public class FloorballPenaltyTypeSelectFragment extends ZenberelBaseFragment implements GenericBaseAdapter.ViewProvider<FloorballPenaltyTypeForSelectList> {

    /**
     * The host context, cast in onAttach; clicks are forwarded to it.
     */
    private PenaltyTypeSelectedListener mActivity;
    private GenericBaseAdapter<FloorballPenaltyTypeForSelectList> mAdapter;
    private String mQuestion;
    private String mEventText;
    /**
     * Filled by the inject adapter through members injection, and used in onCreate to start the
     * fetch.
     */
    @Inject DataManager mDataManager;
    /**
     * Shared by every instance of this class, so a fragment created after a successful load shows
     * the list without a new request.
     */
    private static List<FloorballPenaltyTypeForSelectList> sPenaltyTypes;

    /**
     * Values go into the arguments bundle under the keys read back in onCreate, so Android can
     * restore them when it recreates the fragment.
     */
    public static FloorballPenaltyTypeSelectFragment makeFragment(GameHeaderInfo gameHeaderInfo, String eventText) {

        FloorballPenaltyTypeSelectFragment fragment = new FloorballPenaltyTypeSelectFragment();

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

            // Any host that doesn't implement the listener fails here, at attach time, and not
            // later on the first click.
            mActivity = (PenaltyTypeSelectedListener)context;

        }

        catch (ClassCastException e) {

            // The message names the context and the required interface, and the original exception
            // is not kept.
            throw new ClassCastException(context.toString() + " must be of type " + PenaltyTypeSelectedListener.class.getSimpleName());

        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Casting assumes the host is an AppCompatActivity, and turning off the custom view only
        // applies when an action bar exists.
        ActionBar actionBar = (((AppCompatActivity)getActivity()).getSupportActionBar());
        if (actionBar != null) {
            actionBar.setDisplayShowCustomEnabled(false);
        }

        Bundle args = getArguments();
        // Read from the arguments but not used further in this method.
        GameHeaderInfo gameHeaderInfo = args.getParcelable("GAME_HEADER_INFO");

        mQuestion = getString(R.string.penalty_type_question);
        mEventText = args.getString("EVENT_TEXT");

        // A null cache means no earlier response arrived, and an empty one means the last response
        // had no items; either case triggers a new request, and a non-empty list skips it.
        if (sPenaltyTypes == null || sPenaltyTypes.isEmpty()) {
            mDataManager.getFloorballPenaltyTypesForSelectList(mPenaltyTypesListener);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The question and event text were prepared in onCreate, which Android runs before this
        // method.
        ViewGroup v = (ViewGroup) inflater.inflate(R.layout.fragment_floorball_penalty_type_select, container, false);

        TextView question = v.findViewById(R.id.tvQuestion);
        question.setText(mQuestion);

        TextView eventText = v.findViewById(R.id.tvEventInfo);
        eventText.setText(mEventText);

        ListView list = v.findViewById(R.id.lvList);
        // A new adapter is made for each view creation, with this fragment as the row view
        // provider.
        mAdapter = new GenericBaseAdapter<>(this);
        list.setAdapter(mAdapter);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The clicked row's item is looked up by position in the adapter and passed
                // straight to the host.
                FloorballPenaltyTypeForSelectList penaltyType = mAdapter.getItem(position);
                mActivity.floorballPenaltyTypeSelected(penaltyType);

            }
        });

        // Shows whatever is cached now; if the request from onCreate is still pending, the
        // response listener fills the list later.
        mAdapter.setItems(sPenaltyTypes);

        return v;

    }

    @Override
    public View viewForItem(View convertView, ViewGroup parent, FloorballPenaltyTypeForSelectList item) {

        // Recycled views can be cast safely, because this method only ever returns
        // ZenberelListItemSingleTextRow instances, which are TextViews.
        TextView view = (TextView)convertView;

        if (convertView == null) {
            view = new ZenberelListItemSingleTextRow(getActivity());
        }

        // Each row shows only the item's Name field.
        view.setText(item.Name);

        return view;

    }

    /**
     * Must be implemented by the hosting activity; onAttach enforces this.
     */
    public interface PenaltyTypeSelectedListener {

        void floorballPenaltyTypeSelected(FloorballPenaltyTypeForSelectList penaltyType);

    }

    /**
     * Error handling comes from DefaultErrorResponseListener; only success is handled here.
     */
    private final ResponseListener<List<FloorballPenaltyTypeForSelectList>> mPenaltyTypesListener = new DefaultErrorResponseListener<List<FloorballPenaltyTypeForSelectList>>() {

        @Override
        public void onResponse(List<FloorballPenaltyTypeForSelectList> response) {

            // The cache is updated first, so later fragments of this class reuse this list, and
            // then the current adapter is refreshed.
            sPenaltyTypes = response;
            mAdapter.setItems(sPenaltyTypes);

        }
    };
}
