/*
 * Returns null for every input and ignores its argument.
 */
package tv.twitch.android.shared.subscriptions.iap.meow.component.details.page.benefits

internal object VerticalDefaultKey : Function1<Any?, Nothing?> {
    override operator fun invoke(it: Any?): Nothing? = null
}
