/*
 * Fixes the container guideline percents and corner flags for each layout. Every variant sets only
 * the top corners, and every variant uses 1.0, 0.0 and 1.0 as its last three percents.
 */
package tv.twitch.android.shared.bits.meow

sealed class MeowBitsPurchaseConfig(
    open val containerGuidelinePercents: GuidelinePercents,
    open val containerCorners: ContainerCorners,
) {
    /**
     * The values are the same as in LandscapeRight.
     */
    object LandscapeLeft : MeowBitsPurchaseConfig(
        containerGuidelinePercents = GuidelinePercents(0.35f, 1.0f, 0.0f, 1.0f),
        containerCorners = ContainerCorners(
            topStart = true,
            topEnd = true,
            bottomStart = false,
            bottomEnd = false,
        ),
    )

    object LandscapeRight : MeowBitsPurchaseConfig(
        containerGuidelinePercents = GuidelinePercents(0.35f, 1.0f, 0.0f, 1.0f),
        containerCorners = ContainerCorners(
            topStart = true,
            topEnd = true,
            bottomStart = false,
            bottomEnd = false,
        ),
    )

    /**
     * The first guideline value is the override when one is given, else 0.3. For example,
     * Portrait() yields 0.3f and Portrait(0.5f) yields 0.5f.
     */
    data class Portrait(
        val topGuidelinePercentOverride: Float? = null,
    ) : MeowBitsPurchaseConfig(
        containerGuidelinePercents = GuidelinePercents(
            topGuidelinePercentOverride ?: DEFAULT_GUIDELINE_PERCENT,
            1.0f,
            0.0f,
            1.0f,
        ),
        containerCorners = ContainerCorners(
            topStart = true,
            topEnd = true,
            bottomStart = false,
            bottomEnd = false,
        ),
    )

    companion object {
        /**
         * The default is used only by Portrait when no override is given.
         */
        private const val DEFAULT_GUIDELINE_PERCENT = 0.3f
    }
}
