/*
 * Turns whole counts into short display strings such as "1.2K", "3 Tsd." or "5.07 million", and
 * formats doubles and other values with the locale's plain number format.
 * api24PlusLocalizedAbbreviation chooses between localizedFormat, which relies on the ICU
 * CompactDecimalFormat from API 24, and unlocalizedFormat, which builds the text from fixed
 * String.format patterns. localizedFormat handles Korean and German separately, then sets the
 * formatter's significant digits from helpers that key on the number's magnitude. The private
 * constants hold the unit sizes and the remainder thresholds that both paths use.
 */
package tv.twitch.android.util

import android.icu.text.CompactDecimalFormat
import android.os.Build
import java.text.NumberFormat
import java.util.Locale

object NumberFormatUtil {
    /**
     * Locales are compared by language only, so Korean in any region matches.
     */
    private val KOREAN_LOCALE = Locale.KOREAN

    // Common
    private val ONE_BILLION_DOUBLE = 1e9
    private val ONE_BILLION_LONG = ONE_BILLION_DOUBLE.toLong()
    private val ONE_MILLION_DOUBLE = 1e6
    private val ONE_MILLION_LONG = ONE_MILLION_DOUBLE.toLong()
    private val ONE_THOUSAND_DOUBLE = 1e3
    private val ONE_THOUSAND_LONG = ONE_THOUSAND_DOUBLE.toLong()


    /**
     * A tenth of each unit (100_000_000, 100_000 and 100). A remainder at or above this is what
     * makes a one-decimal pattern show a fraction.
     */
    private val POINT_ONE_BILLION = (ONE_BILLION_LONG/10).toInt()
    private val POINT_ONE_MILLION = (ONE_MILLION_LONG/10).toInt()
    private val POINT_ONE_THOUSAND = (ONE_THOUSAND_LONG/10).toInt()

    private val POINT_ZERO_ONE_MILLION = (ONE_MILLION_LONG/100).toInt()

    // Unlocalized Only
    private val ONE_MILLION_LONG_FORMAT = "%.2f million"
    private val ONE_MILLION_POINT_ONE_LONG_FORMAT = "%.1f million"
    private val ONE_MILLION_POINT_ZERO_LONG_FORMAT = "%.0f million"
    private val ONE_BILLION_SHORT_FORMAT = "%.1fB"
    private val ONE_BILLION_POINT_ZERO_SHORT_FORMAT = "%.0fB"
    private val ONE_MILLION_SHORT_FORMAT = "%.1fM"
    private val ONE_MILLION_POINT_ZERO_SHORT_FORMAT = "%.0fM"
    private val ONE_THOUSAND_SHORT_FORMAT = "%.1fK"
    private val ONE_THOUSAND_POINT_ZERO_SHORT_FORMAT = "%.0fK"

    private val ONE_THOUSAND_SHORT_FORMAT_GERMAN = "%.1f Tsd."
    private val ONE_THOUSAND_POINT_ZERO_SHORT_FORMAT_GERMAN = "%.0f Tsd."

    private fun roundDownToSignificantDigits(n: Long, numDigits: Int): Long {
        var power = 1
        var m = n
        while (m > Math.pow(10.0, numDigits.toDouble()).toLong()) {
            power *= 10
            m /= 10
        }
        return (n / power) * power
    }

