// Stand-in for the measurement SDK's list of registered flags.
package flags;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FlagList {
    public static final List<Object> all = new CopyOnWriteArrayList<>();
}
