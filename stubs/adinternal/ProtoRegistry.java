// Stand-in for protobuf's extension registry.
package adinternal;

import com.google.protobuf.ExtensionRegistryLite;

public final class ProtoRegistry {
    public static final ProtoRegistry empty = new ProtoRegistry(ExtensionRegistryLite.getEmptyRegistry());

    public final ExtensionRegistryLite registry;

    public ProtoRegistry(ExtensionRegistryLite registry) {
        this.registry = registry;
    }
}
