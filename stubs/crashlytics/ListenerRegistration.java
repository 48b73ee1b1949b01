// Stand-in for an analytics connector registration: the origin and the listener it was made for.
package crashlytics;

public final class ListenerRegistration {

    public final String origin;
    public final AnalyticsListener listener;

    public ListenerRegistration(String origin, AnalyticsListener listener) {
        this.origin = origin;
        this.listener = listener;
    }
}
