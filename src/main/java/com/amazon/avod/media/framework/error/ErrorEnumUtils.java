package com.amazon.avod.media.framework.error;

import com.amazon.avod.util.DLog;
import com.google.common.base.Preconditions;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.annotation.Nonnull;

/**
 * A shared utility class containing static methods for managing ErrorEnums.
 */
public class ErrorEnumUtils {

    /**
     * Create a map that translates a media error code into a error enum.
     * 
     * @param enums
     *            A list of enums.
     * @return Map of error code to ErrorEnum.
     * @param <E>
     *            A type that extends ErrorEnum.
     */
    public static <E extends Enum<E> & ErrorEnum> Map<Integer, E> createErrorMap(
            @Nonnull final E[] enums) {
        // A null array fails here with a NullPointerException instead of inside the loop.
        Preconditions.checkNotNull(enums);
        final Map<Integer, E> map = new HashMap<>();
        for (final E error : enums) {
            // When two constants share an error code, the later one in the array replaces the
            // earlier, so only the last can be looked up.
            map.put(error.getErrorCode(), error);
        }
        return map;
    }

    /**
     * Converts an integer error code value to an {@link ErrorEnum}.
     * 
     * @param errorCode
     *            The error code to convert into an {@link ErrorEnum}.
     * @param errorMap
     *            The enumMap containing the enums for this error code.
     * @return An {@link ErrorEnum} matching the numerical error code provided. Returns null if the
     *         error code is not recognized.
     * @param <E>
     *            A type that extends ErrorEnum.
     */
    public static <E extends Enum<E> & ErrorEnum> E fromErrorCode(final int errorCode,
            @Nonnull final Map<Integer, E> errorMap) {
        Preconditions.checkNotNull(errorMap);
        // An unknown code is logged and returns null rather than throwing, so callers must handle
        // null.
        if (errorMap.containsKey(Integer.valueOf(errorCode))) {
            return errorMap.get(Integer.valueOf(errorCode));
        }
        DLog.devf("Error code %d is not a known error code", errorCode);
        return null;
    }

    /**
     * Returns the description for an error code, or a default string if the error code isn't mapped to an error.
     */
    public static <E extends Enum<E> & ErrorEnum> String mapErrorCodeToDescription(
            final int errorCode, @Nonnull final Map<Integer, E> errorMap) {
        Preconditions.checkNotNull(errorMap);
        // The containsErrorCode check guarantees fromErrorCode is non-null here. Unknown codes
        // print in hex, for example 255 gives "Unsupported error: 0xff" and -1 gives "0xffffffff".
        return containsErrorCode(errorCode, errorMap) ? toString(fromErrorCode(errorCode, errorMap))
                : String.format(Locale.US, "Unsupported error: 0x%x", errorCode);
    }

    /**
     * Returns true if an error code is registered in the given error map.
     */
    public static <E extends Enum<E> & ErrorEnum> boolean containsErrorCode(final int errorCode,
            @Nonnull final Map<Integer, E> errorMap) {
        Preconditions.checkNotNull(errorMap);
        return errorMap.containsKey(Integer.valueOf(errorCode));
    }

    /**
     * A description of an {@link ErrorEnum}.
     */
    @SuppressFBWarnings(
            justification = "It is a bug from findbugs",
            value = {"BC_UNCONFIRMED_CAST"})
    public static <E extends Enum<E> & ErrorEnum> String toString(@Nonnull final E errorEnum) {
        Preconditions.checkNotNull(errorEnum);
        // For example, code 16 formats as "Error 0x10: <constant name>: <description>".
        return String.format(Locale.US, "Error 0x%x: %s: %s", errorEnum.getErrorCode(),
                errorEnum.name(), errorEnum.getDescription());
    }

    /**
     * Defines an error enum. All error enums that map onto an error code
     * implement this interface.
     */
    public interface ErrorEnum {
        /**
         * Gets the description of the error.
         */
        String getDescription();

        /**
         * Gets the integer value of the error produced by the error enum.
         */
        int getErrorCode();
    }
}
