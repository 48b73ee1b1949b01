/*
 * Static helpers shared by ad and measurement code: ASCII-only case conversion and comparison,
 * regex-based lookup of an effective ad unit id in a JSON config, bounded parsing of long and int
 * system properties, reading a timestamp from a byte-stream packet header, small set builders, and
 * Tink parsing of HMAC key parameters. The class also serves as a callback object: it runs
 * AdAction objects handed to it, reports a version number from the measurement flags, and turns a
 * proto key template into HmacParameters. findAdUnitId relies on hasRegexMatch, and getIntProperty
 * on getLongProperty.
 */
package common.text;

import adconfig.AdConfig;

import adinternal.AdAction;
import adinternal.AdConsumer;
import adinternal.AdExecutors;
import adinternal.AdFuture;
import adinternal.ByteReader;
import adinternal.FutureUtils;
import adinternal.HmacSerialization;
import adinternal.LoggingCallback;
import adinternal.AdFlags;

import adservices.AdServices;

import android.util.Log;

import com.google.crypto.tink.Parameters;
import com.google.crypto.tink.internal.ParametersParser;
import com.google.crypto.tink.internal.ProtoParametersSerialization;
import com.google.crypto.tink.mac.HmacParameters;
import com.google.crypto.tink.proto.HmacKeyFormat;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

import kotlin.collections.EmptySet;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;

import builders.HashMapBuilder;
import builders.HashSetBuilder;

import flags.ValueSupplier;

