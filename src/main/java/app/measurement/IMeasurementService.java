/*
 * Binder interface of the remote measurement service, where every method declares RemoteException.
 * Eleven of its fifteen methods take an AppInfo. getConditionalPropertiesByOrigin and
 * getUserPropertiesFromService take plain strings instead. The fetch tasks here call
 * getConditionalProperties with two strings and an AppInfo. One converts the returned list before
 * sending it, the other stores it directly.
 */
package app.measurement;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface IMeasurementService extends IInterface {
    void setUserProperty(UserProperty property, AppInfo app) throws RemoteException;
    void endSession(AppInfo app) throws RemoteException;
    void logEventAt(long l, String str, String str2, String str3) throws RemoteException;
    void startUploads(AppInfo app) throws RemoteException;
    byte[] getEventBytes(ConditionalProperty property, String str) throws RemoteException;
    void setDefaultEventParameters(Bundle bundle, AppInfo app) throws RemoteException;
    void uploadPendingData(AppInfo app) throws RemoteException;
    void setConditionalProperty(ConditionalProperty property, AppInfo app) throws RemoteException;
    List getConditionalProperties(String str, String str2, AppInfo app) throws RemoteException;
    List getUserProperties(String str, String str2, boolean z, AppInfo app) throws RemoteException;
    List getConditionalPropertiesByOrigin(String str, String str2, String str3) throws RemoteException;
    List getUserPropertiesFromService(String str, String str2, String str3, boolean z) throws RemoteException;
    void registerEventListener(ListenerInfo info, AppInfo app) throws RemoteException;
    String getAppInstanceId(AppInfo app) throws RemoteException;
    void resetAnalyticsData(AppInfo app) throws RemoteException;
}
