// Stand-in for the OMID library's logging switch, read from the system property "omid.logging".
package adinternal;

public final class OmidConfig {
    public static final Boolean loggingFlag = Boolean.getBoolean("omid.logging");
}
