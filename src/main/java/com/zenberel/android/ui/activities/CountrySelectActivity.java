/*
 * Shows a list of countries and reports the tapped one to a static Callbacks delegate before
 * finishing. The COUNTRIES_WITH_CLUBS_ONLY extra chooses whether DataManager loads all countries
 * or only those with clubs. A non-empty result is kept in static fields shared by every instance,
 * so later openings in the same mode skip the request. Typing in the edit text runs a
 * case-insensitive prefix filter over that static list, not over what the adapter currently shows.
 */
package com.zenberel.android.ui.activities;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.text.AfterTextChangedWatcher;
import com.zenberel.android.ui.widget.GenericBaseAdapter;
import com.zenberel.android.ui.widget.ZenberelListItemSingleTextRow;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.viewmodels.CountryForSelectList;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class CountrySelectActivity extends ZenberelBaseActivity implements AdapterView.OnItemClickListener, ResponseListener<List<CountryForSelectList>>, GenericBaseAdapter.ViewProvider<CountryForSelectList> {
	/**
	 * Static cache filled by the last non-empty response, together with the mode it was loaded for.
	 * While it is set for the requested mode, onCreate shows it without making a request.
	 */
	private static List<CountryForSelectList> sCountries;
	/**
	 * Records which mode sCountries was loaded for, so a cached list from the other mode can be
	 * detected and dropped.
	 */
	private static boolean sCountriesWithClubsOnly;
	private boolean mCountriesWithClubsOnly;
	private CountryAdapter mAdapter;

	@Inject
	DataManager mDataManager;

	private static Callbacks sCallbacks;
	private EditText mEditText;

	/**
	 * A null delegate is ignored, so a delegate, once set, stays in the static field for all later
	 * instances until another non-null one replaces it.
	 */
	public static void setDelegate(Callbacks delegate) {
		if (delegate != null) {
			sCallbacks = delegate;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTitle(R.string.title_country);
		setContentView(R.layout.activity_country_select);

		ListView listview = (ListView) findViewById(R.id.list);

		mAdapter = new CountryAdapter();
		mAdapter.setViewProvider(this);

		listview.setAdapter(mAdapter);
		listview.setOnItemClickListener(this);

		boolean countriesWithClubsOnly = getIntent().getBooleanExtra("COUNTRIES_WITH_CLUBS_ONLY", false);
		mCountriesWithClubsOnly = countriesWithClubsOnly;

		// A list cached for the other mode is discarded; for example, a list cached with
		// clubs-only false is cleared when the activity opens with true, and a new request is
		// made.
		if (sCountries != null && sCountriesWithClubsOnly != countriesWithClubsOnly) {
			sCountries = null;
		}

		if (sCountries == null) {
			if (countriesWithClubsOnly) {
				mDataManager.getAllCountriesWithClubsForSelectList(this);
			} else {
				mDataManager.getAllCountriesForSelectList(this);
			}
		} else {
			mAdapter.setItems(sCountries);
		}

		mEditText = (EditText) findViewById(R.id.edittext);

		mEditText.addTextChangedListener(new AfterTextChangedWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				mAdapter.getFilter().filter(s);
			}
		});
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		ErrorHelper.defaultDataFetchFailed(this, error);
	}

	@Override
	public void onResponse(List<CountryForSelectList> countries) {
		// Null or empty results are neither cached nor shown, so the next opening requests again.
		if (countries != null && !countries.isEmpty()) {
			sCountries = countries;
			sCountriesWithClubsOnly = mCountriesWithClubsOnly;
			mAdapter.setItems(sCountries);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position, final long id) {
		// The row is read from the adapter's current, possibly filtered, items. Without a delegate
		// the tap still hides the keyboard and finishes, but reports nothing.
		if (sCallbacks != null) {
			sCallbacks.countrySelected(mAdapter.getItem(position));
		}

		hideSoftwareKeyboard(mEditText);

		finish();
	}

	@Override
	public View viewForItem(View convertView, ViewGroup parent, CountryForSelectList item) {
		TextView textView = (TextView) convertView;

		// A recycled view is reused; otherwise a single-text row is created, so every view this
		// method returns is a TextView.
		if (convertView == null) {
			textView = new ZenberelListItemSingleTextRow(this);
		}

		textView.setText(item.Name);

		return textView;
	}

	public interface Callbacks {
		void countrySelected(CountryForSelectList selected);
	}

	private class CountryAdapter extends GenericBaseAdapter<CountryForSelectList> implements Filterable {
		@Override
		public Filter getFilter() {
			return new Filter() {
				@Override
				protected void publishResults(CharSequence constraint, FilterResults results) {
					// Replaces the adapter's items with the filtered list; an empty query matches
					// every country, because every name starts with "", which restores the full
					// list.
					setItems((List<CountryForSelectList>) results.values);
				}

				@Override
				protected FilterResults performFiltering(CharSequence constraint) {
					List<CountryForSelectList> filtered = new ArrayList<CountryForSelectList>();

					final String lowerCaseFilterString = constraint.toString().toLowerCase();

					// Countries may not have been loaded yet
					if (sCountries != null) {
						for (CountryForSelectList country : sCountries) {
							// Both sides are lower-cased, so "sw" matches "Sweden" and
							// "Switzerland" but not a name that has "sw" only in the middle.
							if (country.Name.toLowerCase().startsWith(lowerCaseFilterString.toString().toLowerCase())) {
								filtered.add(country);
							}
						}
					}

					FilterResults filteredResults = new FilterResults();
					// The count is set alongside the values, but publishResults reads only the
					// values.
					filteredResults.count = filtered.size();
					filteredResults.values = filtered;
					return filteredResults;
				}
			};
		}
	}
}
