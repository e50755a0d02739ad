/*
 * Passes the four search values into VesselResultFragment_ and shows it under a titled child
 * toolbar.
 */
package com.peltezo.barge.controller.page.vessel;

import androidx.appcompat.widget.Toolbar;

import com.peltezo.barge.R;
import com.peltezo.barge.controller.AppPreferences;
import com.peltezo.barge.controller.page.ChildPageActivity;

/**
 * Hosts the schedule of the vessel, terminal and shipping line chosen on the search form.
 */
public class VesselResultActivity extends ChildPageActivity {

    /**
     * Holds the user's session.
     */
    AppPreferences userSession;

    String terminalId;
    String vesselCode;
    String shippingLineCode;
    String vesselName;

    Toolbar toolbar;

    /**
     * showFragment adds the fragment only when the container is empty, so after a re-creation the
     * restored result and its loaded data stay.
     */
    void setupToolbar() {
        setupChildToolbar(toolbar, R.string.vessel_result__title);
        showFragment(VesselResultFragment_.builder()
                .setTerminalId(terminalId)
                .setVesselCode(vesselCode)
                .setShippingLineCode(shippingLineCode)
                .setVesselName(vesselName)
                .build());
    }
}
