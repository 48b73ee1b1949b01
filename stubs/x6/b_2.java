// Stand-in for the Crashlytics analytics proxy: breadcrumb handlers waiting for analytics, and its receivers once it comes.
package x6;

import java.util.ArrayList;

import m4.b1_2;

public final class b_2 {

    public z6.c_2 a;
    public b1_2 b;
    public final ArrayList<a7.a_2> c = new ArrayList<>();
}
