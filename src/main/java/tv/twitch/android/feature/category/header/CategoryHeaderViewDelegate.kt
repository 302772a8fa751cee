/*
 * Holds the category card view: box art, name, follower and viewer subtitle, and a row of tags. It
 * also owns a snackbar that it shows or hides on request. Its view references and helper delegates
 * are created once, when the view is constructed. bindGameModel fills everything in from a single
 * GameModel, and the snackbar's user events are exposed as a Flowable.
 */
package tv.twitch.android.feature.category.header

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import io.reactivex.Flowable
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.feature.category.R
import tv.twitch.android.models.GameModel
import tv.twitch.android.models.createFollowerAndViewerCountSubtitle
import tv.twitch.android.models.tags.CuratedTag
import tv.twitch.android.shared.discovery.preferences.banners.ContentDiscoveryFilteredSnackBarViewDelegate
import tv.twitch.android.shared.tags.TagRowViewDelegate
import tv.twitch.android.shared.ui.elements.image.AspectRatioMaintainingNetworkImageWidget
import android.view.View

class CategoryHeaderViewDelegate(root: View) : BaseViewDelegate(root) {
    /**
     * Inflates the card without attaching it to container. The presenter adds the view to the
     * header container itself.
     */
    constructor(
        context: Context,
        container: ViewGroup?
    ) : this(LayoutInflater.from(context).inflate(R.layout.category_card, container, false))

    private val boxArt: AspectRatioMaintainingNetworkImageWidget = root.findViewById(R.id.box_art)
    private val categoryDisplayName: TextView = root.findViewById(R.id.category_name)
    private val followerViewersCount: TextView = root.findViewById(R.id.follower_viewer_count_text)
    private val tagsContainer: ViewGroup = root.findViewById(R.id.tags_container)
    /**
     * The tag row draws its tags inside the card's tags container.
     */
    private val tagsViewDelegate = TagRowViewDelegate(context, tagsContainer)
    /**
     * The snackbar delegate is built over the card's root view.
     */
    private val snackbarViewDelegate = ContentDiscoveryFilteredSnackBarViewDelegate(context, contentView)

    /**
     * Emits the snackbar's user events for the presenter to forward to its helper.
     */
    fun snackbarEventObserver(): Flowable<ContentDiscoveryFilteredSnackBarViewDelegate.Event> {
        return snackbarViewDelegate.eventObserver()
    }

    fun showContentFilteredSnackbar() {
        snackbarViewDelegate.render(ContentDiscoveryFilteredSnackBarViewDelegate.State.Visible)
    }

    fun hideContentFilteredSnackbar() {
        snackbarViewDelegate.render(ContentDiscoveryFilteredSnackBarViewDelegate.State.Hidden)
    }

    /**
     * The follower and viewer subtitle is built with the view's context. showBrowse is passed to
     * the tag row as the tap handler and may be null.
     */
    fun bindGameModel(gameModel: GameModel, showBrowse: ((CuratedTag) -> Unit)?) {
        boxArt.setImageURL(gameModel.boxArtUrl)
        categoryDisplayName.text = gameModel.displayName
        followerViewersCount.text = gameModel.createFollowerAndViewerCountSubtitle(context)
        tagsViewDelegate.bind(gameModel.tags, showBrowse)
    }
}
