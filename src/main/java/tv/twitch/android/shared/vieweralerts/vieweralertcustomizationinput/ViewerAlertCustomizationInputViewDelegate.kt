/*
 * Runs a panel with two horizontal carousels that snap into place, one for visual media (video or
 * default cards) and one for audio, and turns user scrolling into view events for the presenter.
 * Snap listeners attached to each RecyclerView toggle a card's snapped look when it settles or
 * leaves, then push activate or deactivate events carrying the position. Snapped video cards are
 * also handed to the observer set through setVisualViewActivateObserver. render reads presenter
 * State, scrolls each carousel to the requested index, fills the "item of total" labels and
 * updates the sound icon on the snapped card. Adapters come from attachAssetAdapter, and the
 * Hidden state clears them again.
 */
package tv.twitch.android.shared.vieweralerts.vieweralertcustomizationinput

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper
import tv.twitch.android.app.core.Experience
import tv.twitch.android.core.mvp.presenter.StateObserver
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.ui.kit.primitives.Button
import tv.twitch.android.core.ui.kit.principles.typography.SubtitleSmall
import tv.twitch.android.core.ui.kit.principles.typography.TitleDefault
import tv.twitch.android.shared.ui.cards.autoplay.ActivatableObject
import tv.twitch.android.shared.vieweralerts.R
import tv.twitch.android.shared.vieweralerts.vieweralertcustomizationinput.ResubAlertAudioRecyclerItem.ResubAlertAudioViewHolder
import tv.twitch.android.shared.vieweralerts.vieweralertcustomizationinput.ResubAlertDefaultMediaRecyclerItem.ResubAlertDefaultMediaViewHolder
import tv.twitch.android.shared.vieweralerts.vieweralertcustomizationinput.ResubAlertVideoRecyclerItem.ResubAlertVideoViewHolder
import tv.twitch.android.shared.vieweralerts.vieweralertcustomizationinput.ViewerAlertCustomizationInputPresenter.State
import tv.twitch.android.shared.vieweralerts.vieweralertcustomizationinput.ViewerAlertCustomizationInputPresenter.UpdateEvent
import tv.twitch.android.util.Optional
import tv.twitch.android.core.strings.R as StringsR

