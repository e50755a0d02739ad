package com.peltezo.barge.barge;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.peltezo.barge.controller.page.BaseActivity;
import com.peltezo.barge.controller.page.barge.BargeIdSearchFragment_;
import com.peltezo.barge.controller.page.bargecheck.BargeCheckFragment_;

/** TEMPORARY: hosts the entry fragments (extra "check": barge check) until MainActivity lands on main. */
public class BargeTestHost extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        setContentView(container);
        getSupportFragmentManager().beginTransaction().add(container.getId(), getIntent().getBooleanExtra("check", false)
                ? BargeCheckFragment_.builder().build() : BargeIdSearchFragment_.builder().build()).commitNow();
    }
}
