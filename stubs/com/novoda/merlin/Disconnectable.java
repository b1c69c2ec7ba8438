// Stand-in for Merlin (com.novoda:merlin, not served by the registry): the callback told when the
// device loses its network connection, as AppLifecycleListener registers it.
package com.novoda.merlin;

public interface Disconnectable {
    void onDisconnect();
}
