package tv.twitch.android.util

import javax.inject.Inject

/**
 * Each call delegates to Math.random(), which shares one generator across the whole process.
 */
class RandomHelper @Inject constructor() {

    /**
     * Returns pseudo-random number between 0.0 (inclusive) and 1.0 (exclusive).
     *
     * **Note:**  This method is not suitable for use in security-sensitive contexts where an adversary may predict the seed with some degree of probability.
     */
    fun random(): Double = Math.random()
}
