/*
 * Builds the home screen's toolbar, drawer toggle, the two drawer lists and the initial grid, each
 * from its own setup method. Both drawer adapters get the activity as their listener, and the menu
 * items they hold come from inflateMenu. A chosen item lands in onNavigationItemSelected, which
 * closes the drawer and either calls showScreen, starting a new back-stack entry in main_content,
 * or leaves for another activity. onBackPressed pops those entries and, once none remain, restores
 * the app title and clears the drawer selection. The refresh, language and receivePush values
 * decide whether and what changeSetting sends.
 */
package com.peltezo.barge.controller.page.home;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;
import com.peltezo.barge.R;
import com.peltezo.barge.controller.page.barge.BargeIdSearchFragment_;
import com.peltezo.barge.controller.page.bargecheck.BargeCheckFragment_;
import com.peltezo.barge.controller.AppPreferences;
import com.peltezo.barge.controller.page.BaseActivity;
import com.peltezo.barge.controller.page.bargeId.BargeIdRequestFragment_;
import com.peltezo.barge.controller.page.hotline.HotlineFragment_;
import com.peltezo.barge.controller.page.container.ContainerDetailSearchFragment_;
import com.peltezo.barge.controller.page.notice.AnnouncementListFragment_;
import com.peltezo.barge.controller.page.notice.BargeNoticeListFragment_;
import com.peltezo.barge.controller.page.vessel.VesselSearchFragment_;
import com.peltezo.barge.controller.page.login.TutorialActivity_;
import com.peltezo.barge.controller.page.map.TerminalMapListFragment_;
import com.peltezo.barge.controller.page.setting.SettingFragment_;
import com.peltezo.barge.controller.page.stowage.StowageSearchFragment_;
import com.peltezo.barge.model.BargeAppResponse;
import com.peltezo.barge.view.ScrollControlCoordinatorLayout;
import com.peltezo.barge.view.navdrawer.NavDrawerFooterRecyclerViewAdapter;
import com.peltezo.barge.view.navdrawer.NavDrawerMainRecyclerViewAdapter;

import unnamed.ChangeSettingRequest;
import unnamed.DcrSearchFragment;
import unnamed.LocaleUtil;

/**
 * The home screen: toolbar, drawer (header, the screens of R.menu.main_nav_list, the footer) and the
 * home grid in main_content. A drawer or grid item shows its screen in main_content; back returns
 * to the grid. Restarted by Settings with refresh (1 language, 2 push), language and receivePush,
 * it sends the device's settings to the app host.
 */
