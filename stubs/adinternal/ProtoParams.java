// Stand-in for Tink's proto parameters serialization: holds Tink's KeyTemplate proto.
package adinternal;

import com.google.crypto.tink.proto.KeyTemplate;

public final class ProtoParams {
    public final KeyTemplate template;

    public ProtoParams(KeyTemplate template) {
        this.template = template;
    }
}
