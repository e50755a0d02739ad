package com.peltezo.barge.dcr;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.peltezo.barge.controller.page.BaseActivity;

import unnamed.DcrSearchFragment;

/** TEMPORARY: hosts the DCR search until MainActivity (login branch) lands on main. */
public class DcrTestHost extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        setContentView(container);
        getSupportFragmentManager().beginTransaction().add(container.getId(), DcrSearchFragment.newInstance(null)).commitNow();
    }
}
