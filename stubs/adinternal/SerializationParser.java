// Stand-in for Tink's parameters parser handle.
package adinternal;

public final class SerializationParser {
}
