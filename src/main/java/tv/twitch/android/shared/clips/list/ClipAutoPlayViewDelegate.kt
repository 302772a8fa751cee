/*
 * Binds a ClipModel to the views of one autoplay clip card and forwards taps on the card to a
 * single ClipInteractionListener. The constructor looks up the child views and creates a
 * BaseAutoPlayViewDelegate inside player_container, which supplies the thumbnail. It also wires
 * click handlers that read the listener only when tapped, so setListener can come after
 * construction and earlier taps are simply ignored. updateView refills the thumbnail, texts,
 * avatar, view count, date and length each time it is called.
 */
package tv.twitch.android.shared.clips.list

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import java.text.NumberFormat
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.core.resources.AspectRatioUtils
import tv.twitch.android.core.strings.R as CoreStringsR
import tv.twitch.android.models.clips.ClipModel
import tv.twitch.android.shared.preview.blur.IPreviewBlurHelper
import tv.twitch.android.shared.ui.cards.getFormattedCreatedAtString
import tv.twitch.android.shared.ui.cards.autoplay.BaseAutoPlayViewDelegate
import tv.twitch.android.shared.ui.elements.image.AspectRatioMaintainingNetworkImageWidget
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget
import tv.twitch.android.shared.ui.elements.util.TransitionHelper
import tv.twitch.android.util.CoreDateUtil

class ClipAutoPlayViewDelegate(
    context: Context,
    root: View,
    private val coreDateUtil: CoreDateUtil,
    showModerationButton: Boolean,
    transitionHelper: TransitionHelper,
    private val previewBlurHelper: IPreviewBlurHelper
) : BaseViewDelegate(context, root) {

    private val playerContainer: FrameLayout = root.findViewById(R.id.player_container)
    private val broadcasterNameTextView: TextView = root.findViewById(R.id.broadcaster_name)
    private val profileIcon: AspectRatioMaintainingNetworkImageWidget = root.findViewById(R.id.profile_icon)
    private val clipTitleTextView: TextView = root.findViewById(R.id.clip_title)
    private val viewerCountTextView: TextView = root.findViewById(R.id.viewers_count)
    private val creationDateTextView: TextView = root.findViewById(R.id.creation_date_text)
    private val moderationButton: View = root.findViewById(R.id.moderation_button)
    private val clipLengthTextView: TextView = root.findViewById(R.id.clip_length)
    private val bottomContent: View = root.findViewById(R.id.bottom_content)

    private var clipListener: ClipInteractionListener? = null
    /**
     * Must stay below playerContainer, because property initializers run in declaration order and
     * this one needs that container already found.
     */
    val baseAutoplayViewDelegate: BaseAutoPlayViewDelegate = BaseAutoPlayViewDelegate.createAndAddToContainer(
        context,
        playerContainer,
        transitionHelper
    )

    init {
        // GONE rather than INVISIBLE, so a hidden button takes no layout space.
        moderationButton.visibility = if (showModerationButton) View.VISIBLE else View.GONE
        moderationButton.setOnClickListener { clipListener?.onModerationButtonClicked() }
        bottomContent.setOnClickListener { clipListener?.onTitleClicked() }
        // A tap anywhere else on the card reports seek position 0 together with the thumbnail view
        // owned by the autoplay delegate.
        contentView.setOnClickListener {
            clipListener?.onClipClicked(0, baseAutoplayViewDelegate.thumbnail)
        }
    }

    fun setListener(listener: ClipInteractionListener) {
        clipListener = listener
    }

    fun updateView(model: ClipModel) {
        // The image is cached with the ephemeral refresh frequency and blurred only when the blur
        // helper accepts the clip's blurReason. The explanation string is resolved even when no
        // blur is applied.
        baseAutoplayViewDelegate.thumbnail.setImageURL(
            model.defaultAsset.thumbnailUrl,
            useCache = true,
            NetworkImageWidget.CACHE_REFRESH_FREQUENCY_EPHEMERAL,
            isBlurred = previewBlurHelper.shouldBlurForReason(model.blurReason),
            blurExplanation = model.blurReason.stringResource.getString(context)
        )
        clipTitleTextView.text = model.title
        broadcasterNameTextView.text = model.broadcasterDisplayName
        bottomContent.isClickable = true
        bottomContent.isSoundEffectsEnabled = true
        // Resolves the theme's selectableItemBackground attribute to its resource id, with
        // reference resolution on, so the bottom area gets the theme's standard pressed feedback.
        val outValue = TypedValue()
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
        bottomContent.setBackgroundResource(outValue.resourceId)
        profileIcon.setAspectRatio(AspectRatioUtils.getAvatarAspectRatio(context))
        profileIcon.setImageURL(
            model.broadcasterLogo
        )
        // NumberFormat.getInstance() groups digits for the default locale, e.g. 12345 becomes
        // "12,345" in US English.
        viewerCountTextView.text = context.getString(
            CoreStringsR.string.clip_view_count, NumberFormat.getInstance().format(model.viewCount)
        )
        creationDateTextView.text = model.defaultAsset.getFormattedCreatedAtString()
        // model.duration is handed to the seconds-to-HMS converter to build the length label.
        clipLengthTextView.text = coreDateUtil.convertSecondsToHMS(model.duration)
    }

    /**
     * Callbacks here carry no model or adapter position; the view holder that owns this delegate
     * adds them before calling outward.
     */
    interface ClipInteractionListener {
        fun onClipClicked(seekPosition: Int, thumbnailView: View)
        fun onTitleClicked()
        fun onModerationButtonClicked()
    }
}
