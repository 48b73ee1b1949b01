// Stand-in for kotlin.collections.builders.SetBuilder: only its backing map builder.
package builders;

public final class HashSetBuilder {
    public final HashMapBuilder backing = new HashMapBuilder();
}
