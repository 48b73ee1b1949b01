/*
 * Unit tests for the AdUtils and Checks helpers: ad unit lookup in a JSON config, ASCII-only case
 * helpers, bounded system property parsing, header timestamp reads from a ByteReader, ordered sets
 * and message building. The last test parses Tink HMAC key templates into HmacParameters through
 * the shared AdUtils.DEFAULT_INSTANCE. It runs under the Robolectric runner, which supplies
 * Android's org.json classes.
 */
package common.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import adinternal.ByteReader;

import com.google.crypto.tink.internal.ProtoParametersSerialization;
import com.google.crypto.tink.mac.HmacParameters;
import com.google.crypto.tink.proto.HashType;
import com.google.crypto.tink.proto.HmacKeyFormat;
import com.google.crypto.tink.proto.HmacParams;
import com.google.crypto.tink.proto.KeyTemplate;
import com.google.crypto.tink.proto.OutputPrefixType;
import com.google.protobuf.ByteString;

import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.Date;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdUtilsTest {
    /**
     * A single parser instance used by parseParametersBuildsHmacParameters.
     */
    private static final AdUtils PARSER = AdUtils.DEFAULT_INSTANCE;

    /**
     * The type URL parseParameters accepts; any other URL throws IllegalArgumentException.
     */
    private static final String HMAC_URL = "type.googleapis.com/google.crypto.tink.HmacKey";

    @Test
    public void findAdUnitIdPicksFirstIncludedNotExcludedEntry() throws Exception {
        JSONObject config = new JSONObject("{\"units\":["
                + "{\"including\":[\"foo\"],\"excluding\":[\"foobar\"],\"effective_ad_unit_id\":\"A\"},"
                + "{\"including\":[\"f\",\"[\"],\"effective_ad_unit_id\":\"B\"},"
                + "{\"effective_ad_unit_id\":\"C\"}]}");
        assertEquals("A", AdUtils.findAdUnitId(config, "food", "units"));
        assertEquals("B", AdUtils.findAdUnitId(config, "foobar", "units"));
        assertEquals("", AdUtils.findAdUnitId(config, "xfoo", "units"));
        assertEquals("", AdUtils.findAdUnitId(null, "food", "units"));
    }

    @Test
    public void asciiCaseHelpersTouchOnlyAsciiLetters() {
        // Only a-z and A-Z change case; é, digits and brackets are left as they are.
        assertEquals("ABC-\u00e9[1]", AdUtils.toUpperAscii("aBc-\u00e9[1]"));
        assertEquals("abc-\u00c9@1", AdUtils.toLowerAscii("AbC-\u00c9@1"));
        // A string that needs no change is returned as the same object.
        assertSame("NO-CHANGE", AdUtils.toUpperAscii("NO-CHANGE"));
        assertTrue(AdUtils.equalsIgnoreCaseAscii("Hello-1", "hELLO-1"));
        // '@' and '`' differ like a letter pair, but they are not letters, so they must not
        // compare equal. Non-ASCII letters such as é and É are not folded either.
        assertFalse(AdUtils.equalsIgnoreCaseAscii("@", "`"));
        assertFalse(AdUtils.equalsIgnoreCaseAscii("\u00e9", "\u00c9"));
        assertFalse(AdUtils.equalsIgnoreCaseAscii("ab", "abc"));
    }

    @Test
    public void systemPropertiesAreParsedAndChecked() {
        String name = "adutils.test.prop";
        try {
            System.clearProperty(name);
            assertEquals(5L, AdUtils.getLongProperty(name, 5, 0, 100));
            System.setProperty(name, "42");
            assertEquals(42L, AdUtils.getLongProperty(name, 5, 0, 100));
            assertEquals(42, AdUtils.getIntProperty(name, 5, 0, 10, 8));
            System.setProperty(name, "-9223372036854775808");
            assertEquals(Long.MIN_VALUE, AdUtils.getLongProperty(name, 5, Long.MIN_VALUE, 0));
            for (String bad : new String[] {"", "-", "4 2", "abc", "9223372036854775808", "101"}) {
                System.setProperty(name, bad);
                assertThrows(bad, IllegalStateException.class, () -> AdUtils.getLongProperty(name, 5, 0, 100));
            }
            System.setProperty(name, "0");
            assertThrows(IllegalStateException.class, () -> AdUtils.getIntProperty(name, 5, 0, 10, 4));
        } finally {
            System.clearProperty(name);
        }
    }

    @Test
    public void headerTimestampAndDates() {
        byte[] packet = {0, 1, 0, 32, 7, 16, 0, 0, 0, 1, (byte) 0x80, 0};
        assertEquals(3L, AdUtils.parseHeaderTimestamp(new ByteReader(packet), 0, 256));
        byte[] max = {0, 1, 0, 32, 7, 16, -1, -1, -1, -1, (byte) 0x80, 0};
        assertEquals((1L << 33) - 1, AdUtils.parseHeaderTimestamp(new ByteReader(max), 0, 256));
        long none = -9223372036854775807L;
        assertEquals(none, AdUtils.parseHeaderTimestamp(new ByteReader(packet), 0, 257));
        assertEquals(none, AdUtils.parseHeaderTimestamp(new ByteReader(packet), 8, 256));
        // The test expects 2082844800 seconds to map to Date(0), the Unix epoch.
        assertEquals(new Date(0), AdUtils.ntpToDate(2082844800L));
    }

    @Test
    public void setOfAndMessages() {
        // setOf keeps the first-seen order and drops the repeated "b".
        assertEquals(Arrays.asList("b", "a", "c"), Arrays.asList(AdUtils.setOf("b", "a", "b", "c").toArray()));
        assertTrue(AdUtils.setOf(new Object[0]).isEmpty());
        assertEquals(Arrays.asList("x"), Arrays.asList(AdUtils.setOf("x").toArray()));
        // buildMessage returns a StringBuilder, so more text can be appended to it.
        assertEquals("radix 10 was in 2..36", Checks.buildMessage("radix ", 10, " was").append(" in 2..36").toString());
        Checks.checkNotNullParam(1, "count");
        // A first argument of 0 throws NullPointerException. Its message names the calling class
        // and method (this test) and the parameter name.
        try {
            Checks.checkNotNullParam(0, "count");
            fail();
        } catch (NullPointerException e) {
            assertEquals("Parameter specified as non-null is null: method " + AdUtilsTest.class.getName()
                    + ".setOfAndMessages, parameter count", e.getMessage());
        }
    }

    @Test
    public void parseParametersBuildsHmacParameters() throws Exception {
        HmacParameters expected = HmacParameters.builder().setKeySizeBytes(32).setTagSizeBytes(16)
                .setHashType(HmacParameters.HashType.SHA256).setVariant(HmacParameters.Variant.NO_PREFIX).build();
        assertEquals(expected, PARSER.parseParameters(params(HMAC_URL, format(0, 16))));
        assertThrows(IllegalArgumentException.class,
                () -> PARSER.parseParameters(params("type.googleapis.com/other", format(0, 16))));
        assertThrows(GeneralSecurityException.class,
                () -> PARSER.parseParameters(params(HMAC_URL, format(1, 16))));
        assertThrows(GeneralSecurityException.class,
                () -> PARSER.parseParameters(params(HMAC_URL, format(0, 40))));
        assertThrows(GeneralSecurityException.class,
                () -> PARSER.parseParameters(params(HMAC_URL, ByteString.copyFrom(new byte[] {-1}))));
    }

    /**
     * Serialises an HmacKeyFormat with a 32-byte key and SHA256, and lets each case change only
     * the version and the tag size.
     */
    private static ByteString format(int version, int tagSize) {
        return HmacKeyFormat.newBuilder().setVersion(version).setKeySize(32)
                .setParams(HmacParams.newBuilder().setHash(HashType.SHA256).setTagSize(tagSize))
                .build().toByteString();
    }

    /**
     * Wraps the bytes in a KeyTemplate with the RAW output prefix, which the expected parameters
     * show as the NO_PREFIX variant.
     */
    private static ProtoParametersSerialization params(String typeUrl, ByteString value) {
        return ProtoParametersSerialization.create(KeyTemplate.newBuilder().setTypeUrl(typeUrl).setValue(value)
                .setOutputPrefixType(OutputPrefixType.RAW).build());
    }
}
