// Stand-in for kotlinx.coroutines' system property helpers: the processor count.
package props;

public final class SystemProps {
    public static final int processorCount = Runtime.getRuntime().availableProcessors();
}
