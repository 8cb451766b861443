/*
 * Holds the create-new-registration button found in a header view so callers can attach listeners;
 * the no-argument constructor leaves both fields null.
 */
package com.zenberel.android.ui.viewholders;

import android.view.View;
import android.widget.Button;

import com.zenberel.android.R;

public class ActivateCupClassTeamListHeader {
    private View view;

    public Button mCreateNewButton;

    public ActivateCupClassTeamListHeader() {
    }

    public ActivateCupClassTeamListHeader(View wrapper){
        view = wrapper;
        mCreateNewButton = (Button)wrapper.findViewById(R.id.button_create_new_registration);
    }

}