public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {
    /** Language codes the app host takes, by the language index of the settings (zh_TW, zh_CN, en). */
    public static final int[] LANGUAGE_CODES = {2, 3, 1};

    /**
     * Source of the company names, user id and registration id used by the drawer header and
     * changeSetting.
     */
    public AppPreferences userSession;
    /**
     * Zero on a normal start; any other value makes setupListeners send the settings.
     */
    public int refresh;
    /**
     * An index into LANGUAGE_CODES, so it must be 0, 1 or 2.
     */
    public int language;
    /**
     * Sent as is; 1 unless the starter sets another value.
     */
    public int receivePush = 1;
    public String messageType;
    public String terminalId;
    public String contentId;

    public ScrollControlCoordinatorLayout coordinatorLayout;
    public Toolbar toolbar;
    public AppBarLayout appBarLayout;
    public DrawerLayout drawerLayout;
    public RecyclerView navMainRecyclerView;
    public RecyclerView navFooterRecyclerView;
    public NavDrawerMainRecyclerViewAdapter navMainAdapter;
    public NavDrawerFooterRecyclerViewAdapter navFooterAdapter;

    public void setupToolbar() {
        setSupportActionBar(toolbar);
    }

    public void setupDrawer() {
        // The toggle puts the drawer icon on the toolbar, so toolbar and drawerLayout must already
        // be bound; syncState draws the icon for the drawer's current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.nav__open, R.string.nav__close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
    }

    public void setupNavigation() {
        // English users see the English company name; any other stored language gets the other
        // name.
        String companyName = "en".equals(userSession.getAppLanguage()) ? userSession.getCompanyNameE() : userSession.getCompanyNameC();
        navMainAdapter = new NavDrawerMainRecyclerViewAdapter(this, inflateMenu(R.menu.main_nav_list), companyName, userSession.getUserId());
        // Item taps in the drawer list reach onNavigationItemSelected through this listener.
        navMainAdapter.setDrawerListener(this);
        navMainRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        navMainRecyclerView.setAdapter(navMainAdapter);
    }

    /**
     * Same wiring as setupNavigation, for the footer menu, without a header.
     */
    public void setupFooter() {
        navFooterAdapter = new NavDrawerFooterRecyclerViewAdapter(this, inflateMenu(R.menu.main_nav_footer));
        navFooterAdapter.setDrawerListener(this);
        navFooterRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        navFooterRecyclerView.setAdapter(navFooterAdapter);
    }

    /** Shows the home grid, and after a restart from Settings sends the changed settings. */
    public void setupListeners() {
        // Adds the grid only when main_content is empty; after a re-creation the restored screen
        // and its back stack are left alone instead of being replaced.
        if (getSupportFragmentManager().findFragmentById(R.id.main_content) == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.main_content, MainFragment_.builder().build()).commit();
        }
        // Example: restarted by Settings with refresh 1 after a language change, this sends the
        // new language code at once.
        if (refresh != 0) {
            changeSetting();
        }
    }

    /**
     * A standalone MenuBuilder lets a menu resource be inflated into items the adapters can list
     * without an options menu or toolbar.
     */
    public Menu inflateMenu(int menuResId) {
        Menu menu = new MenuBuilder(this);
        getMenuInflater().inflate(menuResId, menu);
        return menu;
    }

    /** Shows a screen from the drawer or the grid in main_content, titled by its item. */
    public void showScreen(Fragment fragment, MenuItem item) {
        // Each call adds one back-stack entry, so after three picks three presses of back are
        // needed to reach the grid again.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_content, fragment).addToBackStack(null).commit();
        setTitle(item.getTitle());
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // The drawer closes for every item, even one this switch does not know.
        drawerLayout.closeDrawer(GravityCompat.START);
        switch (item.getItemId()) {
            case R.id.nav_dcr:
                showScreen(DcrSearchFragment.newInstance(null), item);
                break;
            case R.id.nav_terminal_map:
                showScreen(new TerminalMapListFragment_(), item);
                break;
            case R.id.nav_hotline:
                showScreen(new HotlineFragment_(), item);
                break;
            case R.id.nav_barge_id_request:
                showScreen(new BargeIdRequestFragment_(), item);
                break;
            case R.id.nav_vessel_search:
                showScreen(new VesselSearchFragment_(), item);
                break;
            case R.id.nav_container:
                showScreen(new ContainerDetailSearchFragment_(), item);
                break;
            case R.id.nav_barge_notice:
                showScreen(new BargeNoticeListFragment_(), item);
                break;
            case R.id.nav_announcement:
                showScreen(new AnnouncementListFragment_(), item);
                break;
            case R.id.nav_barge_voyage:
                showScreen(BargeIdSearchFragment_.builder().build(), item);
                break;
            case R.id.nav_barge_check:
                showScreen(BargeCheckFragment_.builder().build(), item);
                break;
            case R.id.nav_setting:
                showScreen(new SettingFragment_(), item);
                break;
            case R.id.nav_stowage:
                showScreen(StowageSearchFragment_.builder().build(), item);
                break;
            // The tutorial opens as its own activity, so it adds no entry here and main_content
            // keeps its screen.
            case R.id.nav_tutorial:
                startActivity(new Intent(this, TutorialActivity_.class));
                break;
            case R.id.nav_logout:
                onRelogin();
                break;
            // Unknown items return false, so they are not marked as selected.
            default:
                return false;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // An open drawer takes the first back press; the screen stays as it is.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
            return;
        }
        super.onBackPressed();
        // Checked after super has popped an entry; the count is also 0 when back leaves from the
        // grid itself.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            setTitle(R.string.app_name);
            navMainAdapter.deselectItem();
        }
    }

    public void switchToHkiport() {
        switchToApp("com.peltezo.app");
    }

    public void switchToCms() {
        switchToApp("com.peltezo.cms");
    }

    public void switchToEro() {
        switchToApp("com.peltezo.ero");
    }

    /** Starts the installed sister app, or else opens its store page. */
    public void switchToApp(String packageName) {
        // Null when the package is not installed or has no launchable activity.
        Intent launch = getPackageManager().getLaunchIntentForPackage(packageName);
        if (launch != null) {
            startActivity(launch);
            return;
        }
        try {
            // The market scheme needs a store app; without one the web store page is opened
            // instead.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /** Sends the device's language and push choice (for every terminal) to the app host. */
    public void changeSetting() {
        // Example: language 2 picks LANGUAGE_CODES[2], code 1, which is sent with receivePush and
        // the device's registration id, Android id, device id, model and OS release.
        getApiSpiceManager().execute(new ChangeSettingRequest(userSession.getRegistrationId(), LocaleUtil.getAndroidId(this),
                LocaleUtil.getDeviceId(this), Build.MODEL, Build.VERSION.RELEASE, LANGUAGE_CODES[language], receivePush),
                new RequestListener<BargeAppResponse>() {
                    @Override
                    public void onRequestFailure(SpiceException spiceException) {
                    }

                    @Override
                    public void onRequestSuccess(BargeAppResponse response) {
                    }
                });
    }
}
