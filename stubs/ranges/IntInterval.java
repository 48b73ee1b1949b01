// Stand-in for kotlin.ranges.IntRange: a closed int interval.
package ranges;

public final class IntInterval {
    public final int first;

    public final int last;

    public IntInterval(int first, int last) {
        this.first = first;
        this.last = last;
    }

    @Override
    public String toString() {
        return first + ".." + last;
    }
}
