/*
 * Subclass of MainActivity that creates the user session, reads launch extras into the parent's
 * fields and, once the layout is set, binds the toolbar, drawer and navigation views before
 * running the parent's setup steps. In onCreate it registers with its own OnViewChangedNotifier,
 * then sets activity_main; every setContentView overload fires that notifier, which calls
 * onViewChanged. Replacing the intent through setIntent reads its extras again.
 */
package com.peltezo.barge.controller.page.home;

import android.content.Intent;
import android.os.Bundle;
import com.google.android.material.appbar.AppBarLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import com.peltezo.barge.R;
import com.peltezo.barge.view.ScrollControlCoordinatorLayout;

import java.util.HashMap;
import java.util.Map;

import com.peltezo.barge.controller.AppPreferences;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;

public final class MainActivity_
    extends MainActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();
    private final Map<Class<?>,Object> instanceCache = new HashMap<Class<?>,Object> ();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Session creation, listener registration and the extras all happen before the parent's
        // onCreate, so the parent already sees them; registration needs this notifier to be the
        // current one.
        OnViewChangedNotifier previousScope = OnViewChangedNotifier.replaceNotifier(viewInjector);
        initialize(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousScope);
        // Runs after the previous notifier is restored, but this activity is already registered
        // with its own notifier, so the layout change still reaches onViewChanged.
        setContentView(R.layout.activity_main);
    }

    private void initialize(Bundle savedInstanceState) {
        userSession = AppPreferences.factory.create(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readIntentExtras();
    }

    private void readIntentExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ == null) {
            return ;
        }
        // Each field changes only when its key is present, so a missing key keeps the field's
        // current value; this matters when setIntent delivers a second intent lacking some keys.
        if (extras_.containsKey("refresh")) {
            refresh = (extras_.getInt("refresh"));
        }
        if (extras_.containsKey("language")) {
            language = (extras_.getInt("language"));
        }
        if (extras_.containsKey("receivePush")) {
            receivePush = (extras_.getInt("receivePush"));
        }
        if (extras_.containsKey("MessageType")) {
            messageType = (extras_.getString("MessageType"));
        }
        if (extras_.containsKey("terminalid")) {
            terminalId = (extras_.getString("terminalid"));
        }
        if (extras_.containsKey("contentid")) {
            contentId = (extras_.getString("contentid"));
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Delegates to the activity's own lookup, so it finds views only after a content view is
        // set.
        return ((T) super.findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews finder) {
        coordinatorLayout = ((ScrollControlCoordinatorLayout) finder.internalFindViewById(R.id.coordinatorLayout));
        toolbar = ((Toolbar) finder.internalFindViewById(R.id.toolbar));
        appBarLayout = ((AppBarLayout) finder.internalFindViewById(R.id.appBarLayout));
        drawerLayout = ((DrawerLayout) finder.internalFindViewById(R.id.drawer_layout));
        navMainRecyclerView = ((RecyclerView) finder.internalFindViewById(R.id.nav_main_recycler_view));
        navFooterRecyclerView = ((RecyclerView) finder.internalFindViewById(R.id.nav_footer_recycler_view));
        // The setup steps run only after every view field above has been assigned.
        setupToolbar();
        setupDrawer();
        setupNavigation();
        setupFooter();
        setupListeners();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        readIntentExtras();
    }

}
