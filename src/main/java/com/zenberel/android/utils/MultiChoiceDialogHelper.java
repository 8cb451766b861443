/*
 * Shows a full-screen dialog with a title and one tappable card per choice, each pairing a text
 * with an image. Tapping a card reports its index through MultiChoiceCallback and then closes the
 * dialog; outside touches do not close it.
 */
package com.zenberel.android.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenberel.android.R;

public class MultiChoiceDialogHelper {

    /**
     * Receives the zero-based position in texts of the card that was tapped.
     */
    public interface MultiChoiceCallback {
        void onChoiceClicked(int index);
    }

    /**
     * texts and images are parallel arrays: the card count follows texts.length, and images needs
     * at least as many entries, each a drawable resource ID.
     */
    public void showMultiChoiceDialog(Context context, String title, String[] texts, Integer[] images, final MultiChoiceCallback callback) {
        final Dialog dialog = new Dialog(context, R.style.MultiChoiceDialog);
        dialog.setContentView(R.layout.dialog_multi_choice);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        LinearLayout linearLayout = (LinearLayout) dialog.findViewById(R.id.linear_layout);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ((TextView) dialog.findViewById(R.id.title)).setText(title);

        // Without an inflater service the dialog still shows, but with only its title and no
        // cards.
        if (inflater != null) {
            for (int i = 0; i < texts.length; i++) {
                // The final copy lets the anonymous listener capture this iteration's index.
                final int finalI = i;

                // Inflating the card layout
                View cardView = inflater.inflate(R.layout.dialog_multi_choice_2, linearLayout, false);
                ((TextView) cardView.findViewById(R.id.text)).setText(texts[i]);
                ((ImageView) cardView.findViewById(R.id.image)).setImageResource(images[i]);

                // Click listener for the card
                cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The callback runs before dismissal; the isShowing check skips dismissing
                        // a dialog that is already closed.
                        callback.onChoiceClicked(finalI);
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });

                // Adding the layout into the linear layout
                linearLayout.addView(cardView);
            }
        }

        // Keeps the dialog open until a card is chosen rather than closing on a stray outside tap.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
