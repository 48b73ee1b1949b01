// Stand-in for Tink's HmacParameters builder: hands on to HmacParameters.Builder.
package adinternal;

import com.google.crypto.tink.mac.HmacParameters;

import java.security.GeneralSecurityException;

public final class HmacParamsBuilder {
    public int keySize;

    public int tagSize;

    public HmacParameters.HashType hashType;

    public HmacParameters.Variant variant;

    public KeyParameters build() throws GeneralSecurityException {
        return new KeyParameters(HmacParameters.builder()
                .setKeySizeBytes(keySize)
                .setTagSizeBytes(tagSize)
                .setHashType(hashType)
                .setVariant(variant)
                .build());
    }
}
