/*
 * Shows a list of volleyball card types for the user to pick while reporting an event, and passes
 * the chosen item to the host activity. onAttach binds the host as a CardTypeSelectedListener.
 * onCreate reads the event text and requests the card types through DataManager when none are
 * cached. onCreateView builds the list with a GenericBaseAdapter that calls viewForItem for each
 * row. The fetched list is kept in a static field shared by every instance, so later fragments can
 * show it at once and skip the request.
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
import com.zenberel.android.ui.widget.ZenberelListItemWithImage;
import com.zenberel.android.viewmodels.GameHeaderInfo;
import com.zenberel.android.viewmodels.volleyball.VolleyballCardTypeForSelectList;

import java.util.List;

import javax.inject.Inject;

public class VolleyballCardTypeSelectFragment extends ZenberelBaseFragment implements
        GenericBaseAdapter.ViewProvider<VolleyballCardTypeForSelectList> {

    private String mQuestion;
    private String mEventText;

    private GenericBaseAdapter<VolleyballCardTypeForSelectList> mAdapter;
    private CardTypeSelectedListener mActivity;

    @Inject
    DataManager mDataManager;

    /**
     * Cache filled by mCardTypesListener; being static, it outlives this fragment and is seen by
     * every later instance.
     */
    private static List<VolleyballCardTypeForSelectList> sCardTypes;

    /**
     * The values go into the arguments Bundle so they come back when the system recreates the
     * fragment; onCreate reads EVENT_TEXT by the same key.
     */
    public static VolleyballCardTypeSelectFragment makeFragment(GameHeaderInfo headerInfo, String eventText) {
        VolleyballCardTypeSelectFragment fragment = new VolleyballCardTypeSelectFragment();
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
            // A host that cannot receive the selection fails here, at attach time, rather than on
            // the first click. The rethrown exception names the context and the required
            // interface.
            mActivity = (CardTypeSelectedListener) context;
        }
        catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must be of type " + CardTypeSelectedListener.class.getSimpleName());
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppCompatActivity activity = (AppCompatActivity) getActivity();
        ActionBar supportActionBar = activity.getSupportActionBar();
        if (supportActionBar != null) {
            // Turns off any custom view on the action bar while this list is shown; nothing is
            // changed when the activity has no support action bar.
            supportActionBar.setDisplayShowCustomEnabled(false);
        }

        Bundle arguments = getArguments();
        mQuestion = getString(R.string.what_card_was_involved);
        // getArguments is dereferenced without a check, so the fragment must be created through
        // makeFragment or otherwise given arguments.
        mEventText = arguments.getString("EVENT_TEXT");

        // Both null and empty count as "not loaded". An empty response is cached, but the next
        // fragment created will request again.
        if (sCardTypes == null || sCardTypes.isEmpty()) {
            // mDataManager must already be injected at this point, or this call throws.
            mDataManager.getVolleyballCardTypesForSelectList(mCardTypesListener);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Reuses the soccer event-type layout: its two title views hold the question and the event
        // text, and its list holds the card types.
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
                VolleyballCardTypeForSelectList cardType = mAdapter.getItem(position);

                // The clicked item goes straight to the host; the fragment keeps no selection of
                // its own.
                mActivity.volleyballCardTypeSelected(cardType);
            }
        });

        // Fills the list at once when an earlier fetch has already cached the data; otherwise the
        // response listener fills the adapter when the data arrives.
        mAdapter.setItems(sCardTypes);

        return root;
    }

    @Override
    public View viewForItem(View convertView, ViewGroup parentView, VolleyballCardTypeForSelectList cardType) {
        // A non-null convertView is a row built earlier by this method, so the cast holds and the
        // row is reused; null means a new row must be made.
        ZenberelListItemWithImage view = (ZenberelListItemWithImage) convertView;
        if (view == null) {
            view = new ZenberelListItemWithImage(getActivity());
        }
        view.setText(cardType.Name);

        // The ID is narrowed to int for the switch. For example, ID 3 shows sending_off_icon and
        // ID 7 falls to default.
        switch ((int)cardType.VolleyballCardTypeID) {
            case 1: {
                view.setImageResource(R.drawable.yellow_card_icon);
            }
            break;
            case 2: {
                view.setImageResource(R.drawable.red_icon);
            }
            break;
            case 3: {
                view.setImageResource(R.drawable.sending_off_icon);
            }
            break;
            case 4: {
                view.setImageResource(R.drawable.expulsion_icon);
            }
            break;
            default:
                // Hiding the image for other IDs also keeps a reused row from showing the icon of
                // the item it displayed before.
                view.hideImage();
                break;
        }

        return view;
    }

    /**
     * The host activity must implement this; onAttach enforces it with a ClassCastException.
     */
    public interface CardTypeSelectedListener {
        /** Called by VolleyballCardTypeSelectFragment when the user selects a card type */
        public void volleyballCardTypeSelected(VolleyballCardTypeForSelectList cardType);

    }

    /**
     * Only onResponse is overridden, so failures are handled by DefaultErrorResponseListener. Each
     * response replaces the shared cache and refreshes this instance's adapter.
     */
    private final ResponseListener<List<VolleyballCardTypeForSelectList>> mCardTypesListener = new DefaultErrorResponseListener<List<VolleyballCardTypeForSelectList>>() {
        @Override
        public void onResponse(List<VolleyballCardTypeForSelectList> volleyballCardTypeForSelectLists) {
            sCardTypes = volleyballCardTypeForSelectLists;
            mAdapter.setItems(sCardTypes);
        }
    };
}