    /**
     * android.icu.text.CompactDecimalFormat exists only from API 24 (N), so older devices use the
     * fixed English-style patterns.
     */
    @Suppress("DEPRECATION")
    @JvmStatic
    @JvmOverloads
    fun api24PlusLocalizedAbbreviation(number: Long, allowThreeCharacterNeedlessIntMax: Boolean = false): String = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        NumberFormatUtil.localizedFormat(number, Locale.getDefault(), allowThreeCharacterNeedlessIntMax)
    } else {
        unlocalizedFormat(number, allowThreeCharacterNeedlessIntMax)
    }

    /**
     * Korean gets a four-character sample because localizedFormat prints Korean numbers below
     * 10_000 in full, for example 9999.
     */
    @JvmStatic
    fun getFormatNeedlessIntMaxWidthSampleText(): String = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && Locale.getDefault().language == KOREAN_LOCALE.language) {
        "0000"
    } else {
        "000"
    }

    @Suppress("JoinDeclarationAndAssignment")
    fun localizedFormat(number: Long, locale: Locale, allowThreeCharacterNeedlessIntMax: Boolean = false, extraDigits: Boolean = false): String {
        // For example, 9_999 returns "9999" and 10_000 goes on to the compact formatter.
        if (number < 10_000 && locale.language == KOREAN_LOCALE.language) {
//            Korean does not use abbreviations like 'K' and 'M' below 10_000
            return number.toString()
        }
        val value: String
        if (ONE_THOUSAND_LONG <= number && number < ONE_MILLION_LONG &&
            locale.language == Locale.GERMAN.language && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
//            German thousands are formatted manually with the "Tsd." abbreviation
            val sample = number / ONE_THOUSAND_DOUBLE
            // For example, 1_250 gives a remainder of 250, which is at least 100, so the result is
            // "1.3 Tsd." (with the default locale's decimal mark). 1_050 gives a remainder of 50,
            // so it is "1 Tsd.".
            value = if (number % ONE_THOUSAND_LONG >= POINT_ONE_THOUSAND) {
                String.format(ONE_THOUSAND_SHORT_FORMAT_GERMAN, sample)
            } else {
                String.format(ONE_THOUSAND_POINT_ZERO_SHORT_FORMAT_GERMAN, sample)
            }
        } else {
            val useLongFormat = (allowThreeCharacterNeedlessIntMax && ONE_MILLION_LONG <= number && number < ONE_BILLION_LONG)
            val formatter = CompactDecimalFormat.getInstance(locale, if (useLongFormat) {
                CompactDecimalFormat.CompactStyle.LONG
            } else {
                CompactDecimalFormat.CompactStyle.SHORT
            })
            val maximumSignificantDigits = if (extraDigits) {
                maximumSignificantDigitsForMaximumIntegerDigits6AndMaximumFractionDigits1(number)
            } else {
                maximumSignificantDigitsForMaximumIntegerDigits3AndMaximumFractionDigits1(number)
            }
            formatter.maximumSignificantDigits = if (useLongFormat) maximumSignificantDigits + 1 else maximumSignificantDigits
            value = formatter.format(number)
        }
        return value
    }

    /**
     * Everything below a billion falls in the millions bucket here. For example, 123_456 gives 0
     * millions, so the helper returns null and 3 significant digits apply.
     */
    private fun maximumSignificantDigitsForMaximumIntegerDigits6AndMaximumFractionDigits1(number: Long): Int {
        return when {
            number / ONE_MILLION_LONG >= ONE_THOUSAND_LONG -> {
                // Billions
                maximumSignificantDigitsForTensUnit(number / ONE_BILLION_LONG) ?: 4
            }
            else -> {
                // Millions and below
                maximumSignificantDigitsForTensUnit(number / ONE_MILLION_LONG) ?: 3
            }
        }
    }

    /**
     * Finds the unit, then asks for the integer digits of that unit plus one, which keeps one
     * fraction digit. For example, 12_345 is 12 thousands, giving 3 digits and "12.3K". 999 is 0
     * thousands, giving null and falling back to 3.
     */
    private fun maximumSignificantDigitsForMaximumIntegerDigits3AndMaximumFractionDigits1(number: Long): Int {
        return when {
            number / ONE_THOUSAND_LONG >= ONE_THOUSAND_LONG -> {
                when {
                    number / ONE_MILLION_LONG >= ONE_THOUSAND_LONG -> {
                        // Billions
                        maximumSignificantDigitsForTensUnit(number / ONE_BILLION_LONG) ?: 4
                    }
                    else -> {
                        // Millions
                        maximumSignificantDigitsForTensUnit(number / ONE_MILLION_LONG) ?: 4
                    }
                }
            }
            else -> {
                // Thousands and below
                maximumSignificantDigitsForTensUnit(number / ONE_THOUSAND_LONG) ?: 3
            }
        }
    }

    /**
     * Integer remainders decide the decimals, so the shown fraction never comes from
     * floating-point noise. For example, 1_234_567_890 has a remainder of 234_567_890, which is at
     * least 100_000_000, so it becomes "1.2B". 2_050_000_000 becomes "2B".
     */
    fun unlocalizedFormat(viewerCount: Long, allowThreeCharacterNeedlessIntMax: Boolean = false, extraDigits: Boolean = false): String =
            when {
                (viewerCount >= ONE_BILLION_DOUBLE) -> {
                    val sample = viewerCount / ONE_BILLION_DOUBLE
                    if (viewerCount % ONE_BILLION_LONG >= POINT_ONE_BILLION) {
                        String.format(ONE_BILLION_SHORT_FORMAT, sample)
                    } else {
                        String.format(ONE_BILLION_POINT_ZERO_SHORT_FORMAT, sample)
                    }
                }

                (viewerCount >= ONE_MILLION_DOUBLE) -> {
                    val sample = viewerCount / ONE_MILLION_DOUBLE
                    // The part of the count below one million.
                    val subtractExtraTwoDigits = viewerCount % ONE_MILLION_LONG

                    // For example, 5_070_000 leaves 70_000, which is at least 10_000, and 70_000 %
                    // 100_000 is still at least 10_000, so it prints "5.07 million". 5_200_000
                    // leaves 200_000, whose modulo is 0, so it prints "5.2 million". 5_005_000
                    // prints "5 million".
                    if (allowThreeCharacterNeedlessIntMax) {
                        when {
                            subtractExtraTwoDigits >= ONE_THOUSAND_LONG*10 -> {
                                when {
                                    subtractExtraTwoDigits % POINT_ONE_MILLION >= (ONE_THOUSAND_LONG*10) -> { // 5.07 million - 6.88 million
                                        String.format(ONE_MILLION_LONG_FORMAT, sample)
                                    }
                                    else -> { String.format(ONE_MILLION_POINT_ONE_LONG_FORMAT, sample) }
                                }
                            }
                            else -> { String.format(ONE_MILLION_POINT_ZERO_LONG_FORMAT, sample) } // 5 million - 9 million %.0
                        }
                    } else {
                        // For example, 1_500_000 prints "1.5M" and 1_050_000 prints "1M".
                        when {
                            subtractExtraTwoDigits >= POINT_ONE_MILLION -> {
                                String.format(ONE_MILLION_SHORT_FORMAT, sample)
                            }
                            else -> {
                                String.format(ONE_MILLION_POINT_ZERO_SHORT_FORMAT, sample)
                            }
                        }
                    }
                }
                (viewerCount >= ONE_THOUSAND_DOUBLE) && !extraDigits-> {
                    // This branch is skipped when extraDigits is set, so 12_345 then falls through
                    // and prints "12345".
                    val sample = viewerCount / ONE_THOUSAND_DOUBLE
                    if (viewerCount % ONE_THOUSAND_LONG >= POINT_ONE_THOUSAND) {
                        String.format(ONE_THOUSAND_SHORT_FORMAT, sample)
                    } else {
                        String.format(ONE_THOUSAND_POINT_ZERO_SHORT_FORMAT, sample)
                    }
                }
                else -> {
                    // Reached for counts below 1_000, for counts below a million with extraDigits,
                    // and for negatives, since every threshold test fails.
                    viewerCount.toString()
                }
            }

    /**
     * Returns the number of integer digits plus one, capped at 5. A value of 0 or below gives
     * null, and callers replace it with their own default.
     */
    private fun maximumSignificantDigitsForTensUnit(number: Long): Int? = when {
        number >= 1_000L -> 5
        number >= 100L -> 4
        number >= 10L -> 3
        number >= 1L -> 2
        else -> null
    }

    fun localizedFormatForDouble(
        number: Double,
        maxFractionDigits: Int? = null,
        minFractionDigits: Int? = null,
        locale: Locale = Locale.getDefault()
    ): String = NumberFormat.getInstance(locale).run {
        // The minimum is set before the maximum. java.text.NumberFormat lowers the minimum when a
        // smaller maximum is set, so the maximum wins when the two conflict.
        minFractionDigits?.let {
            this.minimumFractionDigits = it
        }

        maxFractionDigits?.let {
            this.maximumFractionDigits = it
        }

        this.format(number)
    }

    /**
     * NumberFormat rejects a value that is not a Number with IllegalArgumentException.
     */
    fun format(value: Any?): String {
        return NumberFormat.getInstance(Locale.getDefault()).format(value)
    }
}
