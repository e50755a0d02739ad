package unnamed;

public class ViewModelProvider {

    public final a a;
    public final ViewModelStore b;

    public ViewModelProvider(ViewModelStore store, a factory) {
        this.a = factory;
        this.b = store;
    }

    public ViewModel a(Class modelClass) {
        String canonicalName = modelClass.getCanonicalName();
        // getCanonicalName is null for local and anonymous classes, so they cannot have a key.
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        return b("androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName, modelClass);
    }

    public ViewModel b(String key, Class viewModelClass) {
        ViewModel viewModel = b.get(key);

        // isInstance is false for null, so a missing entry or one of another class is replaced
        // with a new instance under the same key.
        if (viewModelClass.isInstance(viewModel)) {
            return viewModel;
        } else {
            viewModel = a.a(viewModelClass);
            b.put(key, viewModel);
            return viewModel;
        }
    }

    public interface a {
        /**
         * Creates a new instance of the given class.
         *
         * @param modelClass the class of the ViewModel to create
         * @return a newly created ViewModel
         */
        ViewModel a(Class modelClass);
    }
}
