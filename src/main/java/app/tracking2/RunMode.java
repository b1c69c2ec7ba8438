/*
 * Chooses live or dry-run operation; EventTracker hands it to CommunicationClient.
 */
package app.tracking2;

public enum RunMode {
    LIVE,
    DRY_RUN;

    public boolean isDryRun() {
        return this == DRY_RUN ;
    }
}
