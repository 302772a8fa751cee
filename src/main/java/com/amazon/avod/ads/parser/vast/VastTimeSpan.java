/*
 * Converts between clock-style duration text and a millisecond count, which it holds in an
 * immutable value. parseXmlTime matches the text against TIME_PATTERN, turns each captured group
 * into milliseconds through getTimeMilliseconds, and adds the groups together. toString reverses
 * that split into zero-padded fields. The constructor is private, so instances come only from the
 * static factories, and getZeroTimeSpan returns one shared zero instance.
 */
package com.amazon.avod.ads.parser.vast;

import com.amazon.avod.util.DLog;

import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.Nonnull;

/**
 * Represents a duration of time in HH:MM:SS.mmm format
 *
 * use with {@link VastTimeSpan#parseXmlTime(String)}:
 * HH    - hours, 2 digits
 * MM    - minutes, 2 digits
 * SS    - seconds, 2 digits
 * mmm   - milliseconds, 3 digits
 *
 */
public class VastTimeSpan {

    /**
     * These constants are the capture-group indices of TIME_PATTERN, in order, and the switch in
     * parseXmlTime depends on that order.
     */
    private static final int HOURS = 1;
    private static final int MINUTES = 2;
    private static final int SECONDS = 3;
    private static final int MILLISECONDS = 4;

    /**
     * Hours accept any two digits, 00 to 99, while minutes and seconds are limited to 00 to 59 by
     * [0-5]; for "01:02:03.004" the groups are 01, 02, 03 and 004.
     */
    private static final Pattern TIME_PATTERN =
            Pattern.compile("(\\d\\d):([0-5]\\d):([0-5]\\d)\\.?(\\d\\d\\d)?");  // milliseconds are optional

    private static final VastTimeSpan ZERO_TIME_SPAN = new VastTimeSpan(0);

    private final long mMilliseconds;

    public static final VastTimeSpan getZeroTimeSpan() {
        return ZERO_TIME_SPAN;
    }

    @Nonnull
    public static VastTimeSpan buildVastTimeSpanFromMilliSeconds(final long milliSeconds) {
        return new VastTimeSpan(milliSeconds);
    }

    private VastTimeSpan(final long milliseconds) {
        mMilliseconds = milliseconds;
    }

    /**
     * Create VastTimeSpan from a timestamp String in XML format.
     *
     * note: this implementation only supports "simple time values"
     */
    public static VastTimeSpan parseXmlTime(final String value) {
        // If the pattern does not match, this stays 0, so unmatched text gives a zero-length span
        // instead of an error.
        long milliseconds = 0;

        final Matcher matcher = TIME_PATTERN.matcher(value);

        // find() searches anywhere in the text, so surrounding characters are ignored and only the
        // first match is used.
        if (matcher.find()) {

            // loop through all of the captured groups
            for (int matchIdx = 1; matchIdx <= matcher.groupCount(); matchIdx++) {

                // Ignore null capture groups, happens with millis not specified
                if (matchIdx == MILLISECONDS && matcher.group(matchIdx) == null) {
                    // Without this skip, Integer.parseInt(null) would throw NumberFormatException
                    // whenever the milliseconds are left out.
                    continue;
                }

                final long millisecondsInGroup;

                switch (matchIdx) {
                    case HOURS:
                        // Worked example for "01:02:03.004": 3,600,000 + 120,000 + 3,000 + 4 =
                        // 3,723,004 ms.
                        millisecondsInGroup = getTimeMilliseconds(TimeUnit.HOURS, matcher.group(matchIdx));
                        break;
                    case MINUTES:
                        millisecondsInGroup = getTimeMilliseconds(TimeUnit.MINUTES, matcher.group(matchIdx));
                        break;
                    case SECONDS:
                        millisecondsInGroup = getTimeMilliseconds(TimeUnit.SECONDS, matcher.group(matchIdx));
                        break;
                    case MILLISECONDS:
                        millisecondsInGroup = getTimeMilliseconds(TimeUnit.MILLISECONDS, matcher.group(matchIdx));
                        break;
                    // The pattern has exactly four groups, so this branch runs only if more groups
                    // are added to it.
                    default:
                        millisecondsInGroup = 0;
                        DLog.warnf("Unexpected group [%d] in VastTimeSpan matcher, ignoring.", matchIdx);
                }

                milliseconds += millisecondsInGroup;
            }
        }

        return new VastTimeSpan(milliseconds);
    }

    private static long getTimeMilliseconds(final TimeUnit unit, final String quantity) {
        // The matched groups hold only digits, so the parse succeeds, and leading zeros are
        // dropped ("004" becomes 4).
        final int timeInUnits = Integer.parseInt(quantity);
        return unit.toMillis(timeInUnits);
    }

    public long getTotalSeconds() {
        // This truncates, so 3,723,004 ms gives 3723 seconds.
        return TimeUnit.MILLISECONDS.toSeconds(mMilliseconds);
    }

    public long getTotalMilliseconds() {
        return mMilliseconds;
    }

    /**
     * @return the duration in HH:MM:SS.mmm representation
     */
    @Override
    public String toString() {
        // Hours are not wrapped into days, and each later field is the remainder of the larger
        // unit, so 3,723,004 ms prints as "01:02:03.004".
        return String.format(
                Locale.US,
                "%02d:%02d:%02d.%03d",
                TimeUnit.MILLISECONDS.toHours(mMilliseconds),
                TimeUnit.MILLISECONDS.toMinutes(mMilliseconds) % TimeUnit.HOURS.toMinutes(1),
                TimeUnit.MILLISECONDS.toSeconds(mMilliseconds) % TimeUnit.MINUTES.toSeconds(1),
                mMilliseconds % TimeUnit.SECONDS.toMillis(1));
    }
}
