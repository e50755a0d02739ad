/*
 * Holds one tutorial page's image view and drawable resource id, and shows that drawable.
 */
package com.peltezo.barge.controller.page.login;

import androidx.fragment.app.Fragment;
import android.widget.ImageView;

public class TutorialPageFragment
        extends Fragment
{
    ImageView imageView;

    int imageResId;

    void showImage()
    {
        imageView.setImageDrawable(getResources().getDrawable(imageResId));
    }
}
