/*
 * Empty fragment with no view or behaviour beyond the base Fragment.
 */
package com.peltezo.barge.controller.page.home;

import androidx.fragment.app.Fragment;

public class AppIconBarFragment extends Fragment {

}
