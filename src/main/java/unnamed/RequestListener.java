/*
 * Result callback pair: onSuccess gets the loaded object, onError the SpiceException.
 */
package unnamed;

import com.octo.android.robospice.persistence.exception.SpiceException;

public interface RequestListener {
    void onSuccess(Object result);

    void onError(SpiceException exception);
}
