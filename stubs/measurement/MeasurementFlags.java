// Stand-in for the measurement SDK's version flag, read from the system property "measurement.version".
package measurement;

public final class MeasurementFlags {
    public static final MeasurementFlags instance = new MeasurementFlags();

    public Flag get() {
        return new Flag(Long.getLong("measurement.version", 0L));
    }

    public record Flag(long value) {
    }
}
