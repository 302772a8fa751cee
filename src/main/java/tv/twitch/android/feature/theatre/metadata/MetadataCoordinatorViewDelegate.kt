/*
 * Inflates the metadata coordinator layout, wraps its player-metadata and sticky-metadata view
 * groups as containers, and attaches the result to the parent it is given. One factory reuses the
 * in-layout containers for the landscape slots. The other takes landscape containers from the
 * caller, so the portrait and landscape fields may or may not be the same object.
 */
package tv.twitch.android.feature.theatre.metadata

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer
import tv.twitch.android.core.mvp.viewdelegate.toContainer
import tv.twitch.android.feature.theatre.R
import tv.twitch.android.shared.ui.loader.toPlaceholderContainer

/**
 * The constructor is private, so the two factories are the only way to build this. The guest-star
 * container can be null only through the first factory.
 */
class MetadataCoordinatorViewDelegate private constructor(
    context: Context,
    view: View,
    val playerMetadataContainer: ViewDelegateContainer,
    val landscapePlayerMetadataContainer: ViewDelegateContainer,
    val stickyMetadataContainer: ViewDelegateContainer,
    val landscapeStickyMetadataContainer: ViewDelegateContainer,
    val landscapeGuestStarMetadataContainer: ViewDelegateContainer?
) : BaseViewDelegate(context, view) {

    companion object {
        fun createAndAddToContainer(
            context: Context,
            container: ViewGroup,
            landscapeGuestStarMetadataContainer: ViewDelegateContainer? = null,
            placeholder: Int = 0
        ): MetadataCoordinatorViewDelegate {
            // Passing the parent with attachToRoot false gives the view the parent's layout params
            // without attaching it. The explicit addView below is what attaches it.
            val contentView = LayoutInflater.from(context).inflate(
                R.layout.metadata_coordinator_view_delegate,
                container,
                false
            )

            val playerMetadataContainerView =
                contentView.findViewById<ViewGroup>(R.id.player_metadata_container)

            // A placeholder of 0, the default, gives a plain container. Any other value is handed
            // to toPlaceholderContainer.
            val metadataContainer =
                if (placeholder != 0) {
                    playerMetadataContainerView.toPlaceholderContainer(placeholder)
                } else {
                    playerMetadataContainerView.toContainer()
                }

            val stickyMetadataContainer = contentView.findViewById<ViewGroup>(
                R.id.sticky_metadata_container
            ).toContainer()

            // The same container objects are passed for the portrait and landscape slots. In this
            // case the landscape fields are aliases, so content added through either field ends up
            // in the same view group.
            val delegate = MetadataCoordinatorViewDelegate(
                context,
                contentView,
                metadataContainer,
                metadataContainer,
                stickyMetadataContainer,
                stickyMetadataContainer,
                landscapeGuestStarMetadataContainer
            )

            container.addView(delegate.contentView)

            return delegate
        }

        fun createAndAddToContainer(
            context: Context,
            container: ViewGroup,
            landscapePlayerMetadataContainer: ViewDelegateContainer,
            landscapeStickyMetadataContainer: ViewDelegateContainer,
            landscapeGuestStarMetadataContainer: ViewDelegateContainer
        ): MetadataCoordinatorViewDelegate {
            val contentView = LayoutInflater.from(context).inflate(
                R.layout.metadata_coordinator_view_delegate,
                container,
                false
            )

            // Here the portrait containers are always plain, with no placeholder option. The
            // landscape ones come from the caller rather than from this inflated layout.
            val delegate = MetadataCoordinatorViewDelegate(
                context,
                contentView,
                contentView.findViewById<ViewGroup>(R.id.player_metadata_container).toContainer(),
                landscapePlayerMetadataContainer,
                contentView.findViewById<ViewGroup>(R.id.sticky_metadata_container).toContainer(),
                landscapeStickyMetadataContainer,
                landscapeGuestStarMetadataContainer
            )

            container.addView(delegate.contentView)

            return delegate
        }
    }
}
