/*
 * Reports whether the device has a usable network, as ONLINE or OFFLINE, through one lazily
 * created shared instance that holds the system connectivity service.
 */
package dk.lannerex.siesta.managers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import timber.log.Timber;

public class NetworkManager {

  private static NetworkManager sInstance;
  private ConnectivityManager mConnectivityManager;

  /**
   * Creates the instance on the first call only, so the context passed on later calls is never
   * used.
   */
  public static NetworkManager getInstance(Context context) {
    if (sInstance == null) {
      Timber.v("Creating new Instance");
      sInstance = new NetworkManager(context);
    }

    return sInstance;
  }

  private NetworkManager(Context context) {
    Timber.d("init NetworkManager");

    mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
  }

  public NetworkStatus getNetworkStatus() {
    NetworkInfo networkInfo = mConnectivityManager.getActiveNetworkInfo();
    // No active network at all counts as offline, and a connection that is still being set up
    // already counts as online.
    boolean isConnected = networkInfo != null && networkInfo.isConnectedOrConnecting();

    return isConnected ? NetworkStatus.ONLINE : NetworkStatus.OFFLINE;
  }

  public boolean isNetworkAccessible() {
    return getNetworkStatus() != NetworkStatus.OFFLINE;
  }

  public enum NetworkStatus {
    ONLINE,
    OFFLINE
  }
}
