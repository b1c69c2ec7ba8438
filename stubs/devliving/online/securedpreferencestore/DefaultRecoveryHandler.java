// Stand-in for securedpreferencestore's DefaultRecoveryHandler (devliving.online:securedpreferencestore
// is not served): the handler NorvinoApplication passes to SecuredPreferenceStore.init.
package devliving.online.securedpreferencestore;

public class DefaultRecoveryHandler extends RecoveryHandler {
}
