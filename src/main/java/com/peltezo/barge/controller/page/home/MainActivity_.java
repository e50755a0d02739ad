package com.peltezo.barge.controller.page.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import com.peltezo.barge.R;
import com.peltezo.barge.view.ScrollControlCoordinatorLayout;

import java.util.HashMap;
import java.util.Map;

import unnamed.UserSession;
import unnamed.InjectionScope;
import unnamed.ViewFinder;
import unnamed.ViewFinderHost;

/**
 * Subclass that reads intent extras into fields and injects views whenever content is set.
 */
public final class MainActivity_
    extends MainActivity
    implements ViewFinder, ViewFinderHost
{

    private final InjectionScope viewInjector = new InjectionScope();
    private final Map<Class<?>,Object> instanceCache = new HashMap<Class<?>,Object> ();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        InjectionScope previousScope = InjectionScope.enter(viewInjector);
        initialize(savedInstanceState);
        super.onCreate(savedInstanceState);
        InjectionScope.enter(previousScope);
        // The layout is set only after the previous scope is restored, and setContentView also
        // triggers view injection.
        setContentView(R.layout.activity_main);
    }

    private void initialize(Bundle savedInstanceState) {
        userSession = new UserSession(this);
        InjectionScope.register(this);
        // Extras are read before super.onCreate, so the parent's creation already sees these
        // fields.
        readIntentExtras();
    }

    private void readIntentExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ == null) {
            // With no extras at all every field keeps its earlier value.
            return ;
        }
        // Each key is checked first, so an absent key leaves the field unchanged rather than
        // setting it to 0 or null.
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
    public <T extends View> T findViewById(int id) {
        return ((T) super.findViewById(id));
    }

    @Override
    public void injectViews(ViewFinder finder) {
        coordinatorLayout = ((ScrollControlCoordinatorLayout) finder.findViewById(R.id.coordinatorLayout));
        toolbar = ((Toolbar) finder.findViewById(R.id.toolbar));
        appBarLayout = ((AppBarLayout) finder.findViewById(R.id.appBarLayout));
        drawerLayout = ((DrawerLayout) finder.findViewById(R.id.drawer_layout));
        navMainRecyclerView = ((RecyclerView) finder.findViewById(R.id.nav_main_recycler_view));
        navFooterRecyclerView = ((RecyclerView) finder.findViewById(R.id.nav_footer_recycler_view));
        // The setup methods run only after all view fields are assigned; their order here is the
        // order they are called.
        setupToolbar();
        setupDrawer();
        setupNavigation();
        setupFooter();
        setupListeners();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload re-injects views, so fields always point at the current
        // content.
        viewInjector.injectViews(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewInjector.injectViews(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewInjector.injectViews(this);
    }

    @Override
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        // A replacement intent overwrites only those fields whose keys it carries; others keep
        // values from the earlier intent.
        readIntentExtras();
    }

}