class ViewerAlertCustomizationInputViewDelegate(context: Context, private val experience: Experience) : RxViewDelegate<State, UpdateEvent.View>(
  LayoutInflater.from(context).inflate(R.layout.viewer_alert_customization_input_view, null, false)
) {
  private val donePreviewButton = findView<Button>(R.id.done_viewer_alert_preview_btn)
  /**
   * Null until setVisualViewActivateObserver is called, and the safe calls skip forwarding until
   * then. It receives the snapped video holder on activation, and empty on deactivation or Hidden.
   */
  private var activateAbleVisualViewObserver: StateObserver<Optional<ActivatableObject>>? = null
  private val visualMediaPreviewContainer = findView<RecyclerView>(R.id.vac_visual_media_recycler_view_container)
  private val audioPreviewContainer = findView<RecyclerView>(R.id.vac_audio_recycler_view_container)
  private val audioSelectionPane = findView<LinearLayout>(R.id.vac_audio_selection_pane)
  private val viewerAlertCustomizationPreviewMessage = findView<TitleDefault>(R.id.vac_preview_msg)
  private val visualMediaSelectionPane = findView<LinearLayout>(R.id.vac_image_selection_pane)
  private val vacHeader = findView<LinearLayout>(R.id.vac_header_container)
  private val selectedSoundText = findView<SubtitleSmall>(R.id.vac_selected_audio_number)
  private val selectedImageText = findView<SubtitleSmall>(R.id.vac_selected_image_number)
  /**
   * Activation pushes ActivateVisualMediaView for every holder type. Deactivation pushes
   * DeactivateVisualMediaView only for video holders, so a default media card leaving the snap
   * point only loses its snapped look.
   */
  private val visualSnapViewListener = object : SnapViewListener {
    override fun onViewActivated(viewHolder: RecyclerView.ViewHolder, position: Int) {
      if (viewHolder is ResubAlertVideoViewHolder) {
        viewHolder.showVideoOverlayContainer()
        activateAbleVisualViewObserver?.pushState(Optional(viewHolder))
      } else if (viewHolder is ResubAlertDefaultMediaViewHolder) {
        viewHolder.showSnappedView()
      }
      pushEvent(UpdateEvent.View.ActivateVisualMediaView(position))
    }

    override fun onViewDeactivated(viewHolder: RecyclerView.ViewHolder) {
      if (viewHolder is ResubAlertVideoViewHolder) {
        viewHolder.hideVideoOverlayContainer()
        activateAbleVisualViewObserver?.pushState(Optional.empty())
        pushEvent(UpdateEvent.View.DeactivateVisualMediaView)
      } else if (viewHolder is ResubAlertDefaultMediaViewHolder) {
        viewHolder.hideSnappedView()
      }
    }
  }

  /**
   * Same pattern as the visual listener: DeactivateAudioView is sent only when an audio holder
   * leaves the snap point.
   */
  private val audioSnapViewListener = object : SnapViewListener {
    override fun onViewActivated(viewHolder: RecyclerView.ViewHolder, position: Int) {
      if (viewHolder is ResubAlertAudioViewHolder) {
        viewHolder.showSnappedView()
      } else if (viewHolder is ResubAlertDefaultMediaViewHolder) {
        viewHolder.showSnappedView()
      }
      pushEvent(UpdateEvent.View.ActivateAudioView(position))
    }

    override fun onViewDeactivated(viewHolder: RecyclerView.ViewHolder) {
      if (viewHolder is ResubAlertAudioViewHolder) {
        viewHolder.hideSnappedView()
        pushEvent(UpdateEvent.View.DeactivateAudioView)
      } else if (viewHolder is ResubAlertDefaultMediaViewHolder) {
        viewHolder.hideSnappedView()
      }
    }
  }

  /**
   * START gravity aligns the snapped card with the leading edge of the carousel. findSnapView in
   * the update methods relies on this helper to say which card is current.
   */
  private val visualMediaViewSnapHelper = GravitySnapHelper(Gravity.START)
  private val audioViewSnapHelper = GravitySnapHelper(Gravity.START)
  /**
   * Each scroll listener is paired with the snap helper of the same carousel, and init attaches
   * both to that RecyclerView. Mixing the pairs would report snaps from the wrong list.
   */
  private val visualMediaSnapOnScrollListener = SnapOnScrollListener(visualMediaViewSnapHelper, visualSnapViewListener)
  private val audioSnapOnScrollListener = SnapOnScrollListener(audioViewSnapHelper, audioSnapViewListener)

  /**
   * Both carousels scroll horizontally and not reversed, so adapter position 0 is at the left. The
   * header and the Done button both push Hide.
   */
  init {
    visualMediaPreviewContainer.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    visualMediaPreviewContainer.addOnScrollListener(visualMediaSnapOnScrollListener)
    audioPreviewContainer.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    audioPreviewContainer.addOnScrollListener(audioSnapOnScrollListener)
    visualMediaViewSnapHelper.attachToRecyclerView(visualMediaPreviewContainer)
    audioViewSnapHelper.attachToRecyclerView(audioPreviewContainer)
    vacHeader.setOnClickListener { pushEvent(UpdateEvent.View.Hide) }
    donePreviewButton.setOnClickListener { pushEvent(UpdateEvent.View.Hide) }
  }

  /**
   * Re-checks orientation on rotation so the Done button and preview message follow it without
   * waiting for the next render.
   */
  override fun onConfigurationChanged() {
    super.onConfigurationChanged()

    updateLayout()
  }

  /**
   * In landscape the Done button is gone, which leaves the header tap as the way to push Hide.
   */
  private fun updateLayout() {
    if (experience.isLandscapeMode(context)) {
      donePreviewButton.visibility = View.GONE
      viewerAlertCustomizationPreviewMessage.visibility = View.GONE
    } else {
      donePreviewButton.visibility = View.VISIBLE
      viewerAlertCustomizationPreviewMessage.visibility = View.VISIBLE
    }
  }

  /**
   * Loading changes nothing. In Visible, a pane is only made visible when its asset count is above
   * zero, and a zero count leaves the pane as it was. Only Hidden hides the panes.
   */
  override fun render(state: State) {
    when (state) {
      is State.Visible -> {
        updateLayout()
        if (state.visualAssetsLength > 0) {
          // The label uses the wrapped index plus one. For example, visualMediaIndex 7 with 5
          // assets gives 7 % 5 = 2, shown as 3 of 5.
          selectedImageText.text = context.getString(
            StringsR.string.viewer_alert_customization_item_pinned_msg,
            formatItemIndex(state.visualMediaIndex, state.visualAssetsLength) + 1,
            state.visualAssetsLength
          )
          visualMediaPreviewContainer.visibility = View.VISIBLE
          visualMediaSelectionPane.visibility = View.VISIBLE
          // Unlike the label, the scroll target is the raw, unwrapped index from the state.
          updateVisualMediaView(state.visualMediaIndex, state.videoActionIcon.background)
        }

        if (state.audioAssetsLength > 0) {
          selectedSoundText.text = context.getString(
            StringsR.string.viewer_alert_customization_item_pinned_msg,
            formatItemIndex(state.audioIndex, state.audioAssetsLength) + 1,
            state.audioAssetsLength
          )
          audioPreviewContainer.visibility = View.VISIBLE
          audioSelectionPane.visibility = View.VISIBLE
          updateAudioView(state.audioIndex, state.audioActionIcon.background)
        }
      }
      is State.Hidden -> {
        // The observer is told that no visual item is active before both adapters are dropped. A
        // later Visible state needs attachAssetAdapter again to show any items.
        activateAbleVisualViewObserver?.pushState(Optional.empty())
        visualMediaPreviewContainer.adapter = null
        audioPreviewContainer.adapter = null
        audioPreviewContainer.visibility = View.GONE
        audioSelectionPane.visibility = View.GONE
        visualMediaPreviewContainer.visibility = View.GONE
        visualMediaSelectionPane.visibility = View.GONE
      }
      is State.Loading -> {
      }
    }
  }

  /**
   * Finds the card snapped right now. If none is snapped (for example on the first render after
   * adapters attach), it jumps straight to the position and then smooth-snaps to align it. If a
   * different position is snapped, it only smooth-scrolls. If the requested position is already
   * snapped, it does not scroll. The icon goes to the view found snapped at call time, before any
   * scroll takes effect, and only if that view is a video holder.
   */
  private fun updateVisualMediaView(position: Int, icon: Int) {
    val layoutManager = visualMediaPreviewContainer.layoutManager
    val snappedView = layoutManager?.let { visualMediaViewSnapHelper.findSnapView(it) }
    val snappedPosition = snappedView?.let {
      layoutManager?.getPosition(it)
    }

    if (snappedView == null) {
      visualMediaPreviewContainer.scrollToPosition(position)
      visualMediaViewSnapHelper.smoothScrollToPosition(position)
    } else if (snappedPosition == null || position != snappedPosition) {
      visualMediaViewSnapHelper.smoothScrollToPosition(position)
    }
    val snappedViewHolder = snappedView?.let {
      visualMediaPreviewContainer.getChildViewHolder(it)
    }

    if (snappedViewHolder is ResubAlertVideoViewHolder) {
      snappedViewHolder.updateSoundIcon(icon)
    }
  }

  /**
   * Same snapping logic as updateVisualMediaView, applied to the audio carousel. Here the icon
   * only reaches audio holders.
   */
  private fun updateAudioView(position: Int, icon: Int) {
    val layoutManager = audioPreviewContainer.layoutManager
    val snappedView = layoutManager?.let { audioViewSnapHelper.findSnapView(it) }
    val snappedPosition = snappedView?.let {
      layoutManager?.getPosition(it)
    }

    if (snappedView == null) {
      audioPreviewContainer.scrollToPosition(position)
      audioViewSnapHelper.smoothScrollToPosition(position)
    } else if (snappedPosition == null || position != snappedPosition) {
      audioViewSnapHelper.smoothScrollToPosition(position)
    }
    val snappedViewHolder = snappedView?.let {
      audioPreviewContainer.getChildViewHolder(it)
    }

    if (snappedViewHolder is ResubAlertAudioViewHolder) {
      snappedViewHolder.updateAudioIcon(icon)
    }
  }

  /**
   * Binds both carousels. Without adapters, render's scroll calls have no items to reach.
   */
  fun attachAssetAdapter(resubAlertAudioAdapterBinder: ResubAlertAudioAdapterBinder, resubAlertVisualMediaAdapterBinder: ResubAlertVisualMediaAdapterBinder) {
    visualMediaPreviewContainer.adapter = resubAlertVisualMediaAdapterBinder.adapter
    audioPreviewContainer.adapter = resubAlertAudioAdapterBinder.adapter
  }

  // Wraps the index into the list range; an empty list leaves it unchanged
  private fun formatItemIndex(position: Int, size: Int): Int {
    if (size == 0) return position
    return position % size
  }

  /**
   * Replaces any earlier observer, so only the most recently set one gets video activation
   * changes.
   */
  fun setVisualViewActivateObserver(visualViewActivateObserver: StateObserver<Optional<ActivatableObject>>) {
    activateAbleVisualViewObserver = visualViewActivateObserver
  }
}
