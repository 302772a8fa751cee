/*
 * Draws the hype-train banner and plays its announcement sequences, turning each
 * HypeTrainViewState passed to render into one transition-specific routine. Most routines push
 * OnRenderStarted, hand a chain of nested callbacks to HypeTrainBannerAnimator (fade, scroll,
 * fade-in) and push OnRenderCompleted at the end. Expired and ConductorUpdate push both events at
 * once with no animation. The animator's hypeTrainStyle is the shared style that every styling
 * helper reads, and render updates it before dispatching. currentAnimationStage records how far
 * the large-contribution and completed sequences have got, so a StyleUpdated arriving
 * mid-animation re-styles only the elements on screen.
 */
package tv.twitch.android.shared.hypetrain.ongoing.banner

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import java.text.NumberFormat
import java.util.Locale
import javax.inject.Inject
import kotlin.math.roundToInt
import tv.twitch.android.app.core.toVisibility
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.core.resources.BitsIconUtil
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.resources.R as CoreResR
import tv.twitch.android.core.ui.kit.resources.R as CoreUiKitR
import tv.twitch.android.feature.hypetrain.R as HypeTrainR
import tv.twitch.android.feature.hypetrain.databinding.HypeTrainEmptyLayoutBinding
import tv.twitch.android.shared.chat.pub.model.HypeTrainAllTimeHighState
import tv.twitch.android.shared.cheering.experiments.PogcheerExperiment
import tv.twitch.android.shared.hypetrain.HypeTrainContentTapAction
import tv.twitch.android.shared.hypetrain.HypeTrainStyle
import tv.twitch.android.shared.hypetrain.model.HypeTrainEvent
import tv.twitch.android.shared.hypetrain.model.HypeTrainViewState
import tv.twitch.android.shared.hypetrain.model.HypeTrainViewTransition
import tv.twitch.android.shared.hypetrain.model.LargeContributionViewModel
import tv.twitch.android.shared.hypetrain.model.ProgressViewModel
import tv.twitch.android.shared.hypetrain.ongoing.banner.expandIcon.HypeTrainExpandIconViewDelegate
import tv.twitch.android.shared.subscriptions.UserSubscriptionStatus
import tv.twitch.android.shared.ui.elements.span.MediaSpan
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanArgType
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanHelper
import tv.twitch.android.shared.ui.menus.message.CountdownTextViewDelegate
import tv.twitch.android.util.NumberFormatUtil

