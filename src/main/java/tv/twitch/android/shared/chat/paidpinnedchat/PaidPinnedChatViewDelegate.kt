/*
 * Renders the presenter's state for the paid pinned chat area. It either hides the whole view, or
 * scrolls a carousel to the selected pin and fills an expanded card with that pin's author,
 * badges, message, amount and remaining time. render handles Init by wiring the username and
 * more-icon taps to ShowUserClicked. It handles Loaded by scrolling first, then filling the card,
 * then showing the root. The card requests focus every time it is filled, and losing that focus
 * sends ExpandedMessageUnfocused back to the presenter.
 */
package tv.twitch.android.shared.chat.paidpinnedchat

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import tv.twitch.android.app.core.forceAccessibleTouchArea
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.shared.chat.R
import tv.twitch.android.shared.chat.model.getLevelBackgroundResId
import tv.twitch.android.shared.chat.model.getPinnedCheerLevelGradientArray
import tv.twitch.android.shared.chat.network.pinnedchat.model.PaidPinnedChatUiModel
import tv.twitch.android.shared.chat.paidpinnedchat.PaidPinnedChatPresenter.SelectedPin
import tv.twitch.android.shared.chat.paidpinnedchat.PaidPinnedChatPresenter.State
import tv.twitch.android.shared.chat.settings.viewutil.IdentityPreviewUtil
import tv.twitch.android.shared.cheering.experiments.PogcheerExperiment
import tv.twitch.android.shared.ui.elements.GlideHelper
import tv.twitch.android.shared.ui.elements.list.ContentListViewDelegate
import tv.twitch.android.util.CoreDateUtil
import tv.twitch.android.util.NumberFormatUtil
import tv.twitch.android.core.resources.R as CoreR

/**
 * [RxViewDelegate] for displaying the selected Paid Pinned Chat from the list of available pins.
 * This is controlled by [PaidPinnedChatPresenter].
 */
