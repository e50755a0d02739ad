/*
 * Wraps the platform MediaSessionManager.RemoteUserInfo, built either from a package name, pid and
 * uid or from an existing instance, so that equality and hashing follow the wrapped object.
 */
package unnamed;

import android.media.session.MediaSessionManager;

public final class RemoteUserInfoWrapper implements RemoteUserInfoImpl
{
    public final MediaSessionManager.RemoteUserInfo remoteUserInfo;

    public RemoteUserInfoWrapper(final String packageName, final int pid, final int uid) {
        this.remoteUserInfo = new MediaSessionManager.RemoteUserInfo(packageName, pid, uid);
    }

    public RemoteUserInfoWrapper(final MediaSessionManager.RemoteUserInfo remoteUserInfo) {
        this.remoteUserInfo = remoteUserInfo;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RemoteUserInfoWrapper)) {
            return false;
        }
        final RemoteUserInfoWrapper remoteUserInfoWrapper = (RemoteUserInfoWrapper)o;
        return this.remoteUserInfo.equals(remoteUserInfoWrapper.remoteUserInfo);
    }

    @Override
    public int hashCode() {
        // The hash derives only from the wrapped object, which is also the only thing equals
        // compares, so equal wrappers always hash alike.
        return ObjectsCompat.hash(this.remoteUserInfo);
    }
}
