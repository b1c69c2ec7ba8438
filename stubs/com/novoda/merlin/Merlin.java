// Stand-in for Merlin (com.novoda:merlin, not served by the registry): between bind() and unbind()
// it listens to the platform ConnectivityManager and tells the registered Connectable /
// Disconnectable callbacks when a network becomes available or is lost.
package com.novoda.merlin;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Merlin {
    private final ConnectivityManager connectivityManager;
    private final List<Connectable> connectables = new CopyOnWriteArrayList<>();
    private final List<Disconnectable> disconnectables = new CopyOnWriteArrayList<>();
    private ConnectivityManager.NetworkCallback callback;

    Merlin(Context context) {
        this.connectivityManager =
                (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public void bind() {
        if (callback != null || connectivityManager == null) {
            return;
        }
        callback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                for (Connectable connectable : connectables) {
                    connectable.onConnect();
                }
            }

            @Override
            public void onLost(Network network) {
                for (Disconnectable disconnectable : disconnectables) {
                    disconnectable.onDisconnect();
                }
            }
        };
        connectivityManager.registerNetworkCallback(new NetworkRequest.Builder().build(), callback);
    }

    public void unbind() {
        if (callback != null && connectivityManager != null) {
            connectivityManager.unregisterNetworkCallback(callback);
        }
        callback = null;
        connectables.clear();
        disconnectables.clear();
    }

    public void registerConnectable(Connectable connectable) {
        connectables.add(connectable);
    }

    public void registerDisconnectable(Disconnectable disconnectable) {
        disconnectables.add(disconnectable);
    }

    public static class Builder {
        /**
         * In this stub this returns the builder unchanged, so every Merlin accepts both kinds of
         * callback; in Merlin itself this call is what lets registerConnectable work.
         */
        public Builder withConnectableCallbacks() {
            return this;
        }

        /**
         * Also does nothing in this stub; in Merlin it is needed before registerDisconnectable.
         */
        public Builder withDisconnectableCallbacks() {
            return this;
        }

        public Merlin build(Context context) {
            return new Merlin(context);
        }
    }
}
