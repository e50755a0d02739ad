/*
 * Generated subclass that delivers the error message to ApiErrorDialogFragment through fragment
 * arguments. The builder stores the message under "mErrorMsg", and build attaches those arguments
 * to a new instance. onCreate copies the value back into mErrorMsg before the base onCreate runs,
 * so it is present when onCreateDialog fires. Arguments are kept when the fragment is re-created,
 * so the message is restored after a configuration change as well.
 */
package com.peltezo.barge.controller.page.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.view.HasViews;

public final class ApiErrorDialogFragment_
    extends ApiErrorDialogFragment
    implements HasViews
{
    private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> objectMap = new HashMap<Class<?>, Object>();
    private View rootView;

    public static ApiErrorDialogFragment_ .ApiErrorDialogFragmentBuilder builder() {
        return new ApiErrorDialogFragment_ .ApiErrorDialogFragmentBuilder();
    }

    private void initFromBundle(Bundle savedInstanceState) {
        readArguments();
    }

    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            // A missing key leaves mErrorMsg null, and a key stored with a null value also yields
            // null.
            if (args.containsKey("mErrorMsg")) {
                mErrorMsg = args.getString("mErrorMsg");
            }
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // No view exists yet or it has been destroyed, so lookups return null instead of throwing.
        if (rootView == null) {
            return null;
        }
        return ((T) rootView.findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier current while the base onCreate runs, then restores the
        // previous one so the scope does not leak into other generated classes.
        OnViewChangedNotifier previousScope = OnViewChangedNotifier.replaceNotifier(injectionHelper);
        initFromBundle(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousScope);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = super.onCreateView(inflater, container, savedInstanceState);
        // Kept so internalFindViewById can search it; it is cleared again in onDestroyView.
        rootView = result;
        return result;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        injectionHelper.notifyViewChanged(this);
    }

    public static class ApiErrorDialogFragmentBuilder
        extends FragmentBuilder<ApiErrorDialogFragment_ .ApiErrorDialogFragmentBuilder, ApiErrorDialogFragment>
    {


        public ApiErrorDialogFragment build() {
            ApiErrorDialogFragment_ fragment_ = new ApiErrorDialogFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public ApiErrorDialogFragment_ .ApiErrorDialogFragmentBuilder withErrorMessage(String errorMsg) {
            // The key must match the one readArguments looks for, or the dialog opens with a null
            // message.
            args.putString("mErrorMsg", errorMsg);
            return this;
        }

    }

}
