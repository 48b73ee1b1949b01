// Stand-in for kotlin.collections.EmptySet: the JDK's immutable empty set.
package collections;

import java.util.Collections;
import java.util.Set;

public final class EmptySets {
    public static final Set instance = Collections.emptySet();
}
