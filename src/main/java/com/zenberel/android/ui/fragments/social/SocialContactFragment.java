/*
 * Lets the user pick phone contacts and invite them by SMS or through the data manager. Once the
 * contact permission callback runs, init reads the phone's contacts, removes duplicates, sorts
 * them and gives them to a filterable adapter. Each row click adds or removes a contact in a
 * picked list that the adapter shares. A counter kept in step with that list shows the Next button
 * and menu item only while a contact is picked. Next fetches SMS text from the host activity and
 * opens an SMS app for the picked numbers, while onInsertInvites sends them to the data manager
 * and clears the selection.
 */
package com.zenberel.android.ui.fragments.social;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.ui.activities.MemberInviteAddEditActivity;
import com.zenberel.android.ui.activities.social.InviteContentListener;
import com.zenberel.android.ui.activities.social.MemberInviteListener;
import com.zenberel.android.ui.fragments.ZenberelBaseFragment;
import com.zenberel.android.ui.widget.ZenberelListItemWithImageAndCheckBox;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.utils.PermissionHelper;
import com.zenberel.android.utils.SmsSendObserver;
import com.zenberel.android.viewmodels.MemberInviteContact;
import com.zenberel.android.viewmodels.MemberInviteWithContacts;
import com.zenberel.android.viewmodels.TeamHeaderInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

