// Stand-in for protobuf's parse failure: wraps InvalidProtocolBufferException.
package adinternal;

import com.google.protobuf.InvalidProtocolBufferException;

public class ProtoParseException extends Exception {
    public ProtoParseException(InvalidProtocolBufferException cause) {
        super(cause.getMessage(), cause);
    }
}
