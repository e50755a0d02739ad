package unnamed;

import android.content.SharedPreferences;

/**
 * Use to store and retrieve a {@link String} value in {@link PreferenceStore}.
 *
 * <p>Loads the value the first time it is requested from the persistent preferences backing
 * storage, and stores it into the cache to be used for subsequent retrievals.
 *
 * <p>The value may also be stored, which will store it into the cache and persist it in the
 * backing storage for future retrievals.
 */
public final class StringPreference {

    public final PreferenceStore store;
    public final String key;
    public final String defaultValue;

    public String cachedValue;
    public boolean loaded;

    public StringPreference(
            PreferenceStore store,
            String key,
            String defaultValue) {
        this.store = store;
        Checks.checkNotEmpty(key);
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public final String getValue() {
        // The loaded flag, not a null check, marks the first read. A stored or default null is
        // cached and never read again.
        if (!loaded) {
            loaded = true;
            // The key is looked up only on this first read. Later outside changes to the
            // preference are not seen.
            cachedValue = PreferenceStore.getPreferences(store).getString(key, defaultValue);
        }
        return cachedValue;
    }

    public final void setValue(String value) {
        // This compares with the current value, which getValue reads in first if needed, so
        // setting null before any read still clears a stored value.
        if (ValueUtils.areEqual(value, getValue())) {
            return;
        }
        SharedPreferences.Editor editor = PreferenceStore.getPreferences(store).edit();
        editor.putString(key, value);
        // apply() saves to disk asynchronously. The cache is updated right away either way.
        editor.apply();
        cachedValue = value;
    }
}
