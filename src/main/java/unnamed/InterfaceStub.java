/*
 * Binder base that registers itself under the given descriptor and routes incoming transactions to
 * a subclass's dispatchTransaction.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class InterfaceStub extends Binder implements IInterface {

  public InterfaceStub(String descriptor) {
    attachInterface(this, descriptor);
  }

  @Override
  public IBinder asBinder() {
    return this;
  }

  @Override
  public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException {
    boolean r = false;

    // Codes above 0x00FFFFFF, past the user call range, try Binder's own handling first; lower
    // codes must carry the matching interface token before dispatch.
    if (code > 0x00FFFFFF) {
      r = super.onTransact(code, data, reply, flags);
    } else {
      data.enforceInterface(this.getInterfaceDescriptor());
    }

    if (r) {
      return r;
    } else {
      return this.dispatchTransaction(code, data, reply, flags);
    }
  }

  public abstract boolean dispatchTransaction(int code, Parcel data,
      Parcel reply, int flags) throws RemoteException;
}
