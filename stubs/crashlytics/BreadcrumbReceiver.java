// Stand-in for the Crashlytics breadcrumb receiver: keeps the breadcrumb handlers passed to it.
package crashlytics;

import java.util.ArrayList;
import java.util.List;

public final class BreadcrumbReceiver {

    public final List<BreadcrumbHandler> handlers = new ArrayList<>();

    public synchronized void registerBreadcrumbHandler(BreadcrumbHandler handler) {
        handlers.add(handler);
    }
}
