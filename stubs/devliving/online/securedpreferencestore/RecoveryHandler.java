// Stand-in for securedpreferencestore's RecoveryHandler (devliving.online:securedpreferencestore is
// not served): what the store is given at init to recover from a damaged key store.
package devliving.online.securedpreferencestore;

public abstract class RecoveryHandler {
}
