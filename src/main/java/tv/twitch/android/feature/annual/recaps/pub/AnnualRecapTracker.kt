package tv.twitch.android.feature.annual.recaps.pub

/**
 * Reports what the user does with the annual recap.
 */
interface AnnualRecapTracker {
    fun trackShown(location: RecapIngressLocation)

    fun trackLoading()

    fun trackError(error: RecapError)

    fun trackDismiss()

    fun trackShare()
}