public class SocialContactFragment extends ZenberelBaseFragment implements AdapterView.OnItemClickListener,
    MemberInviteListener {

  @Inject DataManager mDataManager;

  private ListView mContactsList;
  private SearchView mContactSearch;
  private ContactListAdapter mContactListAdapter;
  private Button nextButton;
  /**
   * Tracks the size of pickedContacts: each row click raises or lowers it and clearSelection sets
   * it to zero. It alone decides whether Next is shown.
   */
  private int totalCheckedItems = 0;
  /**
   * The same list object the adapter holds, so changes here alter the check marks the adapter
   * draws.
   */
  private ArrayList<ContactListAdapter.Contact> pickedContacts;
  private View.OnClickListener nextClickListener;
  private MenuItem menuItem;
  private ArrayList<ContactListAdapter.Contact> contacts;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);
  }

  public static SocialContactFragment newInstance() {

    return new SocialContactFragment();
  }

  /**
   * Convenience method to get the contact list from phone address book
   */
  private void getContactList() throws IOException {

    ContentResolver cr = getActivity().getContentResolver();
    // Queries phone-number rows, so a person with two numbers gives two entries.
    Cursor cur = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
    contacts = new ArrayList<>();
    pickedContacts = new ArrayList<>();
    if (cur != null) {
      while (cur.moveToNext()) {
        String name = cur.getString(cur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
        // Every word before the last space-separated one becomes the first name: "Mary Ann Smith"
        // gives first "Mary Ann" and last "Smith", while "Cher" gives first "Cher" and an empty
        // last name.
        String[] parts = name.split(" ");
        String firstName = "", lastName = "";
        if (parts.length == 1) {
          firstName = parts[0];
        } else {
          for (int i = 0; i < parts.length - 1; i++) {
            firstName += parts[i] + " ";
          }
          firstName = firstName.trim();
          lastName = parts[parts.length - 1];
        }
        String phoneNo = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
        String uri = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_URI));
        Bitmap bitmap = null;
        // A missing or unreadable photo leaves bitmap null, and the adapter then shows the blank
        // portrait.
        if (uri != null) {
          try {
            bitmap =
                MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), Uri.parse(uri));
          } catch (Exception exception) {
            bitmap = null;
          }
        }
        ContactListAdapter.Contact contact = new ContactListAdapter.Contact();
        contact.name = name;
        // Removes every character except digits, '+' and '?', so "(555) 123-4567" becomes
        // "5551234567", and equal numbers match whatever their formatting.
        contact.phoneNumber = phoneNo.replaceAll("[^+?0-9]", "");
        contact.bitmap = bitmap;
        contact.firstName = firstName;
        contact.lastName = lastName;
        contact.email = ""; // No email addresses are read
        contacts.add(contact);
      }
      cur.close();
    }

    // Removes duplicates by name plus normalized number, so one number stored twice in different
    // formats becomes one entry. The set does not keep the cursor's order, which is why the list
    // is sorted afterwards.
    Set<ContactListAdapter.Contact> uniqueSet = new HashSet<>();
    uniqueSet.addAll(contacts);

    contacts.clear();
    contacts.addAll(uniqueSet);

    // Sorts by display name ignoring case, so "alice" comes before "Bob".
    Collections.sort(contacts, new Comparator<ContactListAdapter.Contact>() {
      @Override public int compare(ContactListAdapter.Contact lhs, ContactListAdapter.Contact rhs) {
        return lhs.name.compareToIgnoreCase(rhs.name);
      }
    });
  }

  private void filter(String text) {
    mContactListAdapter.getFilter().filter(text);
  }

  private void onContactsSelected(String message) {
    ArrayList<String> recipients = new ArrayList<String>();
    StringBuilder smsto = new StringBuilder();
    smsto.append("smsto:");
    // Builds, for example, "smsto:5551234567, 5559876543, ", with a comma and space after each
    // number, including the last.
    for (int i = 0; i < pickedContacts.size(); i++) {
      recipients.add(pickedContacts.get(i).phoneNumber);
    }
    for (int j = 0; j < recipients.size(); j++) {
      smsto.append(recipients.get(j));
      smsto.append(", ");
    }
    // watch for the invite SMS being sent to the recipients
    SmsSendObserver observer;
    // Started before the SMS app opens, so it is already running when the message is sent; it
    // receives the recipients and a 30000 ms window.
    observer = new SmsSendObserver(getActivity(), recipients, 30000L); // 30 secs
    observer.start();
    final Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(smsto.toString()));
    intent.putExtra("sms_body", message);
    intent.putExtra("exit_on_sent", true);
    // Started from the activity, so the result for request code 1002 goes to the activity's
    // onActivityResult, not to this fragment.
    getActivity().startActivityForResult(intent, 1002);
  }

  /**
   * Asks the host activity for the SMS invite text; on success the subject and body, joined by a
   * newline, become the message body, and on failure the error is shown as a toast.
   */
  private void performNextAction() {
    ((MemberInviteAddEditActivity) getActivity()).getInviteText(InviteContentListener.CHANNEL_ID.SMS,
        new InviteContentListener() {
          @Override public void onMessage(String from, String sub, String body) {
            String msg = sub + '\n' + body;
            onContactsSelected(msg);
          }

          @Override public void onError(String msg) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
          }
        });
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_contacts, container, false);
    nextButton = (Button) rootView.findViewById(R.id.action_next);
    nextClickListener = new View.OnClickListener() {
      @Override public void onClick(View v) {
        performNextAction();
      }
    };
    mContactsList = (ListView) rootView.findViewById(R.id.contactList);
    mContactSearch = (SearchView) rootView.findViewById(R.id.contactSearch);
    // init is not called directly but passed to PermissionHelper with the contact permissions, so
    // the contact list, adapter and search wiring exist only after that callback runs.
    Runnable runnable = new Runnable() {
      @Override public void run() {
        init();
      }
    };
    PermissionHelper.getInstance()
        .requestPermissions(getActivity(), PermissionHelper.getInstance().getContactPermissions(), runnable);
    return rootView;
  }

  private void init() {
    try {
      getContactList();
    } catch (IOException exception) {
      exception.printStackTrace();
    }

    mContactListAdapter = new ContactListAdapter(getActivity(), contacts, pickedContacts);
    mContactsList.setAdapter(mContactListAdapter);

    mContactsList.setTextFilterEnabled(true);
    // Each text change filters again from the full contact list; submit returns false so the
    // SearchView keeps its default handling.
    mContactSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
      @Override public boolean onQueryTextSubmit(String query) {
        return false;
      }

      @Override public boolean onQueryTextChange(String newText) {
        filter(newText);
        return true;
      }
    });

    // Tapping the collapsed search view opens it for typing.
    mContactSearch.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        mContactSearch.setIconified(false);
      }
    });

    mContactsList.setOnItemClickListener(this);
    toggleNextButton();
  }

  /**
   * menuItem stays null until the options menu is created, hence the checks; the click listener is
   * attached each time the button becomes visible.
   */
  private void toggleNextButton() {
    if (totalCheckedItems <= 0) {
      nextButton.setVisibility(View.GONE);
      nextButton.setActivated(false);
      if (menuItem != null) menuItem.setVisible(false);
    } else {
      nextButton.setOnClickListener(nextClickListener);
      nextButton.setVisibility(View.VISIBLE);
      nextButton.setActivated(true);
      if (menuItem != null) menuItem.setVisible(true);
    }
  }

  @Override public void onAttach(Context context) {
    // Registers this fragment with the host so the activity can call onInsertInvites; a host of
    // any other type throws ClassCastException here.
    super.onAttach(context);
    ((MemberInviteAddEditActivity) context).setMemberInviteListener(this);
  }

  /**
   * Callback method to be invoked when an item in this AdapterView has been clicked.
   * <p/>
   * Implementers can call getItemAtPosition(position) if they need to access the data associated
   * with the selected item.
   *
   * @param parent The AdapterView where the click happened.
   * @param view The view within the AdapterView that was clicked (this will be a view provided by the adapter)
   * @param position The position of the view in the adapter.
   * @param id The row id of the item that was clicked.
   */
  @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Flips the tapped row's checkbox and updates the picked list to match; the contact is taken
    // from the adapter's current, possibly filtered, list at that position.
    ZenberelListItemWithImageAndCheckBox itemCard = (ZenberelListItemWithImageAndCheckBox) view;
    CheckBox rightView = itemCard.rightView;
    boolean toBeChecked = !rightView.isChecked();
    rightView.setChecked(toBeChecked);
    ContactListAdapter.Contact contact = (ContactListAdapter.Contact) parent.getItemAtPosition(position);
    if (toBeChecked) {
      ++totalCheckedItems;
      pickedContacts.add(contact);
    } else {
      --totalCheckedItems;
      // remove uses Contact.equals, so it drops the entry with the same name and number.
      pickedContacts.remove(contact);
    }
    toggleNextButton();
    // Passes the same shared list again; notifyDataSetChanged redraws the rows so recycled views
    // show the right check marks.
    mContactListAdapter.setPickedContacts(pickedContacts);
    mContactListAdapter.notifyDataSetChanged();
  }

  @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    inflater.inflate(R.menu.menu_next, menu);
    menuItem = menu.findItem(R.id.action_next);
    // Hidden at first; toggleNextButton shows it once a contact is picked.
    menuItem.setVisible(false);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.action_next) {
      performNextAction();
      return true;
    }
    return false;
  }

  @Override public void onInsertInvites(TeamHeaderInfo selectedTeam, boolean pending) {
    // Turns each picked contact into an invite entry for the chosen team; Email is the empty
    // string set when the contacts were read.
    MemberInviteWithContacts mem = new MemberInviteWithContacts();
    mem.Contacts = new ArrayList<>();
    mem.TeamID = selectedTeam.TeamID;
    for (ContactListAdapter.Contact c : pickedContacts) {
      MemberInviteContact mi = new MemberInviteContact();
      mi.FirstName = c.firstName;
      mi.LastName = c.lastName;
      mi.Email = c.email;
      mi.MobilePhone = c.phoneNumber;
      mem.Contacts.add(mi);
    }

    mDataManager.InsertMemberInviteWithContacts(mem, pending, new ResponseListener<Boolean>() {
      @Override public void onErrorResponse(VolleyError error) {
        Log.d("SocialContactFragment", "Error: " + error.getLocalizedMessage());
        ErrorHelper.defaultDataFetchFailed(SocialContactFragment.this, error);
      }

      @Override public void onResponse(Boolean status) {
        Log.d("SocialContactFragment", "onResponse(): " + status.toString());
      }
    });
    // Runs right after the request is given to the data manager, before any response, so the
    // selection is cleared whether the insert succeeds or fails.
    clearSelection();
  }

  /**
   * Resets the counter and the shared picked list together, keeping the Next controls and the
   * adapter's check marks in step.
   */
  private void clearSelection() {
    totalCheckedItems = 0;
    pickedContacts.clear();
    toggleNextButton();
    mContactListAdapter.setPickedContacts(pickedContacts);
    mContactListAdapter.notifyDataSetChanged();
  }
}
