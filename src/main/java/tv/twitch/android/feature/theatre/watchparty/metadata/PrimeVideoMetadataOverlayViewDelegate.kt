/*
 * Renders the overlay's header, thumbnail, title and details from the presenter's State. Each row
 * is given null while its source is missing.
 */
package tv.twitch.android.feature.theatre.watchparty.metadata

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView

import tv.twitch.android.app.core.setTextAndVisibilityIfValid
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.feature.theatre.R
import tv.twitch.android.models.channel.internationalDisplayName
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget

class PrimeVideoMetadataOverlayViewDelegate(
    context: Context,
) : RxViewDelegate<PrimeVideoMetadataOverlayPresenter.State, ViewDelegateEvent>(
    context,
    LayoutInflater.from(context).inflate(R.layout.watch_party_metadata, null, false)
) {
    private val header: TextView = findView(R.id.watch_party_metadata_header)
    private val thumbnail: NetworkImageWidget = findView(R.id.watch_party_thumbnail)
    private val title: TextView = findView(R.id.watch_party_metadata_content_title)
    private val details: TextView = findView(R.id.watch_party_metadata_content_details)

    /**
     * Before setChannel the header gets null, and before setWatchPartyMetadata the other rows do.
     * The title is the series name for an episode and the own title for a movie. The details line
     * is null for a movie.
     */
    override fun render(state: PrimeVideoMetadataOverlayPresenter.State) {
        setTextAndVisibilityIfValid(header, state.channel?.internationalDisplayName(context))
        thumbnail.setImageURL(state.metadata?.thumbnailUrl)
        setTextAndVisibilityIfValid(title, state.metadata?.getMetadataTitle())
        setTextAndVisibilityIfValid(details, state.metadata?.getMetadataDetails(context))
    }
}
