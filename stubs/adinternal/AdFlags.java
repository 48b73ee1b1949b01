// Stand-in for the ads SDK's flag keys.
package adinternal;

public final class AdFlags {
    public static final String caseInsensitiveRegex = "gads:case_insensitive_regex";
}
