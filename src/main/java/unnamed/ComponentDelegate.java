/*
 * Serves as a base for components backed by a Worker: hands the worker's root to ComponentBase,
 * keeps the worker, and forwards repository, settings and helper lookups to it.
 */
package unnamed;

public abstract class ComponentDelegate extends ComponentBase implements ComponentContract {

    public final Worker component;

    public ComponentDelegate(Worker component) {
        super(component.getRoot());
        Checks.checkNotNull(component);

        this.component = component;
    }

    public Repository getRepository() {
        return component.getRepository();
    }

    public SettingsStore getSettings() {
        return component.getSettings();
    }

    public HelperStore getHelper() {
        return component.getHelper();
    }

}
