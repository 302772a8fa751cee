/*
 * Applies key to the item at index; the index must be within the bounds of items or it throws.
 */
package tv.twitch.android.shared.subscriptions.iap.meow.component.details.page.benefits

internal class HorizontalKeyAt(private val key: Function1<Any?,Any>, private val items: List<Any?>) :
    Function1<Int, Any> {
    override operator fun invoke(index: Int): Any {
        return key(items[index])
    }
}
