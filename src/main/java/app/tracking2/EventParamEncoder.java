/*
 * Builds the URL-encoded, ampersand-joined query strings sent for tracking events. buildFullParams
 * is the main entry point. It passes each event field through appendParam, which percent-encodes
 * the value through encodeValue, then adds two composite paths, an optional text-type marker and
 * any motion or sensor readings. getHashedValue uses bits of a flag word to send a value raw, as a
 * SHA-256 hex digest, or masked. The hashing shares one static MessageDigest under a lock.
 */
package app.tracking2;

import android.hardware.SensorEvent;
import android.view.MotionEvent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class EventParamEncoder {

    /**
     * Numbers and booleans are formatted with String.valueOf, e.g. 1.5 as "1.5" and true as
     * "true", and then go through appendParam.
     */
    public static void appendDouble(final StringBuilder builder, final CharSequence name, final double value) {
        final String sValue = String.valueOf(value);
        appendParam(builder, name, sValue);
    }

    public static void appendLong(final StringBuilder builder, final CharSequence name, final long value) {
        final String sValue = String.valueOf(value);
        appendParam(builder, name, sValue);
    }

    public static void appendBoolean(final StringBuilder builder, final CharSequence name, final boolean value) {
        final String sValue = String.valueOf(value);
        appendParam(builder, name, sValue);
    }

    /**
     * A null value adds nothing, not even the name, and every pair after the first is preceded by
     * "&". In the name only the letter q is escaped, as %71, so names must already be URL-safe.
     */
    public static void appendParam(final StringBuilder builder, final CharSequence name, final CharSequence value) {
        if (value == null) {
            return;
        }
        if (builder.length() > 0) {
            builder.append("&");
        }
        builder.append(CommonUtils.toStringOrNull(name).replaceAll("q", "%71")).append("=");
        builder.append(encodeValue(value));
    }

    /**
     * Shared SHA-256 instance; it is null, after logging, if the platform lacks the algorithm.
     */
    private final static MessageDigest digest;

    static {
        MessageDigest tmp;
        try {
            tmp = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            CsaManager.getLogger().logException(e);
            tmp = null;
        }
        digest = tmp;
    }

    /**
     * Form-encodes the value, then turns the letter q into %71 and each "+" (URLEncoder's space)
     * into %20. A literal plus is already %2B by then, so it is unaffected. Example: "a q+b"
     * becomes "a+q%2Bb" and then "a%20%71%2Bb".
     */
    static String encodeValue(final CharSequence value) {
        if (value == null) {
            return "";
        }
        return urlEncode(CommonUtils.toStringOrNull(value))
            .replaceAll("!", "%21")
            .replaceAll("'", "%27")
            .replaceAll("~", "%7E")
            .replaceAll("q", "%71")
            .replaceAll("&", "%26")
            .replaceAll("\\+", "%20");
    }

    static String urlEncode(final String value) {
        if (value == null) {
            return "";
        }
        try {
            // Encodes as UTF-8; the one-argument fallback uses the platform default charset.
            return URLEncoder.encode(value, "UTF8");
        } catch (UnsupportedEncodingException e) {
            return URLEncoder.encode(value);
        }
    }

    public static void appendSensorData(final StringBuilder builder, final MotionEvent motionEvent, final SensorEvent sensorEvent) {
        if (motionEvent != null) {
            String pressureData = null;
            String surfaceData = null;
            // For each pointer, pressure and size values in [0, 1) are kept and others dropped.
            // Entries are "POINTER_" + index + "1=" + value, joined with ";", e.g. pressures 0.5
            // and 0.3 give "POINTER_01=0.5;POINTER_11=0.3".
            for (int i = 0; i < motionEvent.getPointerCount(); i++) {
                float pressure = motionEvent.getPressure(i);
                if (pressure >= 0.0f && pressure < 1.0f) {
                    String sPointer = "POINTER_" + i + "1=" + motionEvent.getPressure(i);
                    if (pressureData != null) {
                        sPointer = pressureData + ";" + sPointer;
                    }
                    pressureData = sPointer;
                }

                float point = motionEvent.getSize(i);
                if (point >= 0.0f && point < 1.0f) {
                    String sPointer = "POINTER_" + i + "1=" + motionEvent.getSize(i);
                    if (surfaceData != null) {
                        sPointer = surfaceData + ";" + sPointer;
                    }
                    surfaceData = sPointer;
                }
            }

            if (pressureData != null) {
                appendParam(builder, "mf", pressureData);
            }
            if (surfaceData != null) {
                appendParam(builder, "mg", surfaceData);
            }
        }

        // Needs at least three entries in the sensor values; x, y and z go out as three separate
        // doubles.
        if (sensorEvent != null) {
            final double x = sensorEvent.values[0];
            final double y = sensorEvent.values[1];
            final double z = sensorEvent.values[2];
            appendDouble(builder, "mi", x);
            appendDouble(builder, "mj", y);
            appendDouble(builder, "mk", z);
        }
    }

    /**
     * Always three slashes with the parts between them, a null part left empty: ("a","b") gives
     * "/a/b/" and (null,null) gives "///".
     */
    static String buildPath(final CharSequence token, final CharSequence value) {
        final StringBuilder _path = new StringBuilder();
        _path.append("/");
        if (token != null) {
            _path.append(token);
        }
        _path.append("/");
        if (value != null) {
            _path.append(value);
        }
        _path.append("/");
        return _path.toString();
    }

    static CharSequence toHex(final byte[] hash) {
        if (hash == null) {
            return null;
        }

        final StringBuilder hex = new StringBuilder();
        for (byte b : hash) {
            // Masking with 0xff makes the byte unsigned, and a one-digit result gets a leading
            // zero, so each byte becomes two characters: -1 gives "ff", 5 gives "05".
            String hs = Integer.toHexString(b & 0xff);
            if (hs.length() == 1) {
                hex.append('0');
            }
            hex.append(hs);
        }

        return hex.toString();
    }

    public static CharSequence getHashedValue(final long bulkFlag, final CharSequence value) {
        // Bit 0x10 lets the value through at all; with it clear the result is "***". If bit
        // 0x1000000000 is also set, the value becomes its SHA-256 hex. So 0x10 gives the raw value
        // and 0x1000000010 a 64-character hash.
        if ((bulkFlag & 0x10L) == 16L) {
            if ((bulkFlag & 0x1000000000L) != 0L) {
                return toHex(sha256(value));
            }
            return value;
        }

        return "***";
    }

    /** Returns the SHA-256 digest of the UTF-8 text */
    static byte[] sha256(final CharSequence raw) {
        if (raw == null) {
            return null;
        }
        // The digest is shared, so it is locked and reset before and after use; a leftover update
        // from another call would change the hash.
        synchronized (digest) {
            try {
                digest.reset();
                digest.update(raw.toString().getBytes("UTF8"));
                return digest.digest();
            } catch (UnsupportedEncodingException e) {
                return null;
            } finally {
                digest.reset();
            }
        }
    }

    public static StringBuilder buildFullParams(
        final CharSequence dataType,
        final CharSequence elementId,
        final CharSequence eventName,
        final CharSequence innerText,
        final CharSequence viewPath,
        final CharSequence value,
        final long eventTime,
        final MotionEvent motionEvent,
        final SensorEvent sensorEvent) {

        final StringBuilder paramBuilder = new StringBuilder();
        appendParam(paramBuilder, "aE", CommonUtils.toStringOrNull(dataType));
        // -1 means no time was given, so the current time in epoch milliseconds is used.
        appendLong(paramBuilder, "aD", eventTime == -1 ? System.currentTimeMillis() : eventTime);
        appendParam(paramBuilder, "an", CommonUtils.toStringOrNull(elementId));
        appendParam(paramBuilder, "ai", CommonUtils.toStringOrNull(eventName));
        appendParam(paramBuilder, "av", CommonUtils.toStringOrNull(innerText));
        appendParam(paramBuilder, "tu", CommonUtils.toStringOrNull(viewPath));
        appendParam(paramBuilder, "uv", CommonUtils.toStringOrNull(value));

        // Composite paths: viewPath "/a/" with elementId "btn" gives "//a//btn/".
        final CharSequence tmpName = buildPath(CommonUtils.toStringOrNull(viewPath), CommonUtils.toStringOrNull(elementId));
        final CharSequence tmpId = buildPath(CommonUtils.toStringOrNull(value), CommonUtils.toStringOrNull(eventName));
        appendParam(paramBuilder, "aN", tmpName);
        appendParam(paramBuilder, "aI", tmpId);

        final String sDataType = "T";
        // contentEquals throws on null, so a null dataType is skipped.
        if (dataType != null && sDataType.contentEquals(dataType)) {
            appendParam(paramBuilder, "aT", "text");
        }

        // Motion and sensor fields come last; when both are null nothing is added.
        appendSensorData(paramBuilder, motionEvent, sensorEvent);

        return paramBuilder;
    }

    public static StringBuilder buildBasicParams(
            final CharSequence dataType,
            final CharSequence elementId,
            final CharSequence eventName,
            final CharSequence innerText,
            final CharSequence viewPath,
            final CharSequence value,
            final long eventTime) {
        // Same parameters with no motion or sensor data.
        return buildFullParams(dataType, elementId, eventName, innerText, viewPath, value, eventTime, null, null);
    }
}