class HypeTrainBannerViewDelegate(
  private val viewBinding: HypeTrainEmptyLayoutBinding,
  private val annotationSpanHelper: AnnotationSpanHelper,
  private val pogcheerExperiment: PogcheerExperiment
) : RxViewDelegate<HypeTrainViewState, HypeTrainBannerViewDelegate.ViewEvent>(viewBinding.root) {
  val countDownTextViewDelegate: CountdownTextViewDelegate = CountdownTextViewDelegate(
    context,
    viewBinding.countdown,
    CountdownTextViewDelegate.CountdownTextViewModel(null, 4, 0)
  )

  /**
   * The lambda passed here routes the animator's countdown show/hide requests through
   * setCountdownVisible, so they leave this class as events instead of changing the countdown view
   * directly.
   */
  private val animator = HypeTrainBannerAnimator(
    context,
    annotationSpanHelper,
    viewBinding
  ) { visible -> setCountdownVisible(visible) }

  /**
   * renderLargeContribution and renderCompleted write this, and updateStyleForActiveAnimation
   * reads it. The large-contribution sequence resets it to NOT_RUNNING when it ends. The completed
   * sequence leaves it at COMPLETED_PARTICIPATION.
   */
  private var currentAnimationStage = AnimationStage.NOT_RUNNING

  val expandIconViewDelegate = HypeTrainExpandIconViewDelegate(context, viewBinding.expand)

  /**
   * Steps inside the multi-step sequences where a restyle has to rebuild different text or layout.
   */
  private enum class AnimationStage {
    NOT_RUNNING,
    LARGE_CONTRIBUTION_START,
    LARGE_CONTRIBUTION_FADED_OUT,
    COMPLETED_LEVEL,
    COMPLETED_PARTICIPATION
  }

  /**
   * Sets GONE on every child already in the root and clears the background, then adds the overlay
   * at full size. The overlay's own visibility is left as it is, because it is added after the
   * loop.
   */
  fun addOverlayView(viewDelegate: BaseViewDelegate) {
    val viewsToHide = viewBinding.root.children

    for (view in viewsToHide) {
      view.visibility = View.GONE
    }
    viewBinding.root.setBackgroundColor(Color.TRANSPARENT)
    viewBinding.root.addView(
      viewDelegate.contentView,
      ConstraintLayout.LayoutParams(
        ConstraintLayout.LayoutParams.MATCH_PARENT,
        ConstraintLayout.LayoutParams.MATCH_PARENT
      )
    )
    // The constraints are cloned after addView so the set includes the new child. All four edges
    // are then pinned to the parent, which makes the overlay fill the banner.
    ConstraintSet().let {
      it.clone(viewBinding.root)
      matchParentConstraints(it, viewDelegate.contentView)
      it.applyTo(viewBinding.root)
    }
  }

  /**
   * Restores the style's background drawable, the same one applyStyleForDefaultElements sets, and
   * detaches the overlay view. The children that addOverlayView hid are not made visible here.
   */
  fun removeView(viewDelegate: BaseViewDelegate, hypeTrainStyle: HypeTrainStyle) {
    with(viewBinding.root) {
      background =
        ContextCompat.getDrawable(context, hypeTrainStyle.sharedConfig.backgroundRes)
      removeView(viewDelegate.contentView)
    }
  }

  /**
   * Clickability is turned back on at every render. Only the completed and expired paths turn it
   * off again.
   */
  override fun render(state: HypeTrainViewState) {
    setClickable(true)

    // The old style is captured before it is overwritten, so the StyleUpdated branch can tell
    // whether anything actually changed.
    val previousStyle = animator.hypeTrainStyle
    animator.hypeTrainStyle = state.hypeTrainStyle

    // The listener is replaced on every render and captures this state. A tap therefore uses the
    // latest contentTapAction and subscription status.
    contentView.setOnClickListener {
      val lambdaEvent = when (state.hypeTrainStyle.contentTapAction) {
        HypeTrainContentTapAction.SHOW_SUB_MODAL -> ViewEvent.SubscribeClicked(state.userSubscriptionStatus)
        HypeTrainContentTapAction.SHOW_EXPANDED_VIEW -> ViewEvent.OnBannerClicked
      }
      pushEvent(lambdaEvent)
    }

    when (val viewTransition = state.viewTransition) {
      is HypeTrainViewTransition.Start -> {
        renderStart(viewTransition)
      }
      is HypeTrainViewTransition.ProgressUpdate -> {
        // A progress update that moves the all-time-high state from APPROACHING to REACHED plays
        // the trophy scroll. Every other progress update animates the default progress layout.
        if (viewTransition.event.execution.previousAllTimeHighState == HypeTrainAllTimeHighState.APPROACHING &&
          viewTransition.event.execution.progress.allTimeHighState == HypeTrainAllTimeHighState.REACHED
        ) {
          renderAllTimeHighReachedLevelUp(viewTransition)
        } else {
          renderProgressUpdate(
            viewTransition,
            viewTransition.subscribeButtonIconRes,
            state.userSubscriptionStatus
          )
        }
      }
      is HypeTrainViewTransition.LevelUp -> {
        renderLevelUp(viewTransition)
      }
      is HypeTrainViewTransition.LargeContribution -> {
        renderLargeContribution(
          viewTransition,
          viewTransition.subscribeButtonIconRes,
          state.userSubscriptionStatus
        )
      }
      is HypeTrainViewTransition.Default -> {
        renderDefault(
          viewTransition.currentProgress,
          state.userSubscriptionStatus,
          viewTransition.subscribeButtonIconResource,
          animateLayoutChange = false,
          isGoldenTrain = state.isGoldenKappaTrain,
          allTimeHighState = state.currentAllTimeHighState
        )
      }
      is HypeTrainViewTransition.ConductorUpdate -> {
        renderConductorUpdate(viewTransition)
      }
      is HypeTrainViewTransition.Completed -> {
        // A completed train that reached the all-time high shows a single scroll with the
        // percentage and level. Otherwise the multi-step completed sequence runs.
        if (viewTransition.event.execution.progress.allTimeHighState == HypeTrainAllTimeHighState.REACHED) {
          renderCompletedAllTimeHigh(viewTransition)
        } else {
          renderCompleted(viewTransition)
        }
      }
      is HypeTrainViewTransition.Expired -> {
        renderExpired(viewTransition)
      }
      is HypeTrainViewTransition.StyleUpdated -> {
        // Restyling is skipped when the new style equals the one captured before this render.
        if (!previousStyle.equals(state.hypeTrainStyle)) {
          updateStyleForActiveAnimation(
            state.hypeTrainStyle,
            viewTransition.activeViewTransition,
            state.userSubscriptionStatus
          )
        }
      }
      is HypeTrainViewTransition.Rewards,
      null -> {
        //NoOp
      }
    }
  }

  /**
   * Re-applies nextStyle to whatever the current animation is showing. Transitions with nothing to
   * restyle are ignored, and animator.hypeTrainStyle already holds nextStyle because render
   * assigned it first.
   */
  private fun updateStyleForActiveAnimation(
    nextStyle: HypeTrainStyle,
    activeViewTransition: HypeTrainViewTransition,
    userSubscriptionStatus: UserSubscriptionStatus
  ) {
    when (activeViewTransition) {
      is HypeTrainViewTransition.ConductorUpdate,
      is HypeTrainViewTransition.Default,
      is HypeTrainViewTransition.Rewards,
      is HypeTrainViewTransition.StyleUpdated,
      is HypeTrainViewTransition.Expired -> {
        // NoOp
      }
      is HypeTrainViewTransition.ProgressUpdate -> {
        updateStyleForRenderDefaultAnimation(
          activeViewTransition.newProgress,
          nextStyle,
          activeViewTransition.subscribeButtonIconRes,
          userSubscriptionStatus,
          animateLayoutChange = true,
          isGoldenTrain = activeViewTransition.event.execution.isGoldenKappaTrain,
          allTimeHighState = activeViewTransition.event.execution.progress.allTimeHighState
            ?: HypeTrainAllTimeHighState.NONE
        )
      }
      is HypeTrainViewTransition.LargeContribution -> {
        // Layout is reloaded only during LARGE_CONTRIBUTION_START, while the default elements are
        // still on screen. After the fade-out the block below handles the announcement instead.
        updateStyleForRenderDefaultAnimation(
          activeViewTransition.progress,
          nextStyle,
          activeViewTransition.subscribeButtonIconRes,
          userSubscriptionStatus,
          currentAnimationStage == AnimationStage.LARGE_CONTRIBUTION_START,
          isGoldenTrain = activeViewTransition.event.execution.isGoldenKappaTrain,
          allTimeHighState = activeViewTransition.event.execution.progress.allTimeHighState
            ?: HypeTrainAllTimeHighState.NONE
        )
        // Once the contribution text is showing, the small announcement is placed between the icon
        // and the percentage, and its text and color are rebuilt for the new style.
        if (currentAnimationStage == AnimationStage.LARGE_CONTRIBUTION_FADED_OUT) {
          val textAndIcon = getLargeContributionTextAndIcon(activeViewTransition.contributionViewModel)
          val text = textAndIcon.first
          val icon = textAndIcon.second
          with(ConstraintSet()) {
            clone(viewBinding.root)
            connect(
              viewBinding.announcementSmall.id,
              ConstraintSet.START,
              viewBinding.icon.id,
              ConstraintSet.END
            )
            connect(
              viewBinding.announcementSmall.id,
              ConstraintSet.END,
              viewBinding.percentage.id,
              ConstraintSet.START
            )
            applyTo(viewBinding.root)
          }
          viewBinding.announcementSmall.run {
            this.text = text
            setTextColor(
              ContextCompat.getColor(
                context,
                nextStyle.sharedConfig.textColor
              )
            )
          }
          // The icon image is replaced only when the new style shows it. A hidden icon keeps its
          // previous image.
          viewBinding.icon.visibilityForBoolean(nextStyle.bannerConfig.isLargeContributionIconVisible)
          if (nextStyle.bannerConfig.isLargeContributionIconVisible) {
            viewBinding.icon.setImageResource(icon)
          }
        }
      }
      is HypeTrainViewTransition.Start -> {
        updateStyleForScrollingAnnouncementAnimation(nextStyle)
      }
      is HypeTrainViewTransition.LevelUp -> {
        // Level-up also sets the centered announcement's color, which the shared scrolling restyle
        // does not touch.
        updateStyleForScrollingAnnouncementAnimation(nextStyle)
        viewBinding.announcementCentered.setTextColor(
          ContextCompat.getColor(
            viewBinding.announcementCentered.context,
            nextStyle.sharedConfig.textColor
          )
        )
      }
      is HypeTrainViewTransition.Completed -> {
        updateStyleForScrollingAnnouncementAnimation(nextStyle)
        // Which text is rebuilt depends on the stage reached. In COMPLETED_LEVEL the level line is
        // set again. In COMPLETED_PARTICIPATION both participation lines are rebuilt in the new
        // text color. In any other stage only colors and sizes change.
        if (currentAnimationStage == AnimationStage.COMPLETED_LEVEL) {
          viewBinding.announcementSmall.text =
            context.getString(R.string.hype_train_completed_level, activeViewTransition.lastCompletedLevel)
        } else if (currentAnimationStage == AnimationStage.COMPLETED_PARTICIPATION) {
          val textColor = ContextCompat.getColor(
            context,
            nextStyle.sharedConfig.textColor
          )
          viewBinding.announcementSmall.text = getParticipationSpannable(activeViewTransition, textColor)
          viewBinding.announcementSmallSecondary.text =
            getExplicitPurchaseTotalSpannable(activeViewTransition, textColor)
        }
      }
    }
  }

  /**
   * Styles every element of the default banner from animator.hypeTrainStyle, so it must run after
   * render has assigned that style. It sets only content and appearance; layout comes from the
   * callers.
   */
  private fun applyStyleForDefaultElements(
    progress: ProgressViewModel,
    @DrawableRes subscribeButtonIcon: Int?,
    userSubscriptionStatus: UserSubscriptionStatus,
    isGoldenTrain: Boolean,
    allTimeHighState: HypeTrainAllTimeHighState?
  ) {
    val activeStyle = animator.hypeTrainStyle
    with(contentView) {
      // The default banner uses the style's backgroundRes, the same one that removeView restores.
      background =
        ContextCompat.getDrawable(context, activeStyle.sharedConfig.backgroundRes)
    }
    expandIconViewDelegate.contentView.visibilityForBoolean(activeStyle.bannerConfig.expandIconVisible)

    with(viewBinding.pillBackground) {
      background =
        ContextCompat.getDrawable(
          context,
          activeStyle.sharedConfig.levelBackgroundRes
        )
    }

    viewBinding.level.run {
      // The level text follows the pill's visibility, which the layout applied before this call
      // decides. The trophy needs both the style flag and a visible pill.
      visibilityForBoolean(viewBinding.pillBackground.visibility == View.VISIBLE)
      text = context.getString(R.string.hype_train_level, progress.currentLevel)
    }
    viewBinding.trophyIcon.visibilityForBoolean(shouldDisplayTrophyIcon() && viewBinding.pillBackground.visibility == View.VISIBLE)
    viewBinding.approachingAllTimeHighTitle.run {
      text = getAllTimeHighText(activeStyle)
      setTextColor(
        ContextCompat.getColor(
          context,
          activeStyle.sharedConfig.textColor
        )
      )
    }

    with(viewBinding.title) {
      text = getTitleText(isGoldenTrain, allTimeHighState)
      setTextColor(
        ContextCompat.getColor(
          context,
          activeStyle.sharedConfig.textColor
        )
      )
    }

    with(viewBinding.subtitle) {
      text = getSubtitleText(activeStyle, progress, isGoldenTrain, allTimeHighState)
      setTextColor(
        ContextCompat.getColor(
          context,
          activeStyle.sharedConfig.textColor
        )
      )
      typeface =
        ResourcesCompat.getFont(context, activeStyle.sharedConfig.textFontRes)
    }


    // The progress drawable is swapped here, while the percentage value itself is passed to the
    // animator in renderDefault.
    viewBinding.progressBar.progressDrawable =
      ContextCompat.getDrawable(context, activeStyle.sharedConfig.progressBackgroundRes)
    viewBinding.percentage.setTextColor(
      ContextCompat.getColor(
        context,
        activeStyle.sharedConfig.textColor
      )
    )
    viewBinding.countdown.setTextColor(
      ContextCompat.getColor(
        context,
        activeStyle.sharedConfig.textColor
      )
    )
    viewBinding.expand.setColorFilter(
      ContextCompat.getColor(
        context,
        activeStyle.sharedConfig.textColor
      )
    )
    // With a null icon the button is hidden by shouldDisplaySubscribeButton, and its image and
    // click listener are left unchanged.
    viewBinding.subscribeButton.run {
      visibilityForBoolean(shouldDisplaySubscribeButton(subscribeButtonIcon))
      subscribeButtonIcon?.let {
        setImageResource(it)
        setOnClickListener {
          pushEvent(ViewEvent.SubscribeClicked(userSubscriptionStatus))
        }
      }
    }
  }

  /**
   * Applies the new style's text color and sizes to all three announcement views. The scrolling
   * view uses scrollTextSize and both small views use smallAnnouncementTextSize.
   */
  private fun updateStyleForScrollingAnnouncementAnimation(nextStyle: HypeTrainStyle) {
    viewBinding.announcementScrolling.run {
      setTextColor(ContextCompat.getColor(context, nextStyle.sharedConfig.textColor))
      setTextSizeRes(this, nextStyle.bannerConfig.scrollTextSize)
    }
    viewBinding.announcementSmall.run {
      setTextColor(ContextCompat.getColor(context, nextStyle.sharedConfig.textColor))
      setTextSizeRes(this, nextStyle.bannerConfig.smallAnnouncementTextSize)
    }
    viewBinding.announcementSmallSecondary.run {
      setTextColor(ContextCompat.getColor(context, nextStyle.sharedConfig.textColor))
      setTextSizeRes(this, nextStyle.bannerConfig.smallAnnouncementTextSize)
    }
  }

  /**
   * Restyles the default elements without the animator. When animateLayoutChange is true, the
   * style's layout resource is loaded into a ConstraintSet first.
   */
  private fun updateStyleForRenderDefaultAnimation(
    progress: ProgressViewModel,
    nextStyle: HypeTrainStyle,
    subscribeButtonIconResource: Int?,
    userSubscriptionStatus: UserSubscriptionStatus,
    animateLayoutChange: Boolean = true,
    isGoldenTrain: Boolean,
    allTimeHighState: HypeTrainAllTimeHighState
  ) {
    if (animateLayoutChange) {
      ConstraintSet().apply {
        clone(context, nextStyle.bannerConfig.hypeTrainElementsLayout)
        // The layout resource cannot know whether an icon exists, so the subscribe button's
        // visibility is overridden before the set is applied.
        setVisibility(
          viewBinding.subscribeButton.id,
          shouldDisplaySubscribeButton(subscribeButtonIconResource).toVisibility()
        )
        applyTo(viewBinding.root)
      }
      setCountdownVisible(nextStyle.bannerConfig.countdownTextVisible)
    }
    applyStyleForDefaultElements(
      progress,
      subscribeButtonIconResource,
      userSubscriptionStatus,
      isGoldenTrain,
      allTimeHighState
    )
  }

  /**
   * Lays out the default banner through the animator and then styles its elements. onFinished goes
   * to the animator, which is how progress updates report completion.
   */
  private fun renderDefault(
    progress: ProgressViewModel,
    userSubscriptionStatus: UserSubscriptionStatus,
    @DrawableRes subscribeButtonIconResource: Int?,
    animateLayoutChange: Boolean = true,
    isGoldenTrain: Boolean,
    allTimeHighState: HypeTrainAllTimeHighState?,
    onFinished: (() -> Unit)? = null
  ) {
    // Whole-number percentage of the goal. For example, progress 150 and goal 400 give 37.5, which
    // roundToInt turns into 38. A goal of zero yields NaN or infinity before rounding, and
    // roundToInt throws on NaN.
    val percentage = (progress.progress.toFloat() / progress.goal * 100).roundToInt()
    animator.applyDefaultLayoutBasedOnAnimatorStyle(
      percentage,
      animateLayoutChange,
      shouldDisplaySubscribeButton(subscribeButtonIconResource),
      onFinished
    )

    applyStyleForDefaultElements(
      progress,
      subscribeButtonIconResource,
      userSubscriptionStatus,
      isGoldenTrain,
      allTimeHighState
    )
  }

  /**
   * The button is shown only when the style allows it and there is an icon to show.
   */
  private fun shouldDisplaySubscribeButton(@DrawableRes subscribeButtonIcon: Int?): Boolean {
    return animator.hypeTrainStyle.sharedConfig.subscribeButtonVisible && subscribeButtonIcon != null
  }

  private fun shouldDisplayTrophyIcon(): Boolean {
    return animator.hypeTrainStyle.sharedConfig.trophyIconVisible
  }

  private fun getAllTimeHighText(activeStyle: HypeTrainStyle): String {
    return if (activeStyle == HypeTrainStyle.COMPACT_ALL_TIME_HIGH_APPROACHING) {
      context.getString(R.string.all_time_high_train_approaching_subtitle_compact)
    } else {
      context.getString(R.string.all_time_high_train_approaching_subtitle)
    }
  }

  /**
   * Any all-time-high state other than NONE, null included, selects the hype train title, even for
   * a golden kappa train.
   */
  private fun getTitleText(isGoldenKappaTrain: Boolean, allTimeHighState: HypeTrainAllTimeHighState?) =
    when {
      allTimeHighState != HypeTrainAllTimeHighState.NONE -> context.getString(R.string.hype_train_title)
      isGoldenKappaTrain -> context.getString(R.string.golden_kappa_train_title)
      else -> context.getString(R.string.hype_train_title)
    }

  /**
   * Picks the subtitle string resource in priority order, and the first match wins. For example, a
   * golden train in COMPACT style with state NONE gets the golden title. The same train in a
   * non-compact style with no style subtitle and on its final level gets the final-level subtitle.
   */
  private fun getSubtitleText(
    activeStyle: HypeTrainStyle,
    progress: ProgressViewModel,
    isGoldenTrain: Boolean,
    allTimeHighState: HypeTrainAllTimeHighState?
  ): String {
    val subtitleText = activeStyle.bannerConfig.subtitleText

    val subtitleTextRes = when {
      activeStyle == HypeTrainStyle.COMPACT_ALL_TIME_HIGH -> R.string.hype_train_title
      allTimeHighState == HypeTrainAllTimeHighState.APPROACHING -> {
        if (activeStyle == HypeTrainStyle.COMPACT_ALL_TIME_HIGH_APPROACHING) {
          R.string.all_time_high_train_approaching_subtitle_compact
        } else {
          R.string.all_time_high_train_approaching_subtitle
        }
      }
      allTimeHighState == HypeTrainAllTimeHighState.REACHED -> R.string.all_time_high_train_reached_subtitle
      isGoldenTrain && (activeStyle == HypeTrainStyle.COMPACT || activeStyle == HypeTrainStyle.COMPACT_GOLDEN) -> {
        R.string.golden_kappa_train_title
      }
      // The style's own subtitle resource overrides the level-based defaults, but not any
      // all-time-high or golden case above.
      subtitleText != null -> subtitleText
      progress.isFinalLevel -> R.string.hype_train_final_level_subtitle
      else -> R.string.hype_train_level_subtitle
    }
    return context.getString(subtitleTextRes)
  }

  /**
   * OnRenderStarted is pushed before the layout change. OnRenderCompleted is pushed from the
   * onFinished callback the animator receives.
   */
  private fun renderProgressUpdate(
    activeViewTransition: HypeTrainViewTransition.ProgressUpdate,
    @DrawableRes subscribeButtonIcon: Int?,
    userSubscriptionStatus: UserSubscriptionStatus
  ) {
    pushEvent(ViewEvent.OnRenderStarted(activeViewTransition.event, activeViewTransition))

    renderDefault(
      activeViewTransition.newProgress,
      userSubscriptionStatus,
      subscribeButtonIcon,
      animateLayoutChange = true,
      activeViewTransition.event.execution.isGoldenKappaTrain,
      activeViewTransition.event.execution.progress.allTimeHighState ?: HypeTrainAllTimeHighState.NONE
    ) {
      pushEvent(ViewEvent.OnRenderCompleted(activeViewTransition.event))
    }
  }

  private fun renderStart(activeViewTransition: HypeTrainViewTransition.Start) {
    pushEvent(ViewEvent.OnRenderStarted(activeViewTransition.event, activeViewTransition))

    // The announcement text is built before the fade-out starts, so the nested callbacks only pass
    // it on.
    val scrollingAnnouncement = animator.renderEmotesForScrollingAnnouncement(
      activeViewTransition.startedRes, activeViewTransition.emoteId
    )

    animator.fadeOut {
      animator.scrollText(scrollingAnnouncement, HypeTrainBannerAnimator.HypeTrainAnimationDuration.SCROLL_LONG) {
        pushEvent(ViewEvent.OnRenderCompleted(activeViewTransition.event))
      }
    }
  }

  private fun renderLevelUp(activeViewTransition: HypeTrainViewTransition.LevelUp) {
    pushEvent(ViewEvent.OnRenderStarted(activeViewTransition.event, activeViewTransition))

    val scrollingAnnouncement =
      animator.renderEmotesForScrollingAnnouncement(R.string.hype_train_hype, activeViewTransition.emoteId)

    // Inside the fade-out callback the scrolling views take the current style before the scroll
    // starts.
    animator.fadeOut {
      updateStyleForScrollingAnnouncementAnimation(animator.hypeTrainStyle)
      animator.scrollText(scrollingAnnouncement, HypeTrainBannerAnimator.HypeTrainAnimationDuration.SCROLL_DEFAULT) {
        pushEvent(ViewEvent.OnRenderCompleted(activeViewTransition.event))
      }
    }
  }

  private fun renderAllTimeHighReachedLevelUp(activeViewTransition: HypeTrainViewTransition.ProgressUpdate) {
    pushEvent(ViewEvent.OnRenderStarted(activeViewTransition.event, activeViewTransition))

    // The trophy announcement replaces the emote announcement that a normal level-up would show.
    val scrollingAnnouncement =
        animator.renderTrophyForScrollingAllTimeHighAnnouncement(R.string.all_time_high_train_reached)

    animator.fadeOut {
      animator.scrollText(scrollingAnnouncement, HypeTrainBannerAnimator.HypeTrainAnimationDuration.SCROLL_DEFAULT) {
        pushEvent(ViewEvent.OnRenderCompleted(activeViewTransition.event))
      }
    }
  }

  /**
   * Runs in sequence: fade out, long scroll of the success text, the completed-level line without
   * an icon, then the participation summary. The stage is advanced before each step, so a restyle
   * rebuilds the matching text. The banner ends non-clickable with the summary still shown.
   */
  private fun renderCompleted(activeViewTransition: HypeTrainViewTransition.Completed) {
    pushEvent(ViewEvent.OnRenderStarted(activeViewTransition.event, activeViewTransition))
    val scrollingAnnouncement = animator.renderEmotesForScrollingAnnouncement(
      activeViewTransition.successRes,
      activeViewTransition.calloutEmoteId
    )

    animator.fadeOut {
      animator.scrollText(scrollingAnnouncement, HypeTrainBannerAnimator.HypeTrainAnimationDuration.SCROLL_LONG) {
        currentAnimationStage = AnimationStage.COMPLETED_LEVEL
        animator.fadeInIconWithText(
          context.getString(R.string.hype_train_completed_level, activeViewTransition.lastCompletedLevel),
          HypeTrainBannerAnimator.HypeTrainAnimationDuration.TEXT_LONG,
          null
        ) {
          currentAnimationStage = AnimationStage.COMPLETED_PARTICIPATION
          val textColor = ContextCompat.getColor(context, animator.hypeTrainStyle.sharedConfig.textColor)
          viewBinding.announcementSmall.text = getParticipationSpannable(activeViewTransition, textColor)
          viewBinding.announcementSmallSecondary.text =
            getExplicitPurchaseTotalSpannable(activeViewTransition, textColor)
          setClickable(false)
          pushEvent(ViewEvent.OnRenderCompleted(activeViewTransition.event))
        }
      }
    }
  }

  private fun renderCompletedAllTimeHigh(activeViewTransition: HypeTrainViewTransition.Completed) {
    pushEvent(ViewEvent.OnRenderStarted(activeViewTransition.event, activeViewTransition))

    // Progress as a whole-number percentage. For example, 450 of a 300 goal gives 1.5 × 100, so
    // "150" is passed as a format argument together with the last completed level.
    val progress = Math.round((activeViewTransition.event.execution.progress.progress / activeViewTransition.event.execution.progress.goal.toDouble()) * 100).toInt()

    val scrollingAnnouncement = annotationSpanHelper.createAnnotatedSpannable(
      R.string.hype_train_all_time_high_completed_level_info_no_escape,
      mapOf(
        "trophy-icon" to AnnotationSpanArgType.LocalImage(
          CoreUiKitR.drawable.trophy,
          MediaSpan.Type.Reward
        )
      ),
      progress.toString(),
      activeViewTransition.lastCompletedLevel.toString()
    )

    animator.fadeOut {
      animator.scrollText(scrollingAnnouncement, HypeTrainBannerAnimator.HypeTrainAnimationDuration.SCROLL_LONG) {
        setClickable(false)
        pushEvent(ViewEvent.OnRenderCompleted(activeViewTransition.event))
      }
    }
  }

  /**
   * Joins the subs line and the bits line, in that order, with a newline between them and with
   * absent totals left out. With only bits there is no newline, and with neither total the result
   * is an empty builder.
   */
  private fun getParticipationSpannable(
    completed: HypeTrainViewTransition.Completed,
    participationColor: Int
  ): Spannable {
    return listOfNotNull(
      getSubsTotalSpannable(completed, participationColor),
      getBitsTotalSpannable(completed, participationColor)
    ).fold(SpannableStringBuilder()) { acc, spannable ->
      if (acc.isNotEmpty()) {
        acc.append('\n')
      }
      acc.append(spannable)
      acc
    }
  }

  /**
   * Returns null when there is no hype-chat summary. The summary is passed unchanged as the format
   * argument, with a lightning icon tinted to the text color.
   */
  private fun getExplicitPurchaseTotalSpannable(
    completed: HypeTrainViewTransition.Completed,
    participationColor: Int
  ): Spannable? {
    return completed.totalHypeChatsSummary?.let {
      annotationSpanHelper.createAnnotatedSpannable(
        R.string.hype_train_completed_participation_hype_chat,
        mapOf(
          "lightning-bolt-icon" to AnnotationSpanArgType.LocalImageWithTint(
            CoreResR.drawable.ic_lightning_bolt,
            participationColor,
            MediaSpan.Type.SmallEmote
          )
        ),
        it
      )
    }
  }

  /**
   * The bits total selects the plural form and is formatted with default-locale grouping. For
   * example, 12500 becomes "12,500" in a US locale.
   */
  private fun getBitsTotalSpannable(
    completed: HypeTrainViewTransition.Completed,
    participationColor: Int
  ): Spannable? {
    return completed.totalBits?.let {
      annotationSpanHelper.createAnnotatedSpannable(
        R.plurals.hype_train_completed_participation_bits,
        mapOf(
          "bits-icon" to AnnotationSpanArgType.LocalImageWithTint(
            CoreResR.drawable.ic_bits,
            participationColor,
            MediaSpan.Type.SmallEmote
          )
        ),
        it,
        NumberFormat.getInstance(Locale.getDefault()).format(it.toLong())
      )
    }
  }

  /**
   * The subs total is passed as an Int for plural selection, and the abbreviated form from
   * NumberFormatUtil is passed as the displayed argument.
   */
  private fun getSubsTotalSpannable(
    completed: HypeTrainViewTransition.Completed,
    participationColor: Int
  ): Spannable? {
    return completed.totalSubs?.let {
      annotationSpanHelper.createAnnotatedSpannable(
        R.plurals.hype_train_completed_participation_subs,
        mapOf(
          "subs-icon" to AnnotationSpanArgType.LocalImageWithTint(
            CoreResR.drawable.ic_subscribe_button_star_filled,
            participationColor,
            MediaSpan.Type.SmallEmote
          )
        ),
        it.toInt(),
        NumberFormatUtil.api24PlusLocalizedAbbreviation(it.toLong())
      )
    }
  }

  /**
   * Shows the default banner without a layout animation and marks the START stage, then fades out
   * for the contribution text. The stage moves to FADED_OUT and finally back to NOT_RUNNING before
   * OnRenderCompleted is pushed.
   */
  private fun renderLargeContribution(
    activeViewTransition: HypeTrainViewTransition.LargeContribution,
    @DrawableRes subscribeButtonIcon: Int?,
    userSubscriptionStatus: UserSubscriptionStatus
  ) {
    pushEvent(ViewEvent.OnRenderStarted(activeViewTransition.event, activeViewTransition))
    currentAnimationStage = AnimationStage.LARGE_CONTRIBUTION_START
    renderDefault(
      activeViewTransition.progress,
      userSubscriptionStatus,
      subscribeButtonIcon,
      animateLayoutChange = false,
      activeViewTransition.event.execution.isGoldenKappaTrain,
      activeViewTransition.event.execution.progress.allTimeHighState ?: HypeTrainAllTimeHighState.NONE
    )

    animator.fadeOutForLargeContribution {
      currentAnimationStage = AnimationStage.LARGE_CONTRIBUTION_FADED_OUT
      val textAndIcon = getLargeContributionTextAndIcon(activeViewTransition.contributionViewModel)
      val text = textAndIcon.first
      @DrawableRes val icon = textAndIcon.second
      animator.fadeInIconWithText(
        text,
        HypeTrainBannerAnimator.HypeTrainAnimationDuration.TEXT_LONG,
        if (animator.hypeTrainStyle.bannerConfig.isLargeContributionIconVisible) icon else null
      ) {
        currentAnimationStage = AnimationStage.NOT_RUNNING
        pushEvent(ViewEvent.OnRenderCompleted(activeViewTransition.event))
      }
    }
  }

  /**
   * Builds the announcement text and its drawable for each contribution kind. Bits and sub gifts
   * use plurals, where quantity both selects the form and fills a format argument. The bits
   * drawable is chosen by quantity through BitsIconUtil.
   */
  private fun getLargeContributionTextAndIcon(
    contributionViewModel: LargeContributionViewModel
  ): Pair<String, Int> {
    return when (contributionViewModel) {
      is LargeContributionViewModel.Bits -> {
        context.resources.getQuantityString(
          R.plurals.hype_train_large_cheer,
          contributionViewModel.quantity,
          contributionViewModel.userDisplayName,
          contributionViewModel.quantity
        ) to BitsIconUtil.getBitsDrawableResId(contributionViewModel.quantity)
      }
      is LargeContributionViewModel.Sub -> {
        context.resources.getString(
          R.string.hype_train_large_sub,
          contributionViewModel.userDisplayName,
          contributionViewModel.tierNumber
        ) to HypeTrainR.drawable.ic_hype_train_subscribe
      }
      is LargeContributionViewModel.SubGift -> {
        context.resources.getQuantityString(
          R.plurals.hype_train_large_gift,
          contributionViewModel.quantity,
          contributionViewModel.userDisplayName,
          contributionViewModel.quantity,
          contributionViewModel.tierNumber
        ) to HypeTrainR.drawable.ic_hype_train_gift
      }
      is LargeContributionViewModel.HypeChat -> {
        context.resources.getString(
          R.string.hype_train_large_hype_chat,
          contributionViewModel.userDisplayName,
          contributionViewModel.formattedAmount
        ) to CoreResR.drawable.ic_lightning_bolt
      }
    }
  }

  /**
   * Expired shows nothing new. It disables taps and reports start and completion straight away.
   */
  private fun renderExpired(activeViewTransition: HypeTrainViewTransition.Expired) {
    pushEvent(ViewEvent.OnRenderStarted(activeViewTransition.event, activeViewTransition))

    setClickable(false)

    pushEvent(ViewEvent.OnRenderCompleted(activeViewTransition.event))
  }

  /**
   * A conductor update changes nothing on screen here and only emits the start and completion
   * events.
   */
  private fun renderConductorUpdate(activeViewTransition: HypeTrainViewTransition.ConductorUpdate) {
    pushEvent(ViewEvent.OnRenderStarted(activeViewTransition.event, activeViewTransition))

    pushEvent(ViewEvent.OnRenderCompleted(activeViewTransition.event))
  }

  private fun setClickable(clickable: Boolean) {
    contentView.isClickable = clickable
  }

  /**
   * The countdown is not toggled here. Whoever listens for these events decides how to show or
   * hide it.
   */
  private fun setCountdownVisible(visible: Boolean) {
    if (visible) {
      pushEvent(ViewEvent.ShowCountdownRequested)
    } else {
      pushEvent(ViewEvent.HideCountdownRequested)
    }
  }

  private fun matchParentConstraints(set: ConstraintSet, view: View) {
    listOf(ConstraintSet.TOP, ConstraintSet.BOTTOM, ConstraintSet.START, ConstraintSet.END).forEach {
      set.connect(view.id, it, ConstraintSet.PARENT_ID, it)
    }
  }

  /**
   * getDimension already returns pixels scaled for the display, so the size is applied in
   * COMPLEX_UNIT_PX to avoid scaling it a second time.
   */
  private fun setTextSizeRes(textView: TextView, @DimenRes sizeRes: Int) {
    textView.setTextSize(
      TypedValue.COMPLEX_UNIT_PX,
      textView.context.resources.getDimension(sizeRes)
    )
  }

  companion object {}

  /**
   * Events emitted to the presenter. Start and completion carry the same Ongoing event, so the two
   * can be matched.
   */
  sealed class ViewEvent : ViewDelegateEvent {
    data class OnRenderStarted(val event: HypeTrainEvent.Ongoing, val activeTransition: HypeTrainViewTransition) :
      ViewEvent()

    data class OnRenderCompleted(val event: HypeTrainEvent.Ongoing) : ViewEvent()
    data class SubscribeClicked(val userSubscriptionStatus: UserSubscriptionStatus) : ViewEvent()
    object OnBannerClicked : ViewEvent()
    object ShowCountdownRequested : ViewEvent()
    object HideCountdownRequested : ViewEvent()
  }

  class Factory @Inject constructor(
    private val activity: FragmentActivity,
    private val annotationSpanHelper: AnnotationSpanHelper,
    private val pogcheerExperiment: PogcheerExperiment
  ) : ViewDelegateFactory<HypeTrainBannerViewDelegate>() {
    /**
     * Inflates the layout with the activity's inflater and no parent view, then builds the
     * delegate from the injected dependencies.
     */
    override fun createViewDelegate(): HypeTrainBannerViewDelegate {
      val binding = HypeTrainEmptyLayoutBinding.inflate(LayoutInflater.from(activity))
      return HypeTrainBannerViewDelegate(binding, annotationSpanHelper, pogcheerExperiment)
    }
  }
}
