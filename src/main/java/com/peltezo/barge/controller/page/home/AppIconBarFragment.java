package com.peltezo.barge.controller.page.home;

import android.support.v4.app.Fragment;

/**
 * Fragment that adds nothing to the base class.
 */
public class AppIconBarFragment extends Fragment {

}
