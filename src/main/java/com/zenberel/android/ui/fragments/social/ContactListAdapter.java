/*
 * Backs a contact list view with a checkbox on each row and a name search. The constructor makes
 * two copies of the given contacts. One copy stays whole and is the source for every search. The
 * other is the list on screen, which the filter replaces with its result before asking the view to
 * redraw. A row is checked when its contact is in the picked list, which the adapter holds by
 * reference. Contacts count as equal when their name and phone number match.
 */
package com.zenberel.android.ui.fragments.social;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.zenberel.android.R;
import com.zenberel.android.ui.widget.ZenberelListItemWithImageAndCheckBox;

import java.util.ArrayList;

class ContactListAdapter extends BaseAdapter implements Filterable {
    private final Context context;
    /**
     * Full copy of the contacts that is never narrowed; every search starts from it, so typing
     * "an" and then "ann" filters all contacts both times, not the previous result.
     */
    private final ArrayList<Contact> filteredContacts;
    /**
     * List the view displays; getCount, getItem and getView all read it, and publishResults
     * replaces it.
     */
    private ArrayList<Contact> contacts;
    /**
     * Held by reference, so changes the owner makes to its own list show up here on the next
     * redraw.
     */
    private ArrayList<Contact> pickedContacts;

    ContactListAdapter(Context context, ArrayList<Contact> contacts, ArrayList<Contact> pickedContacts) {
        this.context = context;
        this.contacts = new ArrayList<>(contacts);
        this.filteredContacts = new ArrayList<>(contacts);
        this.pickedContacts = pickedContacts;
    }

    void setPickedContacts(ArrayList<Contact> pickedContacts) {
        this.pickedContacts = pickedContacts;
    }

    @Override
    public int getCount() {
        return contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ZenberelListItemWithImageAndCheckBox contactView;
        // A recycled row keeps whatever it showed for its old position, which is why text, image
        // and checkbox are all set again below for every position.
        if (convertView == null) {
            //	check if the first time this row has been viewed
            contactView = new ZenberelListItemWithImageAndCheckBox(context);
        } else {
            contactView = (ZenberelListItemWithImageAndCheckBox) convertView;
        }
        Contact contact = (Contact) getItem(position);
        contactView.setText(contact.name);
        contactView.setDetailedText(contact.phoneNumber);
        if (contact.bitmap != null) {
            contactView.image.setImageBitmap(contact.bitmap);
        } else {
            contactView.image.setImageResource(R.drawable.com_facebook_profile_picture_blank_portrait);
        }

        // contains goes through Contact.equals, so a picked contact is found by its name and
        // number even when it is a different object.
        contactView.rightView.setChecked(pickedContacts.contains(contact));

        return contactView;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @SuppressWarnings("unchecked") // supressing for contacts arraylist
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();

                // Keeps contacts whose name contains the query, ignoring case: "ann" keeps
                // "Joanna" and "ANNE". A null or empty query returns the full list.
                if (constraint != null && constraint.length() > 0) {
                    ArrayList<Contact> tempContacts = new ArrayList<>();

                    for (int i = 0; i < filteredContacts.size(); i++) {
                        if (filteredContacts.get(i).name.toLowerCase().contains(constraint.toString().toLowerCase())) {
                            tempContacts.add(filteredContacts.get(i));
                        }
                    }

                    filterResults.count = tempContacts.size();
                    filterResults.values = tempContacts;
                } else {
                    filterResults.count = filteredContacts.size();
                    filterResults.values = filteredContacts;
                }

                return filterResults;
            }

            @SuppressWarnings("unchecked") // supressing for contacts arraylist
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                contacts = (ArrayList<Contact>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    static class Contact {
        String name;
        String phoneNumber;
        Bitmap bitmap;
        String firstName;
        String lastName;
        String email;

        @Override
        public String toString() {
            return "Contact{" +
                    "name='" + name + '\'' +
                    ", phoneNumber='" + phoneNumber + '\'' +
                    ", bitmap=" + bitmap +
                    ", firstName='" + firstName + '\'' +
                    ", lastName='" + lastName + '\'' +
                    ", email='" + email + '\'' +
                    '}';
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            Contact contact = (Contact) o;
            // Only name and phone number are compared, so two entries with the same pair are one
            // contact; both fields must be non-null or this throws.
            return name.equals(contact.name) && phoneNumber.equals(contact.phoneNumber);
        }

        @Override
        public int hashCode() {
            // Built from the same two fields as equals, so equal contacts get equal hashes, which
            // HashSet deduplication relies on.
            int result = name.hashCode();
            result = 31 * result + phoneNumber.hashCode();
            return result;
        }
    }
}
