// Stand-in for the Crashlytics analytics listener: the event and breadcrumb receivers analytics events go to.
package x6;

import m4.b1_2;

public final class c_2 {

    public z6.c_2 a;
    public b1_2 b;
}