class PaidPinnedChatViewDelegate(
  context: Context,
  private val root: View,
  private val carouselListViewDelegate: ContentListViewDelegate,
  private val coreDateUtil: CoreDateUtil,
  private val pogcheerExperiment: PogcheerExperiment
) :
  RxViewDelegate<State, PaidPinnedChatPresenter.Event.View>(context, contentView = root) {

  private val expanded = root.findViewById<ViewGroup>(R.id.expanded_paid_pinned_chat)
  private val expandedPaidAmountBottom = root.findViewById<TextView>(R.id.bottom_paid_amount)
  private val expandedPaidMessage = root.findViewById<TextView>(R.id.paid_message)
  private val expandedTime = root.findViewById<TextView>(R.id.time)
  private val paidUserBadge = root.findViewById<TextView>(R.id.paid_user_badge)
  private val paidUser = root.findViewById<TextView>(R.id.paid_user)
  private val moreIcon = root.findViewById<ImageView>(R.id.more_icon)
  private val scrollView = root.findViewById<ScrollView>(R.id.scrollview)
  private val numberFormatUtil = NumberFormatUtil

  init {
    // Without LinkMovementMethod, clickable spans in the message would be drawn but would not
    // respond to taps.
    expandedPaidMessage.movementMethod = LinkMovementMethod.getInstance()
    // This pairs with requestFocus in updateExpanded. Because focus is taken on each fill, a later
    // loss of focus means the user has moved away from the card.
    expanded.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
      if (!hasFocus) {
        pushEvent(PaidPinnedChatPresenter.Event.View.ExpandedMessageUnfocused)
      }
    }
  }

  /**
   * State types other than Init and Loaded are ignored. Init only installs click listeners, so
   * running it again simply replaces them with identical ones.
   */
  override fun render(state: State) {
    if (state is State.Init) {
      setupShowUserClick(paidUser)
      setupShowUserClick(moreIcon)
    } else if (state is State.Loaded) {
      // Returning early leaves the carousel and card holding their previous content while the root
      // is hidden.
      if (!state.isVisible) {
        contentView.visibility = View.GONE
        return
      }
      maybeScrollCarouselTo(state)
      updateExpanded(state.selectedPin)
      // Visibility is set last, so the card is already filled by the time the root appears.
      contentView.visibility = View.VISIBLE
    }
  }

  /**
   * Sets the adapter of the carousel list.
   */
  fun setAdapter(adapter: RecyclerView.Adapter<*>) {
    carouselListViewDelegate.setAdapter(adapter)
  }

  private fun setupShowUserClick(view: View) {
    view.forceAccessibleTouchArea()
    view.setOnClickListener {
      pushEvent(PaidPinnedChatPresenter.Event.View.ShowUserClicked)
    }
  }

  /**
   * This acts only when a pin is selected and shouldScroll is true. The index comes from equality
   * against uiModelList: a selected model equal to the third entry gives 2, and an absent one
   * gives -1, which skips the scroll. In both cases the carousel is still made visible and the
   * message is reset to the top.
   */
  private fun maybeScrollCarouselTo(state: State.Loaded) {
    state.selectedPin?.let {
      if (state.shouldScroll) {
        val position = state.uiModelList
          .indexOfFirst { m -> m == it.selectedModel }
        if (position >= 0) {
          carouselListViewDelegate.scrollToStart(
            scrollToIndex = position,
            thresholdExtraDp = SCROLL_THRESHOLD_DP
          )
        }

        // Show the carousel and reset the expanded message to the top.
        carouselListViewDelegate.gridView.visibility = View.VISIBLE
        scrollView.scrollTo(0, 0)
      }
    }
  }

  /**
   * A null pin hides only the card and leaves the carousel untouched.
   */
  private fun updateExpanded(pin: SelectedPin?) {
    if (pin == null) {
      expanded.visibility = View.GONE
      return
    }
    setupPaidUser(pin.selectedModel)
    setupSpannedMessage(pin.selectedModel.showMessage, pin.selectedMessageSpan)
    // When enabled, the card gets a left-to-right level gradient with rounded corners and shows
    // the formatted bits count. Otherwise it uses the level's background drawable and the
    // preformatted paidAmount string.
    if (pogcheerExperiment.enablePinnedCheers()) {
      expanded.background = GradientDrawable(
        GradientDrawable.Orientation.LEFT_RIGHT,
        getPinnedCheerLevelGradientArray(pin.selectedModel.level, context)
      ).apply { cornerRadius = context.resources.getDimensionPixelSize(CoreR.dimen.button_corner_radius_default).toFloat() }
      expandedPaidAmountBottom.text = numberFormatUtil.format(pin.selectedModel.bitsAmount)
    } else {
      expanded.background = ContextCompat.getDrawable(
        context,
        getLevelBackgroundResId(pin.selectedModel.level)
      )
      expandedPaidAmountBottom.text = pin.selectedModel.paidAmount
    }
    // The remaining time is given in seconds and rewritten as text by coreDateUtil on every
    // render.
    expandedTime.text = coreDateUtil.convertSecondsToHMS(seconds = pin.selectedRemainingSeconds)
    expanded.visibility = View.VISIBLE
    expanded.requestFocus()
  }

  private fun setupSpannedMessage(showMessage: Boolean, displayMessage: Spanned) {
    // The message is hidden when the span is empty or the model turns messages off. Otherwise
    // GlideHelper loads any images in the span into the TextView before the text is set.
    if (displayMessage.isEmpty() || !showMessage) {
      expandedPaidMessage.visibility = View.GONE
      return
    }
    GlideHelper.loadImagesFromSpannedAndGetTargets(context, displayMessage, expandedPaidMessage)
    expandedPaidMessage.text = displayMessage
    expandedPaidMessage.visibility = View.VISIBLE
  }

  private fun setupPaidUser(model: PaidPinnedChatUiModel) {
    val badgeDisplayText = getBadgeSpan(model)
    setupPaidBadges(badgeDisplayText)
    setupPaidUsername(badgeDisplayText, model.common.author.authorDisplayName)
  }

  private fun getBadgeSpan(model: PaidPinnedChatUiModel): Spanned {
    // At a font scale above 1, only the first badge is kept. For example, at a scale of 1.3 with
    // three badges, only one is drawn.
    return if (root.resources.configuration.fontScale > 1) IdentityPreviewUtil.getBadgesSpan(model.common.author.authorDisplayBadges.take(1))
    else IdentityPreviewUtil.getBadgesSpan(model.common.author.authorDisplayBadges)
  }

  private fun setupPaidBadges(badgeSpan: Spanned) {
    if (badgeSpan.isEmpty()) {
      paidUserBadge.visibility = View.GONE
      return
    }
    GlideHelper.loadImagesFromSpannedAndGetTargets(context, badgeSpan, paidUserBadge)
    paidUserBadge.text = badgeSpan
    paidUserBadge.visibility = View.VISIBLE
  }

  /**
   * The chosen size becomes the name's left padding: a full default margin when no badges sit
   * before it, and a half margin when they do.
   */
  private fun setupPaidUsername(badgeSpan: Spanned, authorDisplayName: String) {
    val newMargin =
      if (badgeSpan.isEmpty()) context.resources.getDimensionPixelSize(CoreR.dimen.default_margin)
      else context.resources.getDimensionPixelSize(CoreR.dimen.default_margin_half)
    paidUser.setPadding(newMargin, 0, 0, 0)
    paidUser.text = authorDisplayName
  }

  companion object {
    /**
     * Passed as thresholdExtraDp when the carousel scrolls to the selected pin.
     */
    private const val SCROLL_THRESHOLD_DP = 240f
  }
}
