package unnamed;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/** Base of the app's fragment pager adapters (the tutorial's pages). */
public abstract class BasePagerAdapter extends FragmentPagerAdapter {
    public BasePagerAdapter(FragmentManager fm) {
        // Passes only the FragmentManager, so the base's default behavior applies.
        super(fm);
    }
}
