// Stand-in for the Crashlytics breadcrumb receiver: keeps the breadcrumb handlers passed to it.
package m4;

import java.util.ArrayList;
import java.util.List;

import a7.a_2;

public final class b1_2 {

    public final List<a_2> a = new ArrayList<>();

    public synchronized void m(a_2 handler) {
        a.add(handler);
    }
}
