/*
 * Gives the vessel result fragment its arguments and view bindings. The static builder puts four
 * strings into the fragment arguments, and onCreate reads them back into the parent's fields
 * inside this instance's own notifier scope. onCreateView inflates fragment_vessel_result unless
 * the parent returns a view. onViewCreated then fires onViewChanged, which binds every view field
 * and calls loadVesselResults. As a result, each new view triggers a fresh request, and
 * onDestroyView clears the references so the old view is not held.
 */
package com.peltezo.barge.controller.page.vessel;

import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltezo.barge.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VesselResultFragment_ extends VesselResultFragment implements HasViews, OnViewChangedListener {
    private View rootView;
    private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> injectedObjects = new HashMap<Class<?>, Object>();

    /**
     * Must run while injectionHelper is the current notifier, which onCreate arranges, so this
     * fragment registers with its own helper.
     */
    private void setupWithBundle(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readArguments();
    }

    public static VesselResultFragmentBuilder builder() {
        return new VesselResultFragmentBuilder();
    }

    /**
     * Keys match the builder setters exactly. A missing key leaves its field unchanged, and a null
     * bundle changes nothing.
     */
    private void readArguments() {
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            if (bundle.containsKey("terminalId")) {
                terminalId = bundle.getString("terminalId");
            }
            if (bundle.containsKey("vesselCode")) {
                vesselCode = bundle.getString("vesselCode");
            }
            if (bundle.containsKey("shippingLineCode")) {
                shippingLineCode = bundle.getString("shippingLineCode");
            }
            if (bundle.containsKey("vesselName")) {
                vesselName = bundle.getString("vesselName");
            }
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // rootView is null before onCreateView and after onDestroyView; lookups in either window
        // return null.
        if (rootView == null) {
            return null;
        }
        return (T) rootView.findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        recyclerView = (RecyclerView) finder.internalFindViewById(R.id.vessel_recycler_view);
        progressBar = (ProgressBar) finder.internalFindViewById(R.id.loading_progress);
        containerNoText = (TextView) finder.internalFindViewById(R.id.container_no);
        emptyView = (TextView) finder.internalFindViewById(android.R.id.empty);
        headerLayout = (LinearLayout) finder.internalFindViewById(R.id.headerLayout);
        vesselCodeText = (TextView) finder.internalFindViewById(R.id.txtVesselCode);
        recordCountText = (TextView) finder.internalFindViewById(R.id.txt_record_count);
        footerLayout = (RelativeLayout) finder.internalFindViewById(R.id.footer_text);
        lastUpdateText = (TextView) finder.internalFindViewById(R.id.txtLastUpdate);
        // Called last because it uses recyclerView, progressBar and emptyView, which are bound
        // just above. A view recreated after onDestroyView binds again and sends a new request.
        loadVesselResults();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is restored after super.onCreate so only this fragment's setup
        // uses injectionHelper.
        OnViewChangedNotifier previousScope = OnViewChangedNotifier.replaceNotifier(injectionHelper);
        setupWithBundle(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousScope);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A base Fragment created without a layout id returns null here, so the fallback inflation
        // supplies the view. attachToRoot is false because the fragment manager adds the view to
        // the container.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_vessel_result, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        recyclerView = null;
        progressBar = null;
        containerNoText = null;
        emptyView = null;
        headerLayout = null;
        vesselCodeText = null;
        recordCountText = null;
        footerLayout = null;
        lastUpdateText = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifying here, after rootView is set by onCreateView, lets internalFindViewById find
        // the views.
        injectionHelper.notifyViewChanged(this);
    }

    public static class VesselResultFragmentBuilder extends FragmentBuilder<VesselResultFragmentBuilder, VesselResultFragment> {
        public VesselResultFragment build() {
            // build() returns an instance of this class rather than the plain parent, so argument
            // reading, view binding and the request in onViewChanged all happen.
            VesselResultFragment_ fragment_ = new VesselResultFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public VesselResultFragmentBuilder setTerminalId(String terminalId) {
            args.putString("terminalId", terminalId);
            return this;
        }

        public VesselResultFragmentBuilder setVesselCode(String vesselCode) {
            args.putString("vesselCode", vesselCode);
            return this;
        }

        public VesselResultFragmentBuilder setShippingLineCode(String shippingLineCode) {
            args.putString("shippingLineCode", shippingLineCode);
            return this;
        }

        public VesselResultFragmentBuilder setVesselName(String vesselName) {
            args.putString("vesselName", vesselName);
            return this;
        }
    }
}
