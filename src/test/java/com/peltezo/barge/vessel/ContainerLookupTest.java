/*
 * Drives the container lookup from the search form: each test signs in, submits a number and
 * checks the detail screen, the form's required-field error, or what is shown for a not-found
 * answer, a stopped server and a bare 401. lookUp opens the form once and then reuses it, so a
 * test that opens the form itself must store it in form first.
 */
package com.peltezo.barge.vessel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.peltezo.barge.R;
import com.peltezo.barge.controller.page.container.ContainerDetailActivity_;
import com.peltezo.barge.controller.page.container.ContainerDetailSearchFragment_;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;

import java.net.InetSocketAddress;
import java.util.List;

/** Container lookup: a container number on the search form, then its detail. */
public class ContainerLookupTest extends PageTestBase {

    private Activity form;

    @Before
    public void login() throws Exception {
        signIn("ALPHA", "OPS01", "alpha123");
    }

    /**
     * Returns the detail activity that the submit started; setText replaces any number left by an
     * earlier lookup on the same form.
     */
    private Activity lookUp(String containerNo) throws InterruptedException {
        if (form == null) form = openFromDrawer(R.id.nav_container, ContainerDetailSearchFragment_.class);
        ((EditText) form.findViewById(R.id.container_no)).setText(containerNo);
        form.findViewById(R.id.search_submit).performClick();
        return follow(form, ContainerDetailActivity_.class);
    }

    @Test
    public void detail_withHoldConditions() throws Exception {
        // Typed in lower case, while both the screen and the recorded request expect PLMU7788992,
        // so the number must be upper-cased before it is sent.
        Activity detail = lookUp("plmu7788992");
        idleUntil(() -> detail.findViewById(R.id.content).getVisibility() == View.VISIBLE, 10000);
        List<String> shown = texts(detail);
        assertTrue(shown.toString(), shown.contains("PLMU7788992"));
        assertTrue(shown.contains("40HIGH CUBE(40HC)"));
        assertTrue(shown.contains("DEL"));
        assertTrue(shown.contains("Import Full"));
        assertTrue(shown.contains("MTL"));
        assertTrue(shown.contains("Yard 7A, row 3, tier 2"));
        // Hold conditions are matched as one exact string, separator and trailing space included.
        assertTrue(shown.toString(), shown.contains("海關扣留 , 海事處扣留 "));
        assertTrue(shown.contains("此貨櫃被扣留，請聯絡有關部門。"));
        assertTrue(serverState().get("hits").toString().contains("ContainerNumber=PLMU7788992&Language=2"));
    }

    @Test
    public void emptyNumber_isRequired_andNoLocationShowsNA() throws Exception {
        form = openFromDrawer(R.id.nav_container, ContainerDetailSearchFragment_.class);
        // Submitted with the field still empty: the layout must show its error and no activity may
        // start.
        form.findViewById(R.id.search_submit).performClick();
        assertEquals("必須填寫", ((TextInputLayout) form.findViewById(R.id.container_no_layout)).getError().toString());
        assertNull(shadowOf(form).getNextStartedActivity());

        // The same form instance is reused for the no-location case.
        Activity detail = lookUp("QXTU5678907");
        idleUntil(() -> detail.findViewById(R.id.content).getVisibility() == View.VISIBLE, 10000);
        assertTrue(texts(detail).contains("N/A"));
        assertEquals(View.GONE, detail.findViewById(R.id.hold_condition_layout).getVisibility());
    }

    @Test
    public void statusOtherThan1_showsTheError() throws Exception {
        Activity unknown = lookUp("ABCU0000000");
        idleUntil(() -> dialogTexts().contains("Container ABCU0000000 not found."), 10000);
        assertEquals(View.VISIBLE, unknown.findViewById(R.id.empty).getVisibility());
    }

    @Test
    public void failedRequest_showsTheNetworkMessageAndTheEmptyView() throws Exception {
        // Opened before the stop, so lookUp reuses it and only the detail request meets the
        // stopped server.
        form = openFromDrawer(R.id.nav_container, ContainerDetailSearchFragment_.class);
        server.stop();
        Activity detail = lookUp("PLMU7788992");
        String failed = detail.getString(R.string.general__network_failed);
        idleUntil(() -> detail.findViewById(R.id.empty).getVisibility() == View.VISIBLE && texts(detail).contains(failed), 20000);
    }

    @Test
    public void unauthorized_showsTheSessionDialog() throws Exception {
        // Port 0 binds any free port, which is read back below; every path answers 401 with no
        // body (length -1).
        HttpServer refusing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        refusing.createContext("/", ex -> { ex.sendResponseHeaders(401, -1); ex.close(); });
        refusing.start();
        try {
            System.setProperty("barge.server", "http://127.0.0.1:" + refusing.getAddress().getPort());
            lookUp("PLMU7788992");
            // form is assigned inside lookUp, so it is already set by the time this condition
            // runs.
            idleUntil(() -> dialogTexts().contains(form.getString(R.string.session__expired)), 20000);
        } finally {
            refusing.stop(0);
        }
    }
}
