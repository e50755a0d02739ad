/*
 * Wires StowageVoyageFragment to its layout and arguments. The builder stores the barge id and
 * time window in an argument bundle. onCreate copies them into fields along with userSession, and
 * registers this fragment with a notifier swapped in only for that call. onCreateView inflates the
 * layout when the parent returns no view, and onViewCreated then fires onViewChanged.
 * onViewChanged looks up the views, attaches the submit click and calls initViews, and
 * onDestroyView drops every view reference.
 */
package com.peltezo.barge.controller.page.stowage;

import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.peltezo.barge.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.OnViewChangedNotifier;
import com.peltezo.barge.controller.AppPreferences;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;

public final class StowageVoyageFragment_ extends StowageVoyageFragment implements HasViews,OnViewChangedListener {
	private View rootView;

	private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();
	private final Map<Class<?>, Object> objectMap = new HashMap<>();

	/**
	 * Runs inside the notifier scope that onCreate swaps in, so the registration attaches this
	 * fragment to injectionHelper.
	 */
	private void initDependencies(Bundle savedInstanceState) {
        userSession = AppPreferences.factory.create(getActivity());
		OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadArguments();
    }

	/**
	 * Creates the fragment with its barge id and window passed as arguments.
	 */
	public static StowageVoyageFragment_.StowageVoyageFragmentBuilder builder() {
		return new StowageVoyageFragment_.StowageVoyageFragmentBuilder();
	}

	/**
	 * Keys carry an m prefix, unlike the activity's extras. A key missing from the bundle leaves
	 * its field at the earlier value, which is null on first creation.
	 */
	private void loadArguments() {
        Bundle extras_ = getArguments();
        if (extras_!= null) {
            if (extras_.containsKey("mBargeId")) {
                this.bargeId = extras_.getString("mBargeId");
            }
            if (extras_.containsKey("mStartTime")) {
                this.startTime = extras_.getString("mStartTime");
            }
            if (extras_.containsKey("mEndTime")) {
                this.endTime = extras_.getString("mEndTime");
            }
            if (extras_.containsKey("mStartDate")) {
                this.startDate = extras_.getString("mStartDate");
            }
            if (extras_.containsKey("mEndDate")) {
                this.endDate = extras_.getString("mEndDate");
            }
        }
    }

	@Override
	public <T extends View> T internalFindViewById(int id) {
		// Lookups before onCreateView or after onDestroyView return null.
		if (this.rootView == null) {
			return null;
		}
		return (T) this.rootView.findViewById(id);
	}

	@Override
	public void onViewChanged(HasViews finder) {
		loadingProgress = (ProgressBar) finder.internalFindViewById(R.id.loading_progress);
		refreshLayout = (SwipeRefreshLayout) finder.internalFindViewById(R.id.refresh_layout);
		emptyView = (TextView) finder.internalFindViewById(android.R.id.empty);
		voyageRecyclerView = (RecyclerView) finder.internalFindViewById(R.id.voyage_recycler_view);
		submitButton = (Button) finder.internalFindViewById(R.id.btn_submit);
		selectVoyageMessage = (TextView) finder.internalFindViewById(R.id.message_select_voyage);
		// The click listener is attached only when the layout has the button.
		if (submitButton != null) {
			submitButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
                    StowageVoyageFragment_.this.submitVoyages(view);
				}
			});
		}
		// initViews runs for each new view, so every new RecyclerView gets a fresh adapter and
		// decoration.
		initViews();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		OnViewChangedNotifier previousInjectionScope = OnViewChangedNotifier.replaceNotifier(injectionHelper);
		initDependencies(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousInjectionScope);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Falls back to inflating the fragment's own layout when the parent returns no view.
		this.rootView = super.onCreateView(inflater, container, savedInstanceState);
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_stowage_voyage, container, false);
		}
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The field references are cleared along with the view; onViewChanged looks them up again
		// for the next view.
		this.rootView = null;
		loadingProgress = null;
		refreshLayout = null;
		emptyView = null;
		voyageRecyclerView = null;
		submitButton = null;
		selectVoyageMessage = null;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Fires onViewChanged once the view exists, which is before onResume uses the views.
		injectionHelper.notifyViewChanged(this);
	}

	public static class StowageVoyageFragmentBuilder extends FragmentBuilder<StowageVoyageFragment_.StowageVoyageFragmentBuilder, com.peltezo.barge.controller.page.stowage.StowageVoyageFragment> {

		/**
		 * Only setters that were called put keys in the bundle. The others stay absent, so
		 * loadArguments leaves those fields null.
		 */
		public StowageVoyageFragment build() {
			StowageVoyageFragment_ fragment_ = new StowageVoyageFragment_();
			fragment_.setArguments(this.args);
			return fragment_;
		}

		/**
		 * Each setter writes one m-prefixed key that loadArguments reads back.
		 */
		public StowageVoyageFragment_.StowageVoyageFragmentBuilder bargeId(String bargeId) {
			this.args.putString("mBargeId", bargeId);
			return this;
		}

		public StowageVoyageFragment_.StowageVoyageFragmentBuilder startTime(String startTime) {
			this.args.putString("mStartTime", startTime);
			return this;
		}

		public StowageVoyageFragment_.StowageVoyageFragmentBuilder endTime(String endTime) {
			this.args.putString("mEndTime", endTime);
			return this;
		}

		public StowageVoyageFragment_.StowageVoyageFragmentBuilder startDate(String startDate) {
			this.args.putString("mStartDate", startDate);
			return this;
		}

		public StowageVoyageFragment_.StowageVoyageFragmentBuilder endDate(String endDate) {
			this.args.putString("mEndDate", endDate);
			return this;
		}
	}
}
