// Stand-in for the Crashlytics event receiver: the event logger it hands events to and its time unit.
package z6;

import java.util.concurrent.TimeUnit;

import m4.tt0;

public final class c_2 {

    public final tt0 a;
    public final TimeUnit b;

    public c_2(tt0 logger, TimeUnit unit) {
        this.a = logger;
        this.b = unit;
    }
}
