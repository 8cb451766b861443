/*
 * Asks the user which of several connectable teams matches a given league team, or lets them say
 * none does. make stores the league team and the candidate list in the arguments. onCreate reads
 * them back, and onCreateDialog shows the candidates as a list with a no-match button. A row tap
 * calls teamMatch with that row's entry, and the button calls noMatch with the original league
 * team; both then dismiss. The listener comes only from the target fragment.
 */
package com.zenberel.android.ui.fragments.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zenberel.android.R;
import com.zenberel.android.models.LeagueTeam;
import com.zenberel.android.ui.widget.GenericBaseAdapter;
import com.zenberel.android.ui.widget.ZenberelListItemWithImage;
import com.zenberel.android.utils.TextFormattingHelper;
import com.zenberel.android.viewmodels.TeamConnectable;

import java.util.ArrayList;
import java.util.List;

public class ConnectableTeamsDialogFragment
        extends DialogFragment
    implements GenericBaseAdapter.ViewProvider<TeamConnectable> {

    // =========================================================================================
    // Callback Types

    public interface ConnectableTeamsListener {
        /**
         * Called with the chosen candidate; noMatch receives the league team the dialog was made
         * for.
         */
        void teamMatch(TeamConnectable selected);
        void noMatch(LeagueTeam original);
    }

    // =========================================================================================
    // Variables

    private LeagueTeam originalLeagueTeam;
    /**
     * Candidates read from the arguments; the adapter and the click handler both index into this
     * same list.
     */
    private List<TeamConnectable> data;

    /**
     * Taken from the target fragment in onAttach; it stays null when there is no target or the
     * target does not implement the interface.
     */
    private ConnectableTeamsListener listener;

    // =========================================================================================
    // Static
    // =========================================================================================
    public static ConnectableTeamsDialogFragment make(LeagueTeam originalLeagueTeam, List<TeamConnectable> data) {
        ConnectableTeamsDialogFragment dlg = new ConnectableTeamsDialogFragment();

        Bundle args = new Bundle();

        args.putSerializable("league_team", originalLeagueTeam);
        // Copied into an ArrayList because putParcelableArrayList takes one, so the elements
        // travel as Parcelables.
        args.putParcelableArrayList("data", new ArrayList<>(data));

        dlg.setArguments(args);

        return dlg;
    }

    // =========================================================================================
    // Lifecycle
    // =========================================================================================

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = this.getArguments();

        if (args != null) {
            originalLeagueTeam = (LeagueTeam)args.getSerializable("league_team");
            data = args.getParcelableArrayList("data");
        }

        // Not cancelable, so back or a tap outside does not close it; only a row tap or the
        // no-match button does.
        setCancelable(false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host activity is never used, so callers must set a target fragment that implements
        // ConnectableTeamsListener before showing the dialog.
        if (getTargetFragment() != null && getTargetFragment() instanceof ConnectableTeamsListener) {
            listener = (ConnectableTeamsListener)getTargetFragment();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with no parent, since the builder attaches it to the dialog.
        View dialogContentView = getActivity().getLayoutInflater().inflate(R.layout.dialog_listview, null, false);
        ListView dialogListView = (ListView)dialogContentView.findViewById(R.id.dialog_listview);

        // This fragment supplies the row views through viewForItem.
        GenericBaseAdapter<TeamConnectable> adapter = new GenericBaseAdapter<>(this);
        adapter.setItems(data);
        dialogListView.setAdapter(adapter);
        dialogListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes data, the same list the adapter shows.
                itemTapped(data.get(i));
            }
        });

        return new AlertDialog.Builder(this.getActivity()).setTitle(R.string.connectableteamsdialogtitle)
                .setView(dialogContentView)
                .setNeutralButton(R.string.connectableteamsnomatch, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id){
                noMatchTapped();
            }
        }).create();
    }

    // =========================================================================================
    // ViewProvider
    // =========================================================================================

    @Override
    public View viewForItem(View view, ViewGroup viewGroup, TeamConnectable item) {
        ZenberelListItemWithImage listView = (ZenberelListItemWithImage)view;

        // The image is hidden only when a row is created; a recycled row already has it hidden.
        if (listView == null) {
            listView = new ZenberelListItemWithImage(this.getActivity());
            listView.hideImage();
        }

        listView.setText(item.Name);
        // The detail line joins the leader names and league names through the formatting helper.
        listView.setDetailedText(TextFormattingHelper.formatMiddleDotSeparatedString(item.LeaderNames, item.LeagueNames));

        return listView;
    }

    // =========================================================================================
    // User Interaction

    private void itemTapped(TeamConnectable item) {
        // Reports before dismissing, so the listener runs while the dialog is still showing.
        listener.teamMatch(item);
        dismiss();
    }

    private void noMatchTapped() {
        listener.noMatch(originalLeagueTeam);
        dismiss();
    }
}
