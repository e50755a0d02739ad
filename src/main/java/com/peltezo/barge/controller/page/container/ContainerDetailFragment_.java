/*
 * Generated subclass that supplies ContainerDetailFragment with its container number and view
 * references. The builder stores the number under "containerNo", and onCreate copies it into
 * containerNo before the base onCreate runs. onCreateView inflates fragment_container_detail when
 * the base class returns no view. onViewCreated notifies the listener, so onViewChanged binds the
 * view fields and switches to the loading state. onDestroyView clears the root and every view
 * field, so they are non-null only between onViewCreated and onDestroyView.
 */
package com.peltezo.barge.controller.page.container;

import android.os.Bundle;
import androidx.appcompat.widget.LinearLayoutCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.peltezo.barge.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;

public final class ContainerDetailFragment_
    extends ContainerDetailFragment
    implements HasViews, OnViewChangedListener
{
    private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> objectMap = new HashMap<Class<?>, Object>();
    private View rootView;

    private void initComponents(Bundle savedInstanceState) {
        // Registers with the notifier that onCreate made current, so onViewChanged later receives
        // this fragment's notifications.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readArguments();
    }

    public static ContainerDetailFragment_ .ContainerDetailFragmentBuilder builder() {
        return new ContainerDetailFragment_ .ContainerDetailFragmentBuilder();
    }

    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("containerNo")) {
                // This argument key differs from the "container_no" intent extra that the activity
                // reads.
                containerNo = args.getString("containerNo");
            }
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView there is nothing to search, so null is
        // returned.
        if (rootView == null) {
            return null;
        }
        return ((T) rootView.findViewById(id));
    }

    @Override
    public void onViewChanged(final HasViews injector) {
        // Each lookup searches rootView; an id missing from the layout leaves its field null.
        loadingProgress = ((ProgressBar) injector.internalFindViewById(R.id.loading_progress));
        containerNoView = ((TextView) injector.internalFindViewById(R.id.container_no));
        shippingLineView = ((TextView) injector.internalFindViewById(R.id.shipping_line));
        sizeTypeView = ((TextView) injector.internalFindViewById(R.id.sizeType));
        statusView = ((TextView) injector.internalFindViewById(R.id.status));
        terminalView = ((TextView) injector.internalFindViewById(R.id.terminal));
        locationView = ((TextView) injector.internalFindViewById(R.id.location));
        emptyView = ((TextView) injector.internalFindViewById(R.id.empty));
        contentLayout = ((LinearLayout) injector.internalFindViewById(R.id.content));
        holdConditionView = ((TextView) injector.internalFindViewById(R.id.hold_condition));
        holdConditionLayout = ((LinearLayoutCompat) injector.internalFindViewById(R.id.hold_condition_layout));
        holdConditionWarningView = ((TextView) injector.internalFindViewById(R.id.hold_condition_warning_txt));
        // Runs after all the fields are set, because showLoading touches three of them.
        showLoading();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousScope = OnViewChangedNotifier.replaceNotifier(injectionHelper);
        initComponents(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousScope);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // When the base class provides no view, the layout is inflated here without attaching it
        // to the container.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_container_detail, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        // Drops references to the destroyed view hierarchy; onResume comes after the view is
        // recreated and rebound, so it sees the new views.
        loadingProgress = null;
        containerNoView = null;
        shippingLineView = null;
        sizeTypeView = null;
        statusView = null;
        terminalView = null;
        locationView = null;
        emptyView = null;
        contentLayout = null;
        holdConditionView = null;
        holdConditionLayout = null;
        holdConditionWarningView = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged after the base class has handled the view, binding the fields
        // against the rootView saved in onCreateView.
        injectionHelper.notifyViewChanged(this);
    }

    public static class ContainerDetailFragmentBuilder
        extends FragmentBuilder<ContainerDetailFragment_ .ContainerDetailFragmentBuilder, ContainerDetailFragment>
    {


        public ContainerDetailFragment build() {
            ContainerDetailFragment_ fragment_ = new ContainerDetailFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public ContainerDetailFragment_ .ContainerDetailFragmentBuilder withContainerNo(String containerNo) {
            // Returns the builder for chaining; without this call containerNo stays null and is
            // sent as null in the request.
            args.putString("containerNo", containerNo);
            return this;
        }

    }

}
