/*
 * Shows the containers of either a whole barge call or a single job in two tabs, discharge and
 * loading. initViews reads whichever parcelable extra the caller supplied, titles the screen from
 * the call's voyage or else the job id, and links tabs and pager in both directions. It then sorts
 * containers into the two lists by each job's loading and discharge request counts. The pager
 * adapter's getItem reads those list fields when it builds a page, and when there is nothing to
 * discharge the pager starts on the loading tab.
 */
package com.peltezo.barge.controller.page.dcr;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.peltezo.barge.R;
import com.peltezo.barge.controller.page.BaseActivity;
import com.peltezo.barge.model.BargeCallJson.BargeCallItem;
import com.peltezo.barge.model.BargeCallJson.BargeJob;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.DcrContainerBinding;

public class DcrContainerActivity extends BaseActivity {

    public DcrContainerBinding binding = null;

    /**
     * Containers to load and to discharge; both start empty and are handed to
     * DcrContainerListFragment by the pager adapter.
     */
    public ArrayList loadingList;
    public ArrayList dischargeList;

    public BargeJob bargeJob;
    public BargeCallItem bargeCall;
    /**
     * Jobs of the barge call whose bargeCntrs is not null; used only as the source for sorting
     * containers into the two lists.
     */
    public ArrayList jobsWithContainers;

    // --------------------------------------------------------------------------------------------

    @SuppressWarnings("ConstantConditions")
    public void initViews() {
        Intent intent = getIntent();
        // Extra keys differ by caller: "BargeJobs" holds a single job sent by
        // DcrJobDetailActivity, "BargeCall" the whole call sent by DcrDetailActivity.
        bargeJob = intent.getParcelableExtra("BargeJobs");
        bargeCall = intent.getParcelableExtra("BargeCall");
        loadingList = new ArrayList();
        dischargeList = new ArrayList();

        jobsWithContainers = new ArrayList();

        setSupportActionBar(binding.toolbar);
        if (bargeCall != null) {
            // The voyage is used when a call was passed; otherwise the job's id is read, so a job
            // extra must then be present.
            super.setTitle(bargeCall.bargeVoyage + " " + getString(R.string.barge_check__container_summary));
        } else {
            super.setTitle(bargeJob.id + " " + getString(R.string.barge_check__container_summary));
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        final TabLayout tabs = binding.tabs;
        // Tab order must match TabPagerAdapter.getItem: discharge first, loading second.
        tabs.addTab(tabs.newTab().setText(getString(R.string.barge_check__tab_desc)));
        tabs.addTab(tabs.newTab().setText(getString(R.string.barge_check__tab_load)));
        tabs.setTabGravity(TabLayout.GRAVITY_FILL);

        final ViewPager viewPager = findViewById(R.id.pager);
        // The page count comes from the tab count, 2, so the pager has exactly one page per tab.
        final TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), tabs.getTabCount());
        viewPager.setAdapter(adapter);
        // Swiping the pager moves the tab indicator, and the listener below makes tapping a tab
        // move the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabs));
        tabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });

        if (bargeJob != null && bargeJob.bargeCntrs != null) {
            // A job counts as loading when loadRequest is non-zero or discRequest is zero or less;
            // only loadRequest 0 with discRequest above 0 counts as discharge. Example: load 0,
            // disc 3 goes to discharge; load 2, disc 5 goes to loading; load 0, disc 0 goes to
            // loading.
            if (bargeJob.loadRequest != 0 || bargeJob.discRequest <= 0) {
                // Replaces the list with the job's own list; a job without one keeps both empty.
                loadingList = bargeJob.bargeCntrs;
            } else {
                dischargeList = bargeJob.bargeCntrs;
            }
        }

        if (bargeCall != null) {
            // bargeJobs is iterated without a null check, so a call passed here must carry a job
            // list.
            for (BargeJob job : bargeCall.bargeJobs) {
                if (job.bargeCntrs != null) {
                    jobsWithContainers.add(job);
                }
            }
            for (Iterator iterator = jobsWithContainers.iterator(); iterator.hasNext(); ) {
                BargeJob job = (BargeJob) iterator.next();
                if (job.loadRequest != 0 || job.discRequest <= 0) {
                    // For a call, each job's containers are appended with addAll, so one list can
                    // hold containers of several jobs in job order.
                    loadingList.addAll(job.bargeCntrs);
                } else {
                    dischargeList.addAll(job.bargeCntrs);
                }
            }
        }
        // Page 1 is the loading tab, so with an empty discharge list the screen opens on loading
        // instead.
        if (dischargeList.size() == 0) viewPager.setCurrentItem(1);

    }

    // --------------------------------------------------------------------------------------------

    public class TabPagerAdapter extends FragmentPagerAdapter {
        /**
         * Page count reported to the pager; getItem builds pages only for positions 0 and 1.
         */
        public int pageCount;

        public TabPagerAdapter(FragmentManager fm, int pageCount) {
            super(fm);
            this.pageCount = pageCount;
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 is discharge and 1 is loading, matching the tab order; each call builds a
            // new fragment over the current value of the list field.
            switch (position) {
                case 0:
                    return DcrContainerListFragment.newInstance(dischargeList);
                case 1:
                    return DcrContainerListFragment.newInstance(loadingList);
                default:
                    return null;
            }

        }
    }

    // --------------------------------------------------------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DcrContainerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        binding = null;
    }

    // --------------------------------------------------------------------------------------------

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
