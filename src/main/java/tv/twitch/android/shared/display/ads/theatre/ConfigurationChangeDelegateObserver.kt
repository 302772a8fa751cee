/*
 * Callback that accepts a view delegate and does nothing with it.
 */
package tv.twitch.android.shared.display.ads.theatre

private object ConfigurationChangeDelegateObserver : (StreamDisplayAdsViewDelegate) -> Unit {
    override fun invoke(it: StreamDisplayAdsViewDelegate) = Unit
}
