package com.zenberel.android.ui.activities;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.zenberel.android.R;
import com.zenberel.android.ui.fragments.seasonticketadmin.AdminsFragment;
import com.zenberel.android.ui.fragments.seasonticketadmin.MemberInvitesFragment;
import com.zenberel.android.ui.fragments.seasonticketadmin.PaymentsFragment;
import com.zenberel.android.ui.fragments.seasonticketadmin.SeasonTicketsFragment;

/**
 * Season ticket administration of one team and year: tickets, invites, payments and ticket
 * administrators as tabs. Every tab gets the TEAM and YEAR extras as its arguments.
 */
public class SeasonTicketAdminActivity extends ZenberelBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabs);
        setTitle(getString(R.string.season_tickets) + " " + getIntent().getLongExtra("YEAR", 0));

        ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(new SeasonTicketAdminAdapter(getSupportFragmentManager()));
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);

        // The caller reloads its yearly summary on RESULT_OK, so edits made here show up there.
        setResult(RESULT_OK);
    }

    private class SeasonTicketAdminAdapter extends FragmentPagerAdapter {

        SeasonTicketAdminAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            switch (position) {
                case 0:
                    fragment = new SeasonTicketsFragment();
                    break;
                case 1:
                    fragment = new MemberInvitesFragment();
                    break;
                case 2:
                    fragment = new PaymentsFragment();
                    break;
                default:
                    fragment = new AdminsFragment();
                    break;
            }
            fragment.setArguments(getIntent().getExtras());
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return getString(R.string.season_tickets);
                case 1:
                    return getString(R.string.drawer_item_members);
                case 2:
                    return getString(R.string.drawer_item_payments);
                default:
                    return getString(R.string.drawer_item_admins);
            }
        }

        @Override
        public int getCount() {
            return 4;
        }
    }
}
