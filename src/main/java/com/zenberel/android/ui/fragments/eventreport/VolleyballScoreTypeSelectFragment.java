/*
 * Shows the volleyball score types as a pickable list under a question and the event text, and
 * reports the user's pick to the host activity. The host is cast to ScoreTypeSelectedListener in
 * onAttach. onCreate fetches the types through DataManager when the static cache is empty.
 * onCreateView attaches a GenericBaseAdapter that asks viewForItem for each row. Because the cache
 * is static, the first successful response is shared by every later instance.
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
import com.zenberel.android.viewmodels.volleyball.VolleyballScoreTypeForSelectList;

import java.util.List;

import javax.inject.Inject;

public class VolleyballScoreTypeSelectFragment extends ZenberelBaseFragment implements
        GenericBaseAdapter.ViewProvider<VolleyballScoreTypeForSelectList>{

    private String mQuestion;
    private String mEventText;

    private GenericBaseAdapter<VolleyballScoreTypeForSelectList> mAdapter;
    private ScoreTypeSelectedListener mActivity;

    @Inject
    DataManager mDataManager;

    /**
     * Shared by all instances and set by mScoreTypesListener; while it holds a non-empty list,
     * onCreate makes no request.
     */
    private static List<VolleyballScoreTypeForSelectList> sScoreTypes;

    /**
     * Arguments are stored in a Bundle so they survive fragment recreation; only EVENT_TEXT is
     * read back, in onCreate.
     */
    public static VolleyballScoreTypeSelectFragment makeFragment(GameHeaderInfo headerInfo, String eventText) {
        VolleyballScoreTypeSelectFragment fragment = new VolleyballScoreTypeSelectFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable("GAME_HEADER_INFO", headerInfo);
        arguments.putString("EVENT_TEXT", eventText);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Casting here makes a host without ScoreTypeSelectedListener fail as soon as it
            // attaches; the new exception message names both the context and the interface.
            mActivity = (ScoreTypeSelectedListener) context;
        }
        catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must be of type " + ScoreTypeSelectedListener.class.getSimpleName());
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppCompatActivity activity = (AppCompatActivity) getActivity();
        ActionBar supportActionBar = activity.getSupportActionBar();
        if (supportActionBar != null) {
            // The custom action bar view is disabled only when the activity actually has a support
            // action bar.
            supportActionBar.setDisplayShowCustomEnabled(false);
        }

        Bundle arguments = getArguments();
        mQuestion = getString(R.string.how_was_score);
        mEventText = arguments.getString("EVENT_TEXT");

        // A null or empty list both trigger a fetch, so an empty response means the request
        // repeats for the next fragment.
        if (sScoreTypes == null || sScoreTypes.isEmpty()) {
            // Depends on mDataManager having been injected before onCreate.
            mDataManager.getVolleyballScoreTypesForSelectList(mScoreTypesListener);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The same soccer event-type layout serves here; what_incident_title shows the question
        // and player_name_title shows the event text.
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_soccer_game_report_select_event_type, container, false);


        TextView questionTV = (TextView) root.findViewById(R.id.what_incident_title);
        questionTV.setText(mQuestion);

        TextView eventTextTV = (TextView) root.findViewById(R.id.player_name_title);
        eventTextTV.setText(mEventText);

        ListView listView = (ListView) root.findViewById(R.id.listView);

        mAdapter = new GenericBaseAdapter<>(this);
        listView.setAdapter(mAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VolleyballScoreTypeForSelectList eventType = mAdapter.getItem(position);

                // Forwards the tapped score type to the host without storing it.
                mActivity.volleyballScoreTypeSelected(eventType);
            }
        });

        // Uses the cache if a previous fetch filled it; otherwise the adapter is filled later by
        // the response listener.
        mAdapter.setItems(sScoreTypes);

        return root;
    }

    @Override
    public View viewForItem(View convertView, ViewGroup parentView, VolleyballScoreTypeForSelectList scoreType) {
        // Rows are ZenberelListItemSingleTextRow objects, which are TextViews, so a reused
        // convertView can be cast and simply relabeled with the new name.
        TextView view = (TextView) convertView;
        if (view == null) {
            view = new ZenberelListItemSingleTextRow(getActivity());
        }
        view.setText(scoreType.Name);
        return view;
    }

    /**
     * Must be implemented by the activity hosting this fragment; onAttach checks it.
     */
    public interface ScoreTypeSelectedListener {
        /** Called by VolleyballScoreTypeSelectFragment when the user selects a score type */
        public void volleyballScoreTypeSelected(VolleyballScoreTypeForSelectList scoreType);
    }

    /**
     * Errors go to DefaultErrorResponseListener since only onResponse is overridden. A response
     * replaces the static cache for later instances and pushes the list into this fragment's
     * adapter.
     */
    private final ResponseListener<List<VolleyballScoreTypeForSelectList>> mScoreTypesListener = new DefaultErrorResponseListener<List<VolleyballScoreTypeForSelectList>>() {
        @Override
        public void onResponse(List<VolleyballScoreTypeForSelectList> volleyballScoreTypeForSelectLists) {
            sScoreTypes = volleyballScoreTypeForSelectLists;
            mAdapter.setItems(sScoreTypes);
        }
    };
}
