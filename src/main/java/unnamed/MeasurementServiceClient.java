/*
 * Sets up a BaseServiceClient connection to the measurement service. It supplies the service
 * descriptor, start action and minimum APK version that the base class uses to bind. When the
 * binder arrives it is turned into an IMeasurementService: the local object is used directly when
 * it is in the same process, and otherwise it is wrapped in a proxy.
 */
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public final class MeasurementServiceClient extends BaseServiceClient {
  public MeasurementServiceClient(Context context, Looper looper, BaseServiceClient.ConnectionCallbacks connectionCallbacks, BaseServiceClient.ConnectionFailedListener connectionFailedListener) {
    super(context, looper, 93, connectionCallbacks, connectionFailedListener, null);
  }
  
  @Override
  public final IInterface createServiceInterface(IBinder binder) {
    // A null binder gives a null interface and no proxy.
    if (binder == null)
      return null; 
    IInterface iInterface = binder.queryLocalInterface("com.google.android.gms.measurement.internal.IMeasurementService");
    // queryLocalInterface returns an object only when the service lives in this process; remote
    // binders go through MeasurementServiceProxy.
    return (iInterface instanceof IMeasurementService) ? (IMeasurementService)iInterface : new MeasurementServiceProxy(binder);
  }
  
  @Override
  public final int getMinApkVersion() {
    return 12451000;
  }
  
  @Override
  public final String getServiceDescriptor() {
    return "com.google.android.gms.measurement.internal.IMeasurementService";
  }
  
  @Override
  public final String getStartServiceAction() {
    return "com.google.android.gms.measurement.START";
  }
}
