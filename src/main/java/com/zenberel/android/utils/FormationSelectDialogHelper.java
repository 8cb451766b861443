/*
 * Shows a dialog that lists lineup formations and reports the one the user taps. setFormations
 * stores the list. showFormationsDialog inflates a layout that holds a ListView, binds it through
 * GenericBaseAdapter with this object as view provider, and wires clicks back to the caller's
 * FormationsCallback. The same stored list feeds both the adapter and the click lookup, so
 * setFormations must be called before the dialog opens.
 */
package com.zenberel.android.utils;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zenberel.android.R;
import com.zenberel.android.models.GameLineUpFormation;
import com.zenberel.android.ui.activities.ZenberelBaseActivity;
import com.zenberel.android.ui.fragments.dialogs.AlertDialogFragment;
import com.zenberel.android.ui.widget.GenericBaseAdapter;
import com.zenberel.android.ui.widget.ZenberelListItemSingleTextRow;

import java.util.List;

public class FormationSelectDialogHelper implements GenericBaseAdapter.ViewProvider<GameLineUpFormation> {
    /**
     * Typed as AppCompatActivity for its layout inflater and support fragment manager; the
     * constructor narrows the accepted type to ZenberelBaseActivity.
     */
    private final AppCompatActivity mActivity;
    private List<GameLineUpFormation> mGameLineUpFormations;


    public FormationSelectDialogHelper(ZenberelBaseActivity activity) {
        mActivity = activity;
    }

    /**
     * The dialog is built inside the CallbackR, but getFormationNames runs that callback at once
     * on the calling thread. So the dialog's show is requested before this method returns.
     */
    public void showFormationsDialog(final FormationsCallback formationsCallback) {
        getFormationNames(new CallbackR() {
            @Override
            public void executeWhenFinished() {
                View mainView = mActivity.getLayoutInflater().inflate(R.layout.activity_member_invite_add_edit_2, null);
                ListView listView = (ListView) mainView.findViewById(R.id.listView);
                GenericBaseAdapter<GameLineUpFormation> formationsAdapter = new GenericBaseAdapter<GameLineUpFormation>();
                formationsAdapter.setViewProvider(FormationSelectDialogHelper.this);
                formationsAdapter.setItems(mGameLineUpFormations);
                final AlertDialogFragment dialog = AlertDialogFragment.make();
                dialog.setView(mainView);
                listView.setAdapter(formationsAdapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // position indexes the same list that was passed to setItems, so a row
                        // maps back to its formation object. The dialog is dismissed after the
                        // callback returns.
                        formationsCallback.formationSelected(mGameLineUpFormations.get(position));
                        dialog.dismiss();
                    }
                });
                // "FORMATIONS" is the fragment tag under which the dialog is added.
                dialog.show(mActivity.getSupportFragmentManager(), "FORMATIONS");
            }
        });
    }

    /**
     * Calls back synchronously with no loading step; the formations come only from setFormations,
     * which keeps the caller's list reference as it is.
     */
    private void getFormationNames(CallbackR callbackR) {
        callbackR.executeWhenFinished();
    }

    public void setFormations(List<GameLineUpFormation> formations) {
        mGameLineUpFormations = formations;
    }

    /**
     * Reuses the recycled row when the ListView provides one, which must be a
     * ZenberelListItemSingleTextRow; otherwise it builds a new row. Each row shows only the
     * formation's Name.
     */
    @Override
    public View viewForItem(View view, ViewGroup parent, GameLineUpFormation item) {
        ZenberelListItemSingleTextRow currentListRow = (ZenberelListItemSingleTextRow) view;
        if (currentListRow == null) {
            currentListRow = new ZenberelListItemSingleTextRow(mActivity);
        }
        currentListRow.setText(item.Name);

        return currentListRow;
    }

    /**
     * Package-private hook, used only to run the dialog-building code.
     */
    interface CallbackR {
        void executeWhenFinished();
    }

    public interface FormationsCallback {
        void formationSelected(GameLineUpFormation formation);
    }
}
