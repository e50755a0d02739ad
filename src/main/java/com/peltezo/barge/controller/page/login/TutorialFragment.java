/*
 * Shows a swipeable tutorial whose pages come from the R.array.tutorial_images resource, with one
 * dot indicator per page and previous, next and finish buttons. onCreateView runs setupPager,
 * which first loads the image ids, then builds the indicators, and only then attaches the adapter,
 * since the dots and the adapter's page count depend on tutorialImages. Each page change, by swipe
 * or button, passes through onPageSelected, which updates the buttons and dots together. Finish
 * and skip report to an optional TutorialListener host, and the code allows that listener to be
 * null.
 */
package com.peltezo.barge.controller.page.login;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.peltezo.barge.R;

import unnamed.BasePagerAdapter;
import unnamed.TutorialBinding;

public class TutorialFragment extends Fragment
  implements ViewPager.OnPageChangeListener
{
  public static final String TAG = "com.peltezo.barge.controller.page.login.c";
  public int[] tutorialImages;
  public TutorialListener listener;
  public BasePagerAdapter pagerAdapter;
  public TutorialBinding binding = null;

  public static TutorialFragment newInstance() {
    TutorialFragment fragment = new TutorialFragment();
    Bundle args = new Bundle();
    fragment.setArguments(args);
    return fragment;
  }

  public static String getLogTag() {
    return TAG;
  }

  private void onPreviousClicked(View view) {
    goToPreviousPage();
  }

  private void onNextClicked(View view) {
    goToNextPage();
  }

  private void onSkipClicked(View view) {
    notifyFinished();
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }

  @Override
  public void onPageScrollStateChanged(int state) {
  }

  /**
   * A host that does not implement TutorialListener is accepted silently, leaving listener null.
   * updateNavigationButtons and notifyFinished both check for that case.
   */
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    try {
      this.listener = ((TutorialListener)context);
    } catch (ClassCastException e) {
    }
  }

  @Override
  public void onPageSelected(int position) {
    updateNavigationButtons();
    updateIndicators();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    super.onCreateView(inflater, container, savedInstanceState);

    binding = TutorialBinding.inflate(inflater, container, false);

    binding.previousButton.setOnClickListener(view -> onPreviousClicked(view));
    binding.nextButton.setOnClickListener(view -> onNextClicked(view));
    binding.finishButton.setOnClickListener(view -> onSkipClicked(view));

    setupToolbar();
    setupPager();

    return binding.getRoot();
  }

  /**
   * Reads each resource id from the typed array; an entry that is not a resource gives 0. The
   * array is recycled once copied.
   */
  public final void loadTutorialImages() {
    TypedArray ar = requireContext().getResources().obtainTypedArray(R.array.tutorial_images);
    this.tutorialImages = new int[ar.length()];
    for (int i = 0; i < ar.length(); i++) {
      this.tutorialImages[i] = ar.getResourceId(i, 0);
    }
    ar.recycle();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    binding = null;
  }

  @Override
  public void onDetach() {
    super.onDetach();
    listener = null;
  }

  /**
   * Adds one square dot per image, sized by the same width dimension for both sides, then marks
   * the first dot as selected to match page 0.
   */
  public final void addPageIndicators() {
    for (int i = 0; i < tutorialImages.length; i++) {
      View indicator = new View(requireContext());
      indicator.setLayoutParams(new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.tutorial_page_indicator_width),
              getResources().getDimensionPixelSize(R.dimen.tutorial_page_indicator_width)));
      indicator.setBackgroundResource(R.drawable.tutorial_indicator);
      binding.indicatorContainer.addView(indicator);
    }


    binding.indicatorContainer.getChildAt(0).setSelected(true);
  }

  public void setupToolbar() {
    requireActivity().setTitle(R.string.tutorial__title);
  }

  public void setupPager() {
    loadTutorialImages();
    addPageIndicators();

    this.pagerAdapter = new TutorialPagerAdapter(getChildFragmentManager());
    binding.viewPager.setAdapter(this.pagerAdapter);
    binding.viewPager.addOnPageChangeListener(this);

    updateNavigationButtons();
  }

  public void notifyFinished() {
    if (this.listener != null)
      this.listener.onTutorialFinished();
  }

  public void goToNextPage() {
    this.binding.viewPager.setCurrentItem(this.binding.viewPager.getCurrentItem() + 1, true);
  }


  /**
   * Does nothing on the first page, so the index never goes below 0.
   */
  public void goToPreviousPage() {
    if (this.binding.viewPager.getCurrentItem() != 0)
      this.binding.viewPager.setCurrentItem(this.binding.viewPager.getCurrentItem() - 1, true);
  }

  /**
   * The first page only hides previous and leaves the other buttons as they were. On the last page
   * the finish button replaces next when a listener exists; otherwise next is just made invisible.
   * Middle pages restore previous and next and hide finish. With four images, index 3 takes the
   * last-page branch.
   */
  public void updateNavigationButtons() {
    int current = this.binding.viewPager.getCurrentItem();
    if (current == 0) {
      binding.previousButton.setVisibility(View.INVISIBLE);
    } else if (current == this.tutorialImages.length - 1) {
      if (this.listener != null) {
        binding.finishButton.setVisibility(View.VISIBLE);
        binding.nextButton.setVisibility(View.GONE);
      } else {
        binding.nextButton.setVisibility(View.INVISIBLE);
      }
    } else {
      binding.finishButton.setVisibility(View.GONE);
      binding.previousButton.setVisibility(View.VISIBLE);
      binding.nextButton.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Selects only the dot at the current index. For example, on page 2 of 4, dots 0, 1 and 3 are
   * deselected.
   */
  public void updateIndicators() {
    int current = this.binding.viewPager.getCurrentItem();
    for (int i = 0; i < binding.indicatorContainer.getChildCount(); i++) {
      this.binding.indicatorContainer.getChildAt(i).setSelected(i == current);
    }
  }

  public class TutorialPagerAdapter extends BasePagerAdapter {
    public TutorialPagerAdapter(androidx.fragment.app.FragmentManager fm) {
      super(fm);
    }

    /**
     * The page count comes straight from tutorialImages, so it is valid only after
     * loadTutorialImages has run.
     */
    @Override
    public int getCount() {
      return TutorialFragment.this.tutorialImages.length;
    }

    @Override
    public Fragment getItem(int position) {
      return TutorialPageFragment_.builder().imageResId(TutorialFragment.this.tutorialImages[position]).build();
    }
  }

  public interface TutorialListener
  {
    void onTutorialFinished();
  }
}
