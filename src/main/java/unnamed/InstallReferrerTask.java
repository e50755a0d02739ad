/*
 * Runnable that asks `MeasurementServices` for its install referrer reporter and calls `report` on
 * it. If the reporter is null, it logs a warning through the owning `DiagnosticLogger` and stops.
 */
package unnamed;

public final class InstallReferrerTask implements Runnable {
    public final DiagnosticLogger owner;
    public final MeasurementServices installReferrer;

    public InstallReferrerTask(InstallReferrerLauncher launcher,
                           MeasurementServices installReferrer,
                           DiagnosticLogger installReferrerOwner) {
        this.installReferrer = installReferrer;
        owner = installReferrerOwner;
    }

    @Override
    public final void run() {
        // The reporter is fetched again for the report call, so the null check covers only this
        // first lookup.
        if (installReferrer.getInstallReferrerReporter() == null) {
            owner.getWarningLog().log("Install Referrer Reporter is null");
            return;
        }
        installReferrer.getInstallReferrerReporter().report();

    }
}
