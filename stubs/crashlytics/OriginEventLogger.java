// Stand-in for the Crashlytics event logger: the analytics connector it logs to, with its kind.
package crashlytics;

public final class OriginEventLogger {

    public final int kind;
    public final AnalyticsConnector connector;

    public OriginEventLogger(int kind, AnalyticsConnector connector) {
        this.kind = kind;
        this.connector = connector;
    }
}
