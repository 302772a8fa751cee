/*
 * Fills the inflated details layout from one State on each render. Every optional field, or empty
 * list, is passed on as null, and setTextAndVisibilityIfValid sets that row's text and visibility.
 * Each section header then copies its list's visibility, so a header never shows without its list.
 */
package tv.twitch.android.feature.theatre.watchparty.metadata

import android.content.Context
import android.view.LayoutInflater
import android.widget.RatingBar
import android.widget.TextView

import tv.twitch.android.app.core.setTextAndVisibilityIfValid
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.feature.theatre.R
import tv.twitch.android.models.watchparties.PrimeVideoStarRating
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget

/**
 * The Prime Video title's details (art, title, rating, year, description, genres and cast), shown
 * in the watch party's bottom sheet.
 */
class PrimeVideoDetailsViewDelegate(
    context: Context,
) : RxViewDelegate<PrimeVideoDetailsViewDelegate.State, ViewDelegateEvent>(
    context,
    LayoutInflater.from(context).inflate(R.layout.prime_video_details, null, false)
) {
    /**
     * The image URL and title are always set. Every nullable field, and the two lists when empty,
     * are rendered as a missing row.
     */
    data class State(
        val imageUrl: String,
        val title: String,
        val metadataContentDetails: String?,
        val starRating: PrimeVideoStarRating?,
        val year: Int?,
        val rating: String?,
        val description: String?,
        val genres: List<String>,
        val cast: List<String>,
    ) : ViewDelegateState

    private val thumbnail: NetworkImageWidget = findView(R.id.metadata_thumbnail)
    private val titleText: TextView = findView(R.id.metadata_title)
    private val subtitleText: TextView = findView(R.id.metadata_subtitle)
    private val ratingBar: RatingBar = findView(R.id.prime_video_rating)
    private val ratingsCount: TextView = findView(R.id.ratings_count)
    private val yearPublished: TextView = findView(R.id.year_published)
    private val contentAgeRating: TextView = findView(R.id.content_age_rating)
    private val descriptionText: TextView = findView(R.id.metadata_description)
    private val genresHeader: TextView = findView(R.id.genres_header)
    private val genresText: TextView = findView(R.id.genres)
    private val castHeader: TextView = findView(R.id.cast_header)
    private val castList: TextView = findView(R.id.cast_list)

    override fun render(state: State) {
        thumbnail.setImageURL(state.imageUrl)
        titleText.text = state.title
        setTextAndVisibilityIfValid(subtitleText, state.metadataContentDetails)
        // Without a star rating, neither the stars nor the count show.
        ratingBar.visibility = if (state.starRating != null) android.view.View.VISIBLE else android.view.View.GONE
        // The rating is only written when present. Without one, the bar keeps whatever rating it
        // had before but is hidden by the line above.
        state.starRating?.let { ratingBar.rating = it.starRating }
        // The count follows the star rating: with no star rating, null is passed and the count row
        // is treated as missing too.
        setTextAndVisibilityIfValid(ratingsCount, state.starRating?.ratingCount?.toString())
        setTextAndVisibilityIfValid(yearPublished, state.year?.toString())
        setTextAndVisibilityIfValid(contentAgeRating, state.rating)
        setTextAndVisibilityIfValid(descriptionText, state.description)
        // joinToString on an empty list gives an empty string, which takeIf turns into null. For
        // example, ["Drama", "Comedy"] becomes "Drama, Comedy", while [] becomes null.
        val genres = state.genres.joinToString(", ").takeIf { it.isNotEmpty() }
        setTextAndVisibilityIfValid(genresText, genres)
        // This must run after the call above, since the header copies the visibility that call
        // just gave the genres text.
        genresHeader.visibility = genresText.visibility
        val cast = state.cast.joinToString(", ").takeIf { it.isNotEmpty() }
        setTextAndVisibilityIfValid(castList, cast)
        // Same order rule as the genres header: the cast header copies the cast list's visibility
        // after it is set.
        castHeader.visibility = castList.visibility
    }
}
