// Stand-in for Tink's parameters parser interface.
package adinternal;

import java.security.GeneralSecurityException;

public interface ParamsParser {
    KeyParameters parseParameters(ProtoParams serialization) throws GeneralSecurityException;
}
