// Stand-in for Tink's HmacKeyFormat proto: hands on to com.google.crypto.tink.proto.HmacKeyFormat.
package adinternal;

import com.google.crypto.tink.proto.HmacKeyFormat;
import com.google.crypto.tink.proto.HmacParams;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;

public final class HmacFormatProto {
    private final HmacKeyFormat format;

    private HmacFormatProto(HmacKeyFormat format) {
        this.format = format;
    }

    public static HmacFormatProto parseFrom(ByteString value, ProtoRegistry registry) throws ProtoParseException {
        try {
            return new HmacFormatProto(HmacKeyFormat.parseFrom(value, registry.registry));
        } catch (InvalidProtocolBufferException e) {
            throw new ProtoParseException(e);
        }
    }

    public int getVersion() {
        return format.getVersion();
    }

    public int getKeySize() {
        return format.getKeySize();
    }

    public HmacParams getParams() {
        return format.getParams();
    }
}
