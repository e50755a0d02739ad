/*
 * Abstract class whose subclasses capture transition values, work out a duration for a scene root
 * and transition, and list their property names.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.transition.Transition;

public abstract class TransitionHelper {
    public abstract void captureValues(CapturedValues values);

    public abstract long calculateDuration(ViewGroup sceneRoot, Transition transition, CapturedValues startValues, CapturedValues endValues);

    public abstract String[] getTransitionProperties();
}
