// Stand-in for Tink's key parameters: wraps Tink's own Parameters.
package adinternal;

import com.google.crypto.tink.Parameters;

public final class KeyParameters {
    public final Parameters parameters;

    public KeyParameters(Parameters parameters) {
        this.parameters = parameters;
    }
}
