/*
 * Shows a barge's containers split over two tabs, discharge first and load second, in a ViewPager.
 * The screen is opened either with one job under the BargeJobs extra or with a whole call under
 * BargeCall. With a call, the containers of every job that has a container list are merged into
 * the two lists. bindData fills loadCntrs and dischargeCntrs, and the pager adapter reads those
 * fields when it builds each page rather than when it is created. When there is nothing to
 * discharge, the pager opens on the load tab.
 */
package com.peltezo.barge.controller.page.bargecheck;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.peltezo.barge.R;
import com.peltezo.barge.model.BargeCallJson;

import java.util.ArrayList;

import unnamed.BargeCheckContainerBinding;
import unnamed.BargeCheckListFragment;

public class BargeCheckContainerActivity extends AppCompatActivity {
    /**
     * Raw lists of containers. Each starts empty in bindData and is then either replaced by a
     * job's own list or filled by addAll.
     */
    public ArrayList loadCntrs, dischargeCntrs;
    public ArrayList jobsWithCntrs;
    public BargeCallJson.BargeJob bargeJob;
    public BargeCallJson.BargeCallItem bargeCall;
    public BargeCheckContainerBinding binding = null;

    public void bindData(){
        // One of the two extras must be present, because the title falls back to bargeJob.id when
        // BargeCall is absent.
        bargeJob = getIntent().getParcelableExtra("BargeJobs");
        bargeCall = getIntent().getParcelableExtra("BargeCall");
        loadCntrs = new ArrayList<>();
        dischargeCntrs = new ArrayList<>();
        jobsWithCntrs = new ArrayList<>();
        setSupportActionBar(binding.toolbar);


        if(bargeCall != null) {
            super.setTitle(bargeCall.bargeVoyage + " " + getString(R.string.barge_check__container_summary));
        }else {
            super.setTitle(bargeJob.id + " " + getString(R.string.barge_check__container_summary));
        }


        final ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }


        // Tab order must match ContainerPagerAdapter.getItem: index 0 is discharge and index 1 is
        // load.
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(getString(R.string.barge_check__tab_desc)));

        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(getString(R.string.barge_check__tab_load)));

        binding.tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        final ViewPager viewPager = findViewById(R.id.pager);

        // The page count comes from the two tabs just added.
        final ContainerPagerAdapter containerPagerAdapter = new ContainerPagerAdapter(getSupportFragmentManager(),binding.tabLayout.getTabCount());
        viewPager.setAdapter(containerPagerAdapter);
        // The page listener moves the tab indicator on swipes, and the tab listener below moves
        // the pager on taps, which keeps the two in step.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(binding.tabLayout));

        binding.tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        if(bargeJob != null && bargeJob.bargeCntrs != null) {
            // A job counts as discharge only when it has no load request and at least one
            // discharge request; every other job, including 0 and 0, goes to load. A job with no
            // container list leaves both lists empty, as the barge-call path below does.
            if (bargeJob.loadRequest == 0 && bargeJob.discRequest > 0) {
                // The job's own list object is used here, not a copy.
                dischargeCntrs = bargeJob.bargeCntrs;
            } else {
                loadCntrs = bargeJob.bargeCntrs;
            }
        }
        if(bargeCall != null) {
            // Jobs without a container list are skipped, so addAll below never receives null.
            for (BargeCallJson.BargeJob job: bargeCall.bargeJobs) {
                if (job.bargeCntrs != null) {
                    jobsWithCntrs.add(job);
                }
            }

            // Example: a job with loadRequest 0 and discRequest 4 adds its containers to
            // discharge, while one with loadRequest 2 and discRequest 4 adds them to load.
            for (BargeCallJson.BargeJob job: (ArrayList<BargeCallJson.BargeJob>)jobsWithCntrs) {

                if (job.loadRequest == 0 && job.discRequest > 0) {
                    dischargeCntrs.addAll(job.bargeCntrs);
                }
                else {
                    loadCntrs.addAll(job.bargeCntrs);
                }
            }
        }
        // Example: if every job in a call has a load request, discharge stays empty, so the pager
        // opens on page 1.
        if(dischargeCntrs.size() == 0){
            viewPager.setCurrentItem(1);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding =BargeCheckContainerBinding.inflate(getLayoutInflater());
        this.setContentView(this.binding.getRoot());

        bindData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Released so this field no longer holds the destroyed activity's views.
        this.binding = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds one BargeCheckListFragment per tab from the current list fields. Positions other than
     * 0 and 1 yield null.
     */
    public class ContainerPagerAdapter extends FragmentPagerAdapter {
        public int pageCount;

        public ContainerPagerAdapter(androidx.fragment.app.FragmentManager fm, int count) {
            super(fm);
            pageCount = count;
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch(position){
                case 0:
                    //discharge
                    fragment = BargeCheckListFragment.newInstance(dischargeCntrs);
                    break;
                case 1:
                    //load
                    fragment = BargeCheckListFragment.newInstance(loadCntrs);
                    break;
            }
            return fragment;
        }
    }
}
