/*
 * Builds the title editing screen from one inflated layout: a title field, a player with
 * thumbnail, a trim strip and a progress bar. A presenter drives it through small setters and
 * error snackbars and reads the title back. The player view is created and added to the player
 * container during construction. Configuration changes re-run the layout switch that moves the
 * title between a landscape and a portrait container.
 */
package tv.twitch.android.feature.clip.editor.edit_title

import android.graphics.Bitmap
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.legacy.widget.Space
import com.google.android.material.snackbar.Snackbar
import tv.twitch.android.app.core.Experience
import tv.twitch.android.app.core.InputMethodManagerWrapper
import tv.twitch.android.app.core.removeFromParentAndAddTo
import tv.twitch.android.app.core.setLargestScreenEdgePercentage
import tv.twitch.android.app.core.setupForError
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.feature.clip.editor.R
import tv.twitch.android.feature.clip.editor.edit_time.ClipEditorEditTimeTrimStripViewDelegate
import tv.twitch.android.shared.player.viewdelegates.DefaultPlayerViewDelegate
import tv.twitch.android.shared.player.viewdelegates.PlayerViewDelegate
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget
import tv.twitch.android.shared.ui.elements.util.TransitionHelper

class ClipEditorEditTitleViewDelegate(
    inflater: LayoutInflater,
    transitionHelper: TransitionHelper,
    private val experience: Experience = Experience.getInstance(),
) : BaseViewDelegate(inflater.inflate(R.layout.clip_edit_title, null)) {
    /**
     * Public so callers can reach the container that the player view is added to in init.
     */
    val playerLayout: FrameLayout = contentView.findViewById(R.id.player_container)

    private val playerWidgetContainer: LinearLayout = contentView.findViewById(R.id.player_widget_container)
    private val clipTitle: EditText = contentView.findViewById(R.id.clip_title)
    private val thumbnail: NetworkImageWidget = contentView.findViewById(R.id.player_thumbnail)
    private val horizontalTitleContainer: FrameLayout = contentView.findViewById(R.id.horizontal_title_container)
    private val verticalTitleContainer: FrameLayout = contentView.findViewById(R.id.vertical_title_container)
    private val playerTrimBarSpaceTop: Space = contentView.findViewById(R.id.player_trim_bar_space_top)
    private val playerTrimContainer: LinearLayout = contentView.findViewById(R.id.player_trim_container)
    private val progressBar: ProgressBar = contentView.findViewById(R.id.progress_bar)
    /**
     * Built over the same content view, so it finds its views inside this layout.
     */
    private val trimStripViewDelegate: ClipEditorEditTimeTrimStripViewDelegate =
        ClipEditorEditTimeTrimStripViewDelegate(context, contentView)

    /**
     * Assigned once in init, after the title filters are set.
     */
    val playerViewDelegate: PlayerViewDelegate

    companion object {
        /**
         * Counted in characters by the length filter below.
         */
        private const val MAX_EDIT_TITLE_LENGTH = 100
    }

    init {

        // Filters run in order, so newlines are stripped before the length cap applies. For
        // example, pasting 102 characters that include 3 newlines leaves 99 characters, which fit
        // under the cap of 100.
        clipTitle.filters =
            arrayOf<InputFilter>(
                ClipEditorEditTitleInputFilter,
                InputFilter.LengthFilter(MAX_EDIT_TITLE_LENGTH)
            )

        playerViewDelegate =
            DefaultPlayerViewDelegate.createAndAddToContainer(context, playerLayout, transitionHelper)
    }

    /**
     * Passing null clears the listener on the trim strip.
     */
    fun setSelectedPositionChangeListener(listener: ClipEditorEditTimeTrimStripViewDelegate.SelectedPositionChangeListener?) {
        trimStripViewDelegate.selectedPositionChangeListener = listener
    }

    override fun onConfigurationChanged() {
        updateLayout()
    }

    /**
     * In landscape the title moves into the horizontal container. The top spacer's weight becomes
     * 1 and both containers fill the height, with the player widget sized to 50 percent of the
     * largest screen edge. In portrait the title moves into the vertical container, the spacer's
     * weight drops to 0, and the player spans the full width with wrapped heights.
     */
    fun updateLayout() {
        if (experience.isLandscapeMode(context)) {
            clipTitle.removeFromParentAndAddTo(horizontalTitleContainer)
            (playerTrimBarSpaceTop.layoutParams as LinearLayout.LayoutParams).weight = 1f
            playerTrimContainer.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            playerWidgetContainer.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            playerWidgetContainer.setLargestScreenEdgePercentage(50)
        } else {
            clipTitle.removeFromParentAndAddTo(verticalTitleContainer)
            (playerTrimBarSpaceTop.layoutParams as LinearLayout.LayoutParams).weight = 0f
            playerWidgetContainer.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            playerTrimContainer.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            playerWidgetContainer.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
    }

    /**
     * Goes through the content view, so no focused view is needed.
     */
    fun hideKeyboard() {
        InputMethodManagerWrapper.hideKeyboard(contentView)
    }

    fun showInvalidTitleError() {
        Snackbar.make(contentView, tv.twitch.android.core.strings.R.string.bad_title, Snackbar.LENGTH_SHORT)
            .setupForError()
            .show()
    }

    fun showGenericError() {
        Snackbar.make(contentView, StringsR.string.edit_clip_generic_error, Snackbar.LENGTH_SHORT)
            .setupForError()
            .show()
    }

    fun showLoadFailedError() {
        Snackbar.make(
            contentView,
            StringsR.string.edit_clip_load_failed_error,
            Snackbar.LENGTH_SHORT
        )
            .setupForError()
            .show()
    }

    fun showPublishFailedError() {
        Snackbar.make(contentView, StringsR.string.edit_clip_publish_failed_error, Snackbar.LENGTH_SHORT)
            .setupForError()
            .show()
    }

    /**
     * Each error helper shows a short snackbar styled by setupForError on the content view.
     */
    fun showNoTitleError() {
        Snackbar.make(contentView, StringsR.string.no_title, Snackbar.LENGTH_SHORT)
            .setupForError()
            .show()
    }

    /**
     * The URL is passed through unchanged, including null.
     */
    fun showThumbnail(thumbnailUrl: String?) {
        thumbnail.setImageURL(thumbnailUrl)
    }

    /**
     * Only the title field is toggled; the trim strip and player stay interactive.
     */
    fun enableInput(enabled: Boolean) {
        clipTitle.isEnabled = enabled
    }

    /**
     * The text returned has already passed the filters, so it has no newlines and at most 100
     * characters.
     */
    fun getTitle(): String = clipTitle.text.toString()

    fun setTitle(title: String?) {
        clipTitle.setText(title)
    }

    fun showLoadingIndicator() {
        progressBar.visibility = View.VISIBLE
    }

    fun hideLoadingIndicator() {
        progressBar.visibility = View.GONE
    }

    /**
     * All values are forwarded unchanged to the trim strip. The names mark start and end times in
     * seconds, while the durations carry no unit in their names.
     */
    fun setupTrimStrip(
        bitmap: Bitmap,
        videoDuration: Int,
        maxDuration: Int,
        minDuration: Int,
        defaultClipDuration: Int,
        startTimeSec: Int,
        endTimeSec: Int
    ) {
        trimStripViewDelegate.setup(
            bitmap,
            videoDuration,
            maxDuration,
            minDuration,
            defaultClipDuration,
            startTimeSec,
            endTimeSec
        )
    }

    /**
     * The position is in milliseconds, while setupTrimStrip takes its start and end times in
     * seconds.
     */
    fun setCurrentPosition(currentPositionMs: Int) {
        trimStripViewDelegate.setCurrentPosition(currentPositionMs)
    }

}
