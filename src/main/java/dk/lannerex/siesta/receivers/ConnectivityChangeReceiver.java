/*
 * Turns connectivity-change broadcasts into app state. It checks network access through
 * NetworkManager, posts a NetworkChangeEvent with the result on the event bus, and then starts the
 * synchronizer if the network can be reached or stops it if not.
 */
package dk.lannerex.siesta.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dk.lannerex.siesta.SiestaApplication;
import dk.lannerex.siesta.bus.EventBusProvider;
import dk.lannerex.siesta.events.NetworkChangeEvent;
import dk.lannerex.siesta.managers.NetworkManager;

public class ConnectivityChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        final NetworkManager nm = NetworkManager.getInstance(context);
        // The check runs before the action is tested, so it happens on every broadcast, even ones
        // this receiver ignores.
        final boolean isNetworkAccessible = nm.isNetworkAccessible();
        // Nothing happens unless the context is the SiestaApplication, since the synchronizer
        // calls need it.
        if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction()) && (context instanceof SiestaApplication)) {
            SiestaApplication siestaApplication = (SiestaApplication) context;
            EventBusProvider.getInstance().post(new NetworkChangeEvent(isNetworkAccessible));
            if(isNetworkAccessible){
                siestaApplication.startSynchronizer();
            }
            else{
                siestaApplication.stopSynchronizer();
            }
        }
    }
}
