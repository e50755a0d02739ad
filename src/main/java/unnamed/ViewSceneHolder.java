/*
 * Keeps a scene in a view's tag under the transition_current_scene key, which setCurrentScene
 * writes and getCurrentScene reads.
 */
package unnamed;

import android.view.View;

public abstract class ViewSceneHolder {
    public static ViewSceneHolder getCurrentScene(View view) {
        TransitionUtils.check(view.getTag(ViewIds.transition_current_scene));
        return null;
    }

    public static void setCurrentScene(View view, ViewSceneHolder scene) {
        view.setTag(ViewIds.transition_current_scene, scene);
    }
}
