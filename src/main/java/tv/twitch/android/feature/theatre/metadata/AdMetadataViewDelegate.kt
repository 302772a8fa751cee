/*
 * Shows an ad's metadata line with the broadcaster's name in bold, and moves the inflated view
 * into a portrait or landscape container each time it is shown. render decides visibility from the
 * ViewState. show picks the container from the current orientation and whether a landscape
 * container exists, then defers to the base class. setPbypConstraints and setRegularConstraints
 * show or hide a side container and set the channel-name text height to match.
 */
package tv.twitch.android.feature.theatre.metadata

import android.content.Context
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import tv.twitch.android.app.core.Experience
import tv.twitch.android.app.core.removeFromParentAndAddTo
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.feature.theatre.R
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanArgType
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanHelper
import tv.twitch.android.core.resources.R as CoreR

class AdMetadataViewDelegate(
    context: Context,
    private val root: View,
    private val portraitAdMetadataView: ViewGroup,
    private val landscapeAdMetadataView: ViewGroup?,
    private val experience: Experience = Experience.getInstance(),
    private val annotationSpanHelper: AnnotationSpanHelper
): RxViewDelegate<AdMetadataViewDelegate.ViewState, ViewDelegateEvent>(context, root) {
    /**
     * stringId goes to the annotation helper together with broadcasterName; when
     * shouldShowMetadata is false, both are ignored.
     */
    data class ViewState(
        @StringRes val stringId: Int,
        val broadcasterName: String,
        val shouldShowMetadata: Boolean
    ) : ViewDelegateState

    private val channelName = root.findViewById<TextView>(R.id.ad_metadata_channel_name)

    /**
     * Exposed publicly; made visible only by setPbypConstraints and hidden by
     * setRegularConstraints.
     */
    val portraitPbypContainer: FrameLayout =
        root.findViewById(R.id.ads_pbyp_portrait_container)

    /**
     * The text is only updated on the showing path, so a hidden state leaves the previous text in
     * place.
     */
    override fun render(state: ViewState) {
        if (state.shouldShowMetadata) {
            channelName.text =
                getAnnotatedMessageWithBoldBroadcasterName(state.stringId, state.broadcasterName)
            show()
        } else {
            hide()
        }
    }

    /**
     * The container is chosen again on every show, so an orientation change between shows moves
     * the view to the matching container.
     */
    override fun show() {
        layoutPortraitOrLandscape()
        super.show()
    }

    /**
     * The portrait container is hidden as well because layoutPortraitOrLandscape may have made it
     * visible; the landscape container's visibility is left unchanged.
     */
    override fun hide() {
        portraitAdMetadataView.visibilityForBoolean(false)
        super.hide()
    }

    private fun layoutPortraitOrLandscape() {
        // With no landscape container, as from the single-container create, portrait layout is
        // used whatever the orientation.
        if (experience.isPortraitMode(context) || landscapeAdMetadataView == null) {
            portraitAdMetadataView.visibilityForBoolean(true)
            contentView.removeFromParentAndAddTo(portraitAdMetadataView)
        } else {
            portraitAdMetadataView.visibilityForBoolean(false)
            contentView.removeFromParentAndAddTo(landscapeAdMetadataView)
        }
    }

    /**
     * Asks the helper for Bold styling under the key "channelName", with broadcasterName passed as
     * the argument.
     */
    private fun getAnnotatedMessageWithBoldBroadcasterName(@StringRes stringId: Int, broadcasterName: String): Spanned =
        annotationSpanHelper.createAnnotatedSpannable(
            stringId,
            mapOf("channelName" to AnnotationSpanArgType.Bold),
            broadcasterName
        )

    /**
     * The width scales from the portrait height: a 200px height with videoWidthPercent 0.5 gives a
     * 100px-wide container. The cast requires ConstraintLayout params and throws
     * ClassCastException otherwise.
     */
    fun setPbypConstraints(videoWidthPercent: Float) {
        val defaultPortraitHeight =
            context.resources.getDimensionPixelSize(CoreR.dimen.pbyp_portrait_height)

        portraitPbypContainer.layoutParams = (portraitPbypContainer.layoutParams as ConstraintLayout.LayoutParams).apply {
            width = (defaultPortraitHeight * videoWidthPercent).toInt()
        }

        portraitPbypContainer.visibility = View.VISIBLE
        channelName.updateLayoutParams { height = defaultPortraitHeight }
    }

    /**
     * Undoes setPbypConstraints: the container becomes GONE and the channel name wraps its content
     * again.
     */
    fun setRegularConstraints() {
        portraitPbypContainer.visibility = View.GONE
        channelName.updateLayoutParams { height = ViewGroup.LayoutParams.WRAP_CONTENT }
    }

    companion object {
        fun create(
            context: Context,
            portraitContainer: ViewGroup,
            landscapeContainer: ViewGroup,
        ): AdMetadataViewDelegate {
            // Inflated without a parent; it stays detached until show attaches it to a container.
            val view = LayoutInflater.from(context).inflate(R.layout.ad_metadata_view, null, false)
            return AdMetadataViewDelegate(context, view, portraitContainer, landscapeContainer, annotationSpanHelper = AnnotationSpanHelper(context))
        }

        fun create(
            context: Context,
            container: ViewGroup,
        ): AdMetadataViewDelegate {
            val view = LayoutInflater.from(context).inflate(R.layout.ad_metadata_view, null, false)
            // Passing null for the landscape container makes every show use the portrait
            // container.
            return AdMetadataViewDelegate(context, view, container, null, annotationSpanHelper = AnnotationSpanHelper(context))
        }
    }
}