import java.security.GeneralSecurityException;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import measurement.MeasurementFlags;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdUtils implements AdConsumer,
        ParametersParser.ParametersParsingFunction<ProtoParametersSerialization>, ValueSupplier {

    /**
     * The class has no instance fields, so these three instances behave the same and differ only
     * in identity.
     */
    public static final AdUtils DEFAULT_INSTANCE = new AdUtils();

    public static final AdUtils SECONDARY_INSTANCE = new AdUtils();

    public static final AdUtils TERTIARY_INSTANCE = new AdUtils();

    /**
     * One shared zero-length array that callers can reuse instead of allocating a new one.
     */
    public static final byte[] EMPTY_BYTES = new byte[0];

    public static void dispatchEvent(final AdFuture event, final String requestMetadata) {
        // Attaches a LoggingCallback built from the metadata string to the future; the callback
        // runs on AdExecutors.executor, not on the thread that called this.
        FutureUtils.addCallback(event, new LoggingCallback(requestMetadata), AdExecutors.executor);
    }

    public static void logError(String str, Exception e) {
        // The Throwable is passed to Log.e so its stack trace is logged as well as the message.
        Log.e("OMIDLIB", str, e);
    }

    // Seconds since 1904-01-01 to a Date.
    public static Date ntpToDate(long seconds) {
        // The offset is subtracted while still in seconds, and the product is taken in long
        // arithmetic, because Date takes milliseconds.
        return new Date((seconds - 2082844800L) * 1000L);
    }

    /**
     * True when any pattern matches at the start of text, since lookingAt does not need a full
     * match. A null array or a null text gives false. A pattern that fails to compile is reported
     * and skipped, and the other patterns are still tried.
     */
    public static boolean hasRegexMatch(JSONArray patterns, String text) {
        if (patterns != null && text != null) {
            for (int i = 0; i < patterns.length(); i++) {
                String pattern = patterns.optString(i);
                try {
                    // The flag is read again for each pattern, and each pattern is compiled on
                    // every call; nothing is cached.
                    if (((Boolean) AdConfig.instance.flags.get(AdFlags.caseInsensitiveRegex)).booleanValue()) {
                        if (Pattern.compile(pattern, Pattern.CASE_INSENSITIVE).matcher(text).lookingAt()) {
                            return true;
                        }
                    } else if (Pattern.compile(pattern).matcher(text).lookingAt()) {
                        return true;
                    }
                } catch (PatternSyntaxException e) {
                    // The error is reported under this fixed label and the loop moves on, so one
                    // bad pattern does not block a match by a later one.
                    AdServices.instance.errorReporter.report("RtbAdapterMap.hasAtleastOneRegexMatch", e);
                }
            }
        }
        return false;
    }

    /**
     * Leaves non-ASCII letters alone, unlike String.toUpperCase. It returns the same String object
     * when no 'a'..'z' is present; otherwise it copies the characters once, starting at the first
     * lowercase letter. For example, "abC" gives "ABC".
     */
    public static String toUpperAscii(String str) {
        int length = str.length();
        for (int i = 0; i < length; i++) {
            char charAt = str.charAt(i);
            if (charAt >= 'a' && charAt <= 'z') {
                char[] charArray = str.toCharArray();
                for (int i2 = i; i2 < length; i2++) {
                    char c = charArray[i2];
                    if (c >= 'a' && c <= 'z') {
                        // For ASCII letters, flipping bit 0x20 switches case: 'a' (97) becomes 'A'
                        // (65).
                        charArray[i2] = (char) (c ^ 0x20);
                    }
                }
                return String.valueOf(charArray);
            }
        }
        return str;
    }

    // Reads a decimal long system property, falling back to defaultValue when unset,
    // and fails when it is malformed or outside [minValue, maxValue].
    public static final long getLongProperty(
            String propertyName, long defaultValue, long minValue, long maxValue) {
        String prop = null;
        try {
            // A SecurityException is treated the same as an unset property, so the default is
            // returned.
            prop = System.getProperty(propertyName);
        } catch (SecurityException e) {}
        if (prop != null) {
            int last = new IntRange(2, 36).getLast();
            int index = 1;
            int negative = 0;
            // The radix is fixed at 10, which lies inside 2..36, so this throw is reached only if
            // that range changes.
            if ((10 <= last ? 1 : 0) == 0) {
                throw new IllegalArgumentException(
                        Checks.buildMessage("radix ", 10, " was not in valid range ")
                                .append(new IntRange(2, 36)).toString());
            }
            int length = prop.length();
            Long parsed;
            parse: {
                invalid: {
                    // An empty value skips to the invalid path and ends in the "unrecognized
                    // value" exception.
                    if (length != 0) {
                        char firstChar = prop.charAt(0);
                        long limit = -9223372036854775807L;
                        // A first character below '0' can only be a sign; a lone "+" or "-" is
                        // rejected, and any other such character is invalid.
                        if ((firstChar < '0' ? -1 : firstChar == '0' ? 0 : 1) < 0) {
                            if (length == 1) {
                                break invalid;
                            }
                            if (firstChar != '-') {
                                if (firstChar != '+') {
                                    break invalid;
                                }
                            } else {
                                // A minus sign lets the accumulator reach Long.MIN_VALUE and marks
                                // the result to be kept negative; "+" keeps the tighter limit and
                                // only moves index past the sign.
                                limit = Long.MIN_VALUE;
                                negative = index;
                            }
                        } else {
                            // No sign, so parsing starts at index 0 and the result will be negated
                            // back to positive.
                            index = 0;
                            negative = index;
                        }
                        // Accumulated as a negative number to cover Long.MIN_VALUE.
                        long result = 0L;
                        long limitBeforeMultiply = -256204778801521550L;
                        while (true) {
                            if (index >= length) {
                                if (negative != 0) {
                                    parsed = result;
                                    break parse;
                                }
                                parsed = -result;
                                break parse;
                            }
                            // A non-digit character such as the 'x' in "4x" breaks the loop, which
                            // falls through to parsed = null and the exception below.
                            int digit = Character.digit((int) prop.charAt(index), 10);
                            if (digit < 0) {
                                break;
                            }
                            // If result is already below the preset bound, the bound is recomputed
                            // once as limit / 10 and checked again; failing that check means
                            // multiplying by 10 would overflow.
                            if (result < limitBeforeMultiply) {
                                if (limitBeforeMultiply != -256204778801521550L) {
                                    break;
                                }
                                limitBeforeMultiply = limit / 10;
                                if (result < limitBeforeMultiply) {
                                    break;
                                }
                            }
                            long multiplied = result * 10;
                            long digitValue = digit;
                            // Rejects the digit when subtracting it would go past limit, so the
                            // result stays within a long.
                            if (multiplied < limit + digitValue) {
                                break;
                            }
                            result = multiplied - digitValue;
                            index++;
                        }
                    }
                }
                parsed = null;
            }
            if (parsed == null) {
                throw new IllegalStateException(
                        ("System property '"
                                        + propertyName
                                        + "' has unrecognized value '"
                                        + prop
                                        + "'")
                                .toString());
            }
            defaultValue = parsed;
            // The range check is inclusive at both ends and applies only to a value read from the
            // property; the default is returned without a check.
            if ((minValue <= defaultValue && defaultValue <= maxValue ? 1 : 0) == 0) {
                throw new IllegalStateException(
                        ("System property '"
                                        + propertyName
                                        + "' should be in range "
                                        + minValue
                                        + ".."
                                        + maxValue
                                        + ", but is '"
                                        + defaultValue
                                        + "'")
                                .toString());
            }
        }
        return defaultValue;
    }

    // Bit 4 of defaultsMask selects the default minimum, bit 8 the default maximum.
    public static int getIntProperty(
            String property, int defaultValue, int minValue, int maxValue, int defaultsMask) {
        // Both bounds are ints and the parsed value must fall inside them, so the cast back to int
        // never truncates. Mask 4 alone gives the range 1..maxValue, and mask 12 gives
        // 1..Integer.MAX_VALUE.
        return (int) getLongProperty(
                property,
                defaultValue,
                (defaultsMask & 4) != 0 ? 1 : minValue,
                (defaultsMask & 8) != 0 ? Integer.MAX_VALUE : maxValue);
    }

    // Returns the timestamp carried by the packet at the given position when its id matches,
    // otherwise -9223372036854775807.
    public static long parseHeaderTimestamp(ByteReader reader, int position, int packetId) {
        reader.setPosition(position);
        // The 4-byte header plus at least one more byte must be left, otherwise the call returns
        // the sentinel.
        if (reader.limit - reader.position < 5) {
            return -9223372036854775807L;
        }
        int header = reader.readInt();
        // The packet is rejected when bit 0x800000 of the header is set or when the 13 bits
        // starting at bit 8 do not equal packetId.
        if ((8388608 & header) != 0 || ((header >> 8) & 0x1fff) != packetId) {
            return -9223372036854775807L;
        }
        // Only when header bit 32 is set is the timestamp read. Two bytes are read first: the
        // first must be at least 7 and the second must have bit 16 set. At least 7 bytes must also
        // remain before those checks.
        if ((header & 32) != 0 && reader.readUnsignedByte() >= 7 && reader.limit - reader.position >= 7 && (reader.readUnsignedByte() & 16) == 16) {
            byte[] bytes = new byte[6];
            reader.readBytes(bytes, 0, 6);
            long b0 = bytes[0] & 255;
            long b1 = bytes[1] & 255;
            long b2 = bytes[2] & 255;
            long b3 = bytes[3] & 255;
            long b4 = (bytes[4] & 255) >> 7;
            // The five bytes give a 33-bit value: b0 supplies bits 25..32, b1 bits 17..24, b2 bits
            // 9..16, b3 bits 1..8 (b3 + b3 is b3 shifted left once), and the top bit of b4 is bit
            // 0.
            return b4 | ((b2 << 9) | (b0 << 25) | (b1 << 17) | b3 + b3);
        }
        return -9223372036854775807L;
    }

    /**
     * No arguments gives the shared EmptySet and one argument gives an immutable singleton. More
     * arguments go into a LinkedHashSet that keeps first-insertion order and drops duplicates, so
     * setOf("a", "b", "a") has two elements in the order a, b.
     */
    public static final Set setOf(Object... obj) {
        Set set;
        if (obj.length > 0) {
            int length = obj.length;
            if (length != 0) {
                if (length != 1) {
                    // Sized with mapCapacity so that adding every element does not trigger a
                    // rehash.
                    set = new LinkedHashSet<>(MapsKt.mapCapacity(obj.length));
                    for (int i = 0; i < obj.length; i++) {
                        set.add(obj[i]);
                    }
                } else {
                    set = setOf(obj[0]);
                }
            } else {
                set = EmptySet.INSTANCE;
            }
        } else {
            set = EmptySet.INSTANCE;
        }
        return set;
    }

    public static final Set setOf(Object obj) {
        Set set;
        // Collections.singleton gives an immutable one-element set, which may hold null.
        set = Collections.singleton(obj);
        Intrinsics.checkNotNullExpressionValue(set, "singleton(element)");
        return set;
    }

    @Override
    public Object getVersion() {
        // Reads the current measurement flag value on each call and narrows it to int.
        return (int) MeasurementFlags.instance.get().value();
    }

    /**
     * Runs the action at once on the calling thread; any object that is not an AdAction fails with
     * a ClassCastException.
     */
    @Override
    public void handle(Object obj) {
        ((AdAction) obj).perform();
    }

    @Override
    public Parameters parseParameters(ProtoParametersSerialization serialization) throws GeneralSecurityException {
        // Only HMAC key templates are accepted; any other type URL is an IllegalArgumentException
        // rather than a GeneralSecurityException.
        if (!serialization.getKeyTemplate().getTypeUrl().equals("type.googleapis.com/google.crypto.tink.HmacKey")) {
            String typeUrl = serialization.getKeyTemplate().getTypeUrl();
            throw new IllegalArgumentException(
                    "Wrong type URL in call to HmacProtoSerialization.parseParameters: "
                            .concat(String.valueOf(typeUrl)));
        }
        try {
            HmacKeyFormat keyFormat = HmacKeyFormat.parseFrom(serialization.getKeyTemplate().getValue(), ExtensionRegistryLite.getEmptyRegistry());
            // Only version 0 of the key format is parsed. Key size, tag size and hash come from
            // the key format, and the variant comes from the template's output prefix type.
            if (keyFormat.getVersion() == 0) {
                HmacParameters.Builder builder = HmacParameters.builder();
                builder.setKeySizeBytes(keyFormat.getKeySize());
                builder.setTagSizeBytes(keyFormat.getParams().getTagSize());
                builder.setHashType(HmacSerialization.toHashType(keyFormat.getParams().getHash()));
                builder.setVariant(HmacSerialization.toVariant(serialization.getKeyTemplate().getOutputPrefixType()));
                return builder.build();
            }
            throw new GeneralSecurityException(
                    "Parsing HmacParameters failed: unknown Version "
                            + keyFormat.getVersion());
        } catch (InvalidProtocolBufferException e) {
            // A malformed key-format proto is wrapped so that callers see only
            // GeneralSecurityException for bad bytes.
            throw new GeneralSecurityException(
                    "Parsing HmacParameters failed: ",
                    e);
        }
    }

    /**
     * Mirror of toUpperAscii for 'A'..'Z': it returns the same instance when there is nothing to
     * change, otherwise it converts from the first uppercase letter on, so "aBC" gives "abc".
     */
    public static String toLowerAscii(String s) {
        int length = s.length();
        for (int i = 0; i < length; i++) {
            char charAt = s.charAt(i);
            if (charAt >= 'A' && charAt <= 'Z') {
                char[] charArray = s.toCharArray();
                while (i < length) {
                    char c = charArray[i];
                    if (c >= 'A' && c <= 'Z') {
                        charArray[i] = (char) (c ^ 0x20);
                    }
                    i++;
                }
                return String.valueOf(charArray);
            }
        }
        return s;
    }

    /**
     * Compares only ASCII letters without regard to case; every other character must match
     * exactly. A null str throws before the identity check, because its length is read first.
     */
    public static boolean equalsIgnoreCaseAscii(String str, CharSequence charSequence) {
        int length = str.length();
        // An identity match returns true without looking at the characters.
        if (str == charSequence) {
            return true;
        }
        if (length != charSequence.length()) {
            return false;
        }
        for (int i = 0; i < length; i++) {
            char charAt = str.charAt(i);
            char charAt2 = charSequence.charAt(i);
            if (charAt != charAt2) {
                // OR-ing with a space lowers an ASCII letter, and subtracting 'a' maps both cases
                // to 0..25, so 'A' and 'a' both give 0. A non-letter gives 26 or more, or wraps
                // round as a char, so it fails when the two characters differ.
                char c = (char) ((charAt | ' ') - 'a');
                if (c >= 26 || c != ((char) ((charAt2 | ' ') - 'a'))) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Marks the builder's backing map read-only after checkIsMutable, and returns the same builder
     * so the call can be chained.
     */
    public static final HashSetBuilder configureBuilder(HashSetBuilder builder) {
        HashMapBuilder backing = builder.backing;
        backing.checkIsMutable();
        backing.isReadOnly = true;
        return builder;
    }

    /**
     * Walks the array stored under key and returns effective_ad_unit_id from the first entry whose
     * including patterns match adUnitId and whose excluding patterns do not. A null config, a
     * missing array or no matching entry gives "".
     */
    public static String findAdUnitId(JSONObject config, String adUnitId, String key) {
        if (config == null) {
            return "";
        }
        JSONArray entries = config.optJSONArray(key);
        if (entries != null) {
            for (int i = 0; i < entries.length(); i++) {
                JSONObject entry = entries.optJSONObject(i);
                if (entry != null) {
                    JSONArray including = entry.optJSONArray("including");
                    JSONArray excluding = entry.optJSONArray("excluding");
                    // An entry without an including array never matches, because hasRegexMatch
                    // returns false on null, while a missing excluding array excludes nothing.
                    if (hasRegexMatch(including, adUnitId) && !hasRegexMatch(excluding, adUnitId)) {
                        // A matched entry that has no effective_ad_unit_id still ends the search
                        // and yields "", so later entries are not tried.
                        return entry.optString("effective_ad_unit_id", "");
                    }
                }
            }
        }
        return "";
    }
}
