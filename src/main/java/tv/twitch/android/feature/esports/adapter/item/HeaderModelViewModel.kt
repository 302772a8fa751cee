/*
 * Header variants: a plain text title, or a category header with its id, optional title and
 * subtitle, game names and optional cover art URL.
 */
package tv.twitch.android.feature.esports.adapter.item

sealed class HeaderModelViewModel {

    data class TextHeaderViewModel(val title: CharSequence): HeaderModelViewModel()

    data class CategoryHeaderViewModel(val categoryId: Int,
                                       val title: CharSequence?,
                                       val subtitle: CharSequence?,
                                       val gameName: String,
                                       val gameDisplayName: String,
                                       val coverArtUrl: String?): HeaderModelViewModel()
}
