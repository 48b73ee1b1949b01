// Stand-in for kotlin.collections.builders.MapBuilder: only its read-only switch.
package builders;

public final class HashMapBuilder {
    public boolean isReadOnly;

    public void checkIsMutable() {
        if (isReadOnly) {
            throw new UnsupportedOperationException();
        }
    }
}
