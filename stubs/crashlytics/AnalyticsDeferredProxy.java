// Stand-in for the Crashlytics analytics proxy: breadcrumb handlers waiting for analytics, and its receivers once it comes.
package crashlytics;

import java.util.ArrayList;

public final class AnalyticsDeferredProxy {

    public EventReceiver eventReceiver;
    public BreadcrumbReceiver breadcrumbReceiver;
    public final ArrayList<BreadcrumbHandler> pendingBreadcrumbHandlers = new ArrayList<>();
}
