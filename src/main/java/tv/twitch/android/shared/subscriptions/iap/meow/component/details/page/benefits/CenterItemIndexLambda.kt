/*
 * Returns the current value of the wrapped Compose State<Int> on every call, reading it fresh
 * instead of caching it.
 */
package tv.twitch.android.shared.subscriptions.iap.meow.component.details.page.benefits

import androidx.compose.runtime.State

internal class CenterItemIndexLambda(private val centerItemIndexDelegate: State<Int>) :
    Function0<Int> {
    private final val centerItemIndex: Int
        private get() {
            return centerItemIndexDelegate.value
        }

    override operator fun invoke(): Int {
        return centerItemIndex
    }
}
