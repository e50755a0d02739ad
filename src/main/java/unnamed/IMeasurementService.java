/*
 * Declares the calls made on a measurement service across a binder interface, covering events,
 * user properties, conditional user properties and the app's session and identity. Many calls take
 * a zzeb argument, while some take an app id and origin instead. Lists come back as raw List. Four
 * methods, resetData, initialize, computeEventBytes and getAllUserProperties, declare no
 * RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.internal.measurement.zzeb;
import com.google.android.gms.internal.measurement.zzef;
import com.google.android.gms.internal.measurement.zzex;
import com.google.android.gms.internal.measurement.zzka;

import java.util.List;

/**
 * Remote interface of the measurement service.
 */
public interface IMeasurementService extends IInterface {
    void resetData(zzeb app);

    void clearConditionalUserProperty(zzef conditionalProperty) throws RemoteException;

    void createConditionalUserProperty(zzef conditionalProperty, zzeb app) throws RemoteException;

    void initialize(zzeb app);

    List getUserProperties(String origin, String name, boolean includeInternal, zzeb app) throws RemoteException;

    void logEvent(zzex event, String appId, String origin) throws RemoteException;

    void beginSession(zzeb app) throws RemoteException;

    String getAppInstanceId(zzeb app) throws RemoteException;

    /**
     * Looks up by app id and origin, where queryConditionalUserProperties looks up by a zzeb
     * instead.
     */
    List getConditionalUserProperties(String appId, String origin, String name) throws RemoteException;

    byte[] computeEventBytes(zzex event, String appId);

    void setUserProperty(zzka userProperty, zzeb app) throws RemoteException;

    List queryConditionalUserProperties(String origin, String name, zzeb app) throws RemoteException;

    void logTimedEvent(long timestamp, String name, String value, String appId) throws RemoteException;

    List getAllUserProperties(zzeb app, boolean includeInternal);

    List getUserPropertiesByOrigin(String appId, String origin, String name, boolean includeInternal) throws RemoteException;

    void logEventForApp(zzex event, zzeb app) throws RemoteException;
}
