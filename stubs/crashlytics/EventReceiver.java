// Stand-in for the Crashlytics event receiver: the event logger it hands events to and its time unit.
package crashlytics;

import java.util.concurrent.TimeUnit;

public final class EventReceiver {

    public final OriginEventLogger logger;
    public final TimeUnit timeUnit;

    public EventReceiver(OriginEventLogger logger, TimeUnit timeUnit) {
        this.logger = logger;
        this.timeUnit = timeUnit;
    }
}
