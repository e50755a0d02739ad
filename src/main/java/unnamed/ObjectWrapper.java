/*
 * Defines a binder interface under the IObjectWrapper descriptor, with a stub whose asInterface
 * turns an IBinder into an ObjectWrapper and a proxy class that wraps a binder under the same
 * descriptor.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public interface ObjectWrapper extends IInterface
{
    public abstract static class ObjectWrapperStub extends BaseStub implements ObjectWrapper
    {
        public ObjectWrapperStub() {
            super("com.google.android.gms.dynamic.IObjectWrapper");
        }

        public static ObjectWrapper asInterface(final IBinder binder) {
            if (binder == null) {
                return null;
            }
            // queryLocalInterface returns the local object only when the binder was created in
            // this process for this descriptor, so it can be used directly; any other binder is
            // wrapped in a proxy.
            final IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
            if (queryLocalInterface instanceof ObjectWrapper) {
                return (ObjectWrapper)queryLocalInterface;
            }
            return new ObjectWrapperProxy(binder);
        }

        public static final class ObjectWrapperProxy extends BaseProxy implements ObjectWrapper
        {
            public ObjectWrapperProxy(final IBinder binder) {
                super(binder, "com.google.android.gms.dynamic.IObjectWrapper");
            }
        }
    }
}
