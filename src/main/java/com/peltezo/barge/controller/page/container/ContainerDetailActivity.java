package com.peltezo.barge.controller.page.container;

import androidx.appcompat.widget.Toolbar;

import com.peltezo.barge.R;
import com.peltezo.barge.controller.AppPreferences;
import com.peltezo.barge.controller.page.ChildPageActivity;

/**
 * Hosts the detail of the container number entered on the search form.
 */
public class ContainerDetailActivity extends ChildPageActivity {

    AppPreferences userSession;

    String containerNo;

    Toolbar toolbar;

    /**
     * This also adds the detail fragment for containerNo. If a restored one is already present it
     * is kept.
     */
    void setupToolbar() {
        setupChildToolbar(toolbar, R.string.container_detail__title);
        showFragment(ContainerDetailFragment_.builder().withContainerNo(containerNo).build());
    }
}
