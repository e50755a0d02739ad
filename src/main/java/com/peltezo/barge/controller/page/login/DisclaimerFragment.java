package com.peltezo.barge.controller.page.login;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;

import com.peltezo.barge.R;

import unnamed.DisclaimerTagSource;
import unnamed.FragmentDisclaimerBinding;

/**
 * Shows the disclaimer text. Accept is enabled only while the agree box is ticked. The host
 * activity must implement DisclaimerListener.
 */
public class DisclaimerFragment extends Fragment {
  public static final String TAG = DisclaimerTagSource.class.getSimpleName();
  public String disclaimerText;
  public FragmentDisclaimerBinding binding = null;
  public DisclaimerListener listener;

  public static DisclaimerFragment newInstance() {
    DisclaimerFragment fragment = new DisclaimerFragment();
    Bundle args = new Bundle();
    fragment.setArguments(args);
    return fragment;
  }

  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    updateContinueButton(buttonView, isChecked);
  }

  private void onAcceptClicked(View view) {
    notifyAccept();
  }

  private void onDeclineClicked(View view) {
    notifyDecline();
  }

  /**
   * The listener is null after onDetach, so a click that arrives then is dropped.
   */
  public void notifyAccept() {
    if (listener != null) {
      listener.onAccept();
    }
  }

  public void notifyDecline() {
    if (listener != null) {
      listener.onDecline();
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    try {
      // Any host that does not implement DisclaimerListener fails here at attach with a
      // ClassCastException.
      listener = (DisclaimerListener) context;
    } catch (ClassCastException e) {
      throw new ClassCastException(context.toString() + " must implement OnFragmentInteractionListener");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);

    binding = FragmentDisclaimerBinding.inflate(inflater, container, false);

    binding.agreeCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> onCheckedChanged(buttonView, isChecked));
    binding.acceptButton.setOnClickListener(view -> onAcceptClicked(view));
    binding.declineButton.setOnClickListener(view -> onDeclineClicked(view));

    setupViews();

    return binding.getRoot();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // The binding is null once the view is gone, so no binding method may run after this.
    binding = null;
  }

  @Override
  public void onDetach() {
    super.onDetach();
    listener = null;
  }

  public void updateContinueButton(CompoundButton buttonView, boolean isChecked) {
    binding.acceptButton.setEnabled(isChecked);
  }

  /**
   * This runs on every onCreateView, so a recreated view always starts unticked with Accept
   * disabled.
   */
  public void setupViews() {
    disclaimerText = getResources().getString(R.string.disclaimer__body);
    // The string resource is parsed as HTML markup, not shown as plain text.
    binding.bodyText.setText(Html.fromHtml(disclaimerText));

    binding.agreeCheckBox.setChecked(false);
    // This is set directly because setChecked(false) on a box that is already unticked fires no
    // change callback.
    binding.acceptButton.setEnabled(false);
  }

  public interface DisclaimerListener {
    void onAccept();

    void onDecline();
  }
}
