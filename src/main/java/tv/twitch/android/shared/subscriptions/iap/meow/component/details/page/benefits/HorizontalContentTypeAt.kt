/*
 * Looks up the item at index and returns contentType applied to it; an out-of-range index throws.
 */
package tv.twitch.android.shared.subscriptions.iap.meow.component.details.page.benefits

internal class HorizontalContentTypeAt(private val contentType: Function1<Any?,Any?>, private val items: List<Any?>) :
    Function1<Int, Any?> {
    override operator fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
