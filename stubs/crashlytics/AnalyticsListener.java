// Stand-in for the Crashlytics analytics listener: the event and breadcrumb receivers analytics events go to.
package crashlytics;

public final class AnalyticsListener {

    public EventReceiver eventReceiver;
    public BreadcrumbReceiver breadcrumbReceiver;
}
