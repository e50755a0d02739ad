package com.peltezo.barge.controller.page;

import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.peltezo.barge.R;

/**
 * A page opened from another one: its own toolbar with an up arrow that closes it, and optionally
 * one fragment in R.id.fragment_container.
 */
public abstract class ChildPageActivity extends BaseActivity {

    /**
     * The title is set after the toolbar becomes the support action bar, so it lands on that
     * toolbar.
     */
    protected void setupChildToolbar(Toolbar toolbar, int titleResId) {
        setupChildToolbar(toolbar);
        setTitle(titleResId);
    }

    protected void setupChildToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar can return null, and the up arrow is then left off.
        if (actionBar != null) actionBar.setDisplayHomeAsUpEnabled(true);
    }

    /** Adds the page's fragment once; after a re-creation the restored one stays. */
    protected void showFragment(Fragment fragment) {
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow arrives as android.R.id.home. It finishes this page instead of navigating
        // to a parent activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
