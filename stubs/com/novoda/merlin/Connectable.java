// Stand-in for Merlin (com.novoda:merlin, not served by the registry): the callback told when the
// device gets a network connection, as AppLifecycleListener registers it.
package com.novoda.merlin;

public interface Connectable {
    void onConnect();
}
