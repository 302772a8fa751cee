/*
 * Runs the hype train banner's animations by changing the views of one shared
 * HypeTrainEmptyLayoutBinding. Text views take their content, color and size from the current
 * hypeTrainStyle, ConstraintSets move them, and ObjectAnimators or view property animators fade,
 * scroll or fill them. Each public animation reports completion through an onEnd callback, usually
 * after a postDelayed hold, so a caller can chain the steps into a sequence. Fades go through
 * fadeInViews and fadeOutViews. These animate only while the root is shown; otherwise they set the
 * final state at once and call onEnd synchronously. Countdown visibility is not handled here but
 * passed to the setCountdownVisible callback.
 */
package tv.twitch.android.shared.hypetrain.ongoing.banner

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.text.Spannable
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.transition.Fade
import androidx.transition.Transition
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import tv.twitch.android.app.core.toVisibility
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.feature.hypetrain.R
import tv.twitch.android.feature.hypetrain.databinding.HypeTrainEmptyLayoutBinding
import tv.twitch.android.shared.hypetrain.HypeTrainStyle
import tv.twitch.android.shared.ui.elements.AnimationUtil
import tv.twitch.android.shared.ui.elements.GlideHelper
import tv.twitch.android.shared.ui.elements.span.MediaSpan
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanArgType
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanHelper
import tv.twitch.android.util.EmoteUrlUtil
import tv.twitch.android.core.resources.R as ResourcesR
import tv.twitch.android.core.strings.R as StringsR

/**
 * Takes the binding it animates and a callback that switches the countdown on or off; fadeOut,
 * fadeOutViews and applyConstraints call that callback.
 */
class HypeTrainBannerAnimator(
    private val context: Context,
    private val annotationSpanHelper: AnnotationSpanHelper,
    private val viewBinding: HypeTrainEmptyLayoutBinding,
    private val setCountdownVisible: (visible: Boolean) -> Unit,
) {
    /**
     * Read fresh on every call for colors, text sizes, the layout resource and visibility flags.
     * Changing it affects only animations started afterwards, not views that were already styled.
     */
    var hypeTrainStyle: HypeTrainStyle = HypeTrainStyle.DEFAULT

    /**
     * Durations in milliseconds, used as fade lengths, start delays and hold times. NONE gives a
     * zero start delay, and SHORT (500 ms) is the fade length most methods use.
     */
    enum class HypeTrainAnimationDuration(val milliseconds: Long) {
        TEXT_LONG(6000),
        TEXT_SHORT(2000),
        SCROLL_LONG(3000),
        SCROLL_DEFAULT(2500),
        DEFAULT(1000),
        SHORT(500),
        EXTRA_SHORT(200),
        NONE(0);
    }

    /**
     * Fades in the small start-aligned text, together with the icon when the style shows it
     *
     * @param text is the text to display
     * @param displayDuration time of display before [onEnd] is called
     * @param iconResId icon drawn next to the text, hidden when null
     */
    fun fadeInIconWithText(
        text: String,
        displayDuration: HypeTrainAnimationDuration,
        @DrawableRes iconResId: Int?,
        onEnd: () -> Unit
    ) {
        // Start gravity and a MATCH_CONSTRAINT width let the text fill the space between the
        // icon's end and the percentage's start, which the connections below set up.
        viewBinding.announcementSmall.apply {
            this.text = text
            setTextColor(
                ContextCompat.getColor(
                    context,
                    hypeTrainStyle.sharedConfig.textColor
                )
            )
            gravity = Gravity.START
            layoutParams.width = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
        }

        // A null id leaves the previous image in place; the icon is then hidden through the
        // constraint set's visibility instead.
        iconResId?.let { viewBinding.icon.setImageResource(it) }

        // Cloned from the current root so only the announcement's start and end links change and
        // every other view keeps its place.
        val constraintSet = ConstraintSet()
        constraintSet.clone(viewBinding.root)
        constraintSet.connect(
            viewBinding.announcementSmall.id,
            ConstraintSet.START,
            viewBinding.icon.id,
            ConstraintSet.END
        )
        constraintSet.connect(
            viewBinding.announcementSmall.id,
            ConstraintSet.END,
            viewBinding.percentage.id,
            ConstraintSet.START
        )
        // Icon visibility here follows whether iconResId is present, but the fade list below
        // depends on the style's isLargeContributionIconVisible flag, not on iconResId.
        constraintSet.setVisibility(viewBinding.icon.id, (iconResId != null).toVisibility())
        constraintSet.applyTo(viewBinding.root)
        fadeInViews(
            listOfNotNull(
                viewBinding.announcementSmall,
                viewBinding.icon.takeIf { hypeTrainStyle.bannerConfig.isLargeContributionIconVisible }
            ).toTypedArray(),
            HypeTrainAnimationDuration.NONE,
            HypeTrainAnimationDuration.SHORT,
        ) {
            // The hold starts after the 500 ms fade. For example, TEXT_SHORT calls onEnd about
            // 2500 ms after the fade begins. When the root is hidden, fadeInViews runs this lambda
            // at once, so only the hold remains.
            viewBinding.root.postDelayed({ onEnd() }, displayDuration.milliseconds)
        }
    }

    /**
     * Fade in dual/single lines of small centered text to the box
     *
     * @param announcementText is the animating primary text
     * @param additionalText is the animating additional text, null if not needed
     * @param allowSecondaryMarquee should the secondary text scroll if it needs to
     *
     * @param displayDuration time of display before the [onEnd] function is called
     * @param onEnd is called once the text has been displayed
     */
    fun fadeInSmallText(
        announcementText: CharSequence,
        additionalText: CharSequence? = null,
        allowSecondaryMarquee: Boolean = true,
        displayDuration: HypeTrainAnimationDuration = HypeTrainAnimationDuration.DEFAULT,
        showAnnouncementIcon: Boolean = false,
        onEnd: () -> Unit = { }
    ) {
        // Only views that get non-empty text are added here. If both texts are empty, nothing
        // fades and onEnd runs immediately.
        val viewsToAnimate = mutableListOf<View>()
        val constraintSet = ConstraintSet()
        constraintSet.clone(viewBinding.root)
        // Worked out up front because it is read later in the fade's end callback. A null or empty
        // secondary text never scrolls, whatever allowSecondaryMarquee says.
        val willDisplaySecondaryMarqueeText = additionalText?.isNotEmpty() == true && allowSecondaryMarquee
        // An empty primary text leaves announcementSmall untouched: its old text, visibility and
        // constraints stay as they were.
        if (announcementText.isNotEmpty()) {
            viewBinding.announcementIcon.visibilityForBoolean(showAnnouncementIcon)
            viewBinding.announcementSmall.apply {
                gravity = Gravity.CENTER
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                text = announcementText
                setTextColor(
                    ContextCompat.getColor(
                        context,
                        hypeTrainStyle.sharedConfig.textColor
                    )
                )
                setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    context.resources.getDimension(hypeTrainStyle.bannerConfig.smallAnnouncementTextSize)
                )
            }
            constraintSet.connect(
                viewBinding.announcementSmall.id,
                ConstraintSet.TOP,
                ConstraintSet.PARENT_ID,
                ConstraintSet.TOP
            )
            constraintSet.connect(
                viewBinding.announcementSmall.id,
                ConstraintSet.START,
                ConstraintSet.PARENT_ID,
                ConstraintSet.START
            )
            constraintSet.connect(
                viewBinding.announcementSmall.id,
                ConstraintSet.END,
                ConstraintSet.PARENT_ID,
                ConstraintSet.END
            )
            // The packed vertical chain keeps the one or two lines together as a block, centered
            // vertically in the parent.
            constraintSet.setVerticalChainStyle(viewBinding.announcementSmall.id, ConstraintSet.CHAIN_PACKED)
            // A lone primary line is pinned to the parent bottom. Otherwise its bottom links to
            // the secondary's top, and together with the secondary's top link this forms the
            // two-line chain.
            if (additionalText.isNullOrEmpty()) {
                constraintSet.connect(
                    viewBinding.announcementSmall.id,
                    ConstraintSet.BOTTOM,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.BOTTOM
                )
            } else {
                constraintSet.connect(
                    viewBinding.announcementSmall.id,
                    ConstraintSet.BOTTOM,
                    viewBinding.announcementSmallSecondary.id,
                    ConstraintSet.TOP
                )
            }
            viewsToAnimate.add(viewBinding.announcementSmall)
        }
        if (!additionalText.isNullOrEmpty()) {
            viewBinding.announcementSmallSecondary.apply {
                gravity = Gravity.CENTER
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                text = additionalText
                setTextColor(
                    ContextCompat.getColor(
                        context,
                        hypeTrainStyle.sharedConfig.textColor
                    )
                )
                // The secondary line is forced onto one line with marquee off, so it ellipsizes at
                // the end during the fade; scrolling is switched on later, once it has faded in.
                setSingleLine()
                setMarqueeAnimationEnabled(this, willScroll = false)
                setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    context.resources.getDimension(hypeTrainStyle.bannerConfig.smallAnnouncementTextSize)
                )
            }
            // The secondary line sits under the primary line when one is present; otherwise it
            // anchors to the parent top and centers alone.
            if (announcementText.isNotEmpty()) {
                constraintSet.connect(
                    viewBinding.announcementSmallSecondary.id,
                    ConstraintSet.TOP,
                    viewBinding.announcementSmall.id,
                    ConstraintSet.BOTTOM
                )
            } else {
                constraintSet.connect(
                    viewBinding.announcementSmallSecondary.id,
                    ConstraintSet.TOP,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.TOP
                )
            }
            constraintSet.connect(
                viewBinding.announcementSmallSecondary.id,
                ConstraintSet.START,
                ConstraintSet.PARENT_ID,
                ConstraintSet.START
            )
            constraintSet.connect(
                viewBinding.announcementSmallSecondary.id,
                ConstraintSet.END,
                ConstraintSet.PARENT_ID,
                ConstraintSet.END
            )

            constraintSet.connect(
                viewBinding.announcementSmallSecondary.id,
                ConstraintSet.BOTTOM,
                ConstraintSet.PARENT_ID,
                ConstraintSet.BOTTOM
            )
            constraintSet.setVerticalChainStyle(viewBinding.announcementSmallSecondary.id, ConstraintSet.CHAIN_PACKED)
            viewsToAnimate.add(viewBinding.announcementSmallSecondary)
        }
        // Applied once, after both branches, so the links of both lines take effect together.
        constraintSet.applyTo(viewBinding.root)
        if (viewsToAnimate.isNotEmpty()) {
            fadeInViews(
                viewsToAnimate.toTypedArray(),
                HypeTrainAnimationDuration.NONE,
                HypeTrainAnimationDuration.SHORT,
            ) {
                // If the root is not shown, fadeInViews has already skipped the fade, and onEnd
                // runs with no hold and no marquee.
                if (viewBinding.root.isShown) {
                    if (willDisplaySecondaryMarqueeText) {
                        // The marquee starts at 20% of the hold and onEnd at the full hold, both
                        // counted from the end of the fade. For example, DEFAULT (1000 ms) starts
                        // scrolling at 200 ms and calls onEnd at 1000 ms.
                        viewBinding.root.postDelayed({
                            setMarqueeAnimationEnabled(viewBinding.announcementSmallSecondary, willScroll = true)
                        }, (displayDuration.milliseconds * 0.2).toLong())
                    }
                    viewBinding.root.postDelayed({
                        onEnd()
                    }, displayDuration.milliseconds)
                } else {
                    onEnd()
                }
            }
        } else {
            onEnd()
        }
    }

    /**
     * Fades out every banner element together and hides the countdown through the callback as the
     * fade starts. A null duration falls back to SHORT inside fadeOutViews.
     */
    fun fadeOut(
        resetProgress: Boolean = true,
        startDelayDuration: HypeTrainAnimationDuration = HypeTrainAnimationDuration.NONE,
        duration: HypeTrainAnimationDuration? = null,
        onEnd: (() -> Unit)? = null
    ) {
        if (resetProgress) {
            // Sets the percentage to 100 before the fade. This update animates the bar only when
            // the root is shown.
            updateProgressPercentage(100)
        }
        fadeOutViews(
            arrayOf(
                viewBinding.level,
                viewBinding.icon,
                viewBinding.title,
                viewBinding.subtitle,
                viewBinding.percentage,
                viewBinding.expand,
                viewBinding.announcementCentered,
                viewBinding.announcementSmall,
                viewBinding.announcementSmallSecondary,
                viewBinding.subscribeButton,
                viewBinding.pillBackground,
                viewBinding.countdown,
                viewBinding.approachingAllTimeHighTitle,
                viewBinding.approachingTrophy,
                viewBinding.trophyIcon,
            ),
            startDelayDuration,
            duration,
            true,
            onEnd
        )
    }

    /**
     * Marquee in a TextView runs only while the view is selected, so the selected flag is switched
     * together with ellipsize. A repeat limit of -1 repeats without end; the off branch goes back
     * to end-ellipsis and stops the scroll by deselecting.
     */
    private fun setMarqueeAnimationEnabled(view: TextView, willScroll: Boolean) {
        if (willScroll) {
            view.ellipsize = TextUtils.TruncateAt.MARQUEE
            view.setHorizontallyScrolling(true)
            view.marqueeRepeatLimit = -1
            view.isSelected = true
        } else {
            view.ellipsize = TextUtils.TruncateAt.END
            view.setHorizontallyScrolling(false)
            view.marqueeRepeatLimit = 0
            view.isSelected = false
        }
    }

    /**
     * Fades in large centered text.
     *
     * @param announcementText is the animating primary text
     */
    fun fadeInLargeText(
        announcementText: String,
        displayDuration: HypeTrainAnimationDuration = HypeTrainAnimationDuration.SHORT,
        useExtraLargeFont: Boolean,
        onEnd: (() -> Unit)? = null
    ) {
        // When the root is hidden, the text is not even set, and onEnd is invoked at once.
        if (viewBinding.root.isShown) {
            viewBinding.announcementCentered.apply {
                text = announcementText
                setTextColor(
                    ContextCompat.getColor(
                        context,
                        hypeTrainStyle.sharedConfig.textColor
                    )
                )
                setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    context.resources.getDimension(
                        if (useExtraLargeFont) {
                            // Picks between the two size resources; both are converted to pixels
                            // through getDimension.
                            ResourcesR.dimen.font_xxxlarge
                        } else {
                            ResourcesR.dimen.font_large
                        }
                    )
                )
            }
            // The fade length here is always SHORT. displayDuration is only the hold after the
            // fade, so the default makes about 1000 ms in total.
            fadeInViews(
                arrayOf(viewBinding.announcementCentered),
                HypeTrainAnimationDuration.NONE,
                HypeTrainAnimationDuration.SHORT
            ) {
                // Nothing is posted when onEnd is null. The hold is posted on the text view
                // itself, not on the root.
                onEnd?.let { viewBinding.announcementCentered.postDelayed({ it() }, displayDuration.milliseconds) }
            }
        } else {
            onEnd?.invoke()
        }
    }

    /**
     * scrolls read through message
     *
     * @param announcementText is the text that should be rendered into the scrolling text box
     * @param displayDuration is what duration the text has to scroll across the banner
     * @param onEnd the function that occurs once the text has finished scrolling
     */
    fun scrollText(
        announcementText: CharSequence,
        displayDuration: HypeTrainAnimationDuration,
        onEnd: () -> Unit
    ) {
        // When the root is hidden, the text is neither set nor scrolled, and onEnd runs right
        // away.
        if (viewBinding.root.isShown) {
            viewBinding.announcementScrolling.apply {
                setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    this@HypeTrainBannerAnimator.context.resources.getDimension(
                        hypeTrainStyle.bannerConfig.scrollTextSize
                    )
                )
                text = announcementText
                setTextColor(
                    ContextCompat.getColor(
                        context,
                        hypeTrainStyle.sharedConfig.textColor
                    )
                )
                // Resized through AnimationUtil before it is made visible; the scroll distance
                // below reads this view's width.
                AnimationUtil.setUnboundedMeasuredWidth(this)
                visibility = View.VISIBLE
            }

            // Left-to-right layouts scroll toward the left, right-to-left layouts toward the right
            val direction =
                if (context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_LTR) {
                    -1f
                } else {
                    1f
                }
            // Deferred to pre-draw so both widths come from the laid-out frame. The text travels
            // its own width plus the root's width: for example, an 800 px text in a 400 px root
            // moves 1200 px at constant speed over displayDuration.
            AnimationUtil.onPreDraw(viewBinding.root) {
                viewBinding.announcementScrolling.animate()
                    .translationXBy(direction * (viewBinding.announcementScrolling.width + viewBinding.root.width))
                    .setDuration(displayDuration.milliseconds)
                    .setInterpolator(LinearInterpolator())
                    .withEndAction {
                        // Resetting translation to 0 matters because translationXBy is relative:
                        // without it, the next scroll would start from where this one ended. onEnd
                        // then follows after a further 500 ms.
                        viewBinding.announcementScrolling.translationX = 0f
                        viewBinding.root.postDelayed({
                            onEnd()
                        }, HypeTrainAnimationDuration.SHORT.milliseconds)
                    }
                    .start()
            }
        } else {
            onEnd()
        }
    }

    /**
     * Applies the style's default layout and progress, optionally animating the change.
     *
     * @param animated whether or not to animate layout if visible
     */
    fun applyDefaultLayoutBasedOnAnimatorStyle(
        progressPercentage: Int,
        animated: Boolean,
        showSubscribeButton: Boolean,
        onEnd: (() -> Unit)?
    ) {
        // On the immediate path, the constraints swap at once and onEnd runs synchronously. If the
        // root is shown, the progress bar still animates over 200 ms and may finish after onEnd.
        if (!animated || !viewBinding.root.isShown) {
            updateProgressPercentage(progressPercentage)
            applyConstraints(
                hypeTrainStyle.bannerConfig.hypeTrainElementsLayout,
                null,
                hypeTrainStyle.bannerConfig.countdownTextVisible,
                showSubscribeButton,
                hypeTrainStyle.sharedConfig.trophyIconVisible && viewBinding.pillBackground.isVisible
            )
            onEnd?.let { it() }
        } else {
            val transition =
                TransitionSet().apply {
                    // Sequential ordering runs a 500 ms fade-out, then a 500 ms fade-in. After the
                    // fade-in, progress animates for 200 ms before onEnd, about 1200 ms in total.
                    ordering = TransitionSet.ORDERING_SEQUENTIAL
                    addTransition(Fade(Fade.OUT).apply {
                        duration = HypeTrainAnimationDuration.SHORT.milliseconds
                    })
                    addTransition(Fade(Fade.IN).apply {
                        AnimationUtil.addListener(this, onEnd = {
                            updateProgressPercentage(progressPercentage, onEnd = onEnd)
                        })
                        duration = HypeTrainAnimationDuration.SHORT.milliseconds
                    })
                }
            // The constraint change is made at pre-draw inside applyConstraints, after
            // beginDelayedTransition, so the transition set animates the swap.
            AnimationUtil.onPreDraw(viewBinding.root) {
                applyConstraints(
                    hypeTrainStyle.bannerConfig.hypeTrainElementsLayout,
                    transition,
                    hypeTrainStyle.bannerConfig.countdownTextVisible,
                    showSubscribeButton,
                    hypeTrainStyle.sharedConfig.trophyIconVisible && viewBinding.pillBackground.isVisible
                )
            }
        }
    }

    fun fadeOutForLargeContribution(onEnd: () -> Unit) {
        // Compact mode fades out the whole banner over 1000 ms and keeps the progress value. The
        // other branch fades a subset that leaves expand and subscribeButton in place, and passes
        // false so the countdown callback is not called, although the countdown view still fades.
        if (hypeTrainStyle.isCompactMode) {
            fadeOut(
                resetProgress = false,
                startDelayDuration = HypeTrainAnimationDuration.NONE,
                duration = HypeTrainAnimationDuration.DEFAULT,
                onEnd = onEnd
            )
        } else {
            fadeOutViews(
                arrayOf(
                    viewBinding.level,
                    viewBinding.icon,
                    viewBinding.title,
                    viewBinding.subtitle,
                    viewBinding.announcementSmall,
                    viewBinding.announcementCentered,
                    viewBinding.announcementSmallSecondary,
                    viewBinding.percentage,
                    viewBinding.pillBackground,
                    viewBinding.countdown,
                    viewBinding.approachingAllTimeHighTitle,
                    viewBinding.approachingTrophy,
                    viewBinding.trophyIcon
                ),
                HypeTrainAnimationDuration.NONE,
                HypeTrainAnimationDuration.DEFAULT,
                false,
                onEnd
            )
        }
    }

    /**
     * All three placeholder keys map to the same remote image, so whichever of them the message
     * uses shows the same emote in the style's media type.
     */
    fun renderEmotesForScrollingAnnouncement(
        messageId: Int,
        emoteId: String,
    ): Spannable {
        val emoteImage = AnnotationSpanArgType.RemoteImage(
            EmoteUrlUtil.getEmoteUrl(context, emoteId),
            hypeTrainStyle.bannerConfig.scrollingAnnouncementMediaType,
        )
        val contextMap = mapOf(
            "hype-emote-1" to emoteImage,
            "hype-emote-2" to emoteImage,
            "hype-emote-3" to emoteImage,
        )
        val annotatedSpannable = annotationSpanHelper.createAnnotatedSpannable(messageId, contextMap)
        viewBinding.announcementScrolling.apply {
            // Image loading through GlideHelper is started against this text view, and the
            // spannable is set as its text. Size and visibility are left to scrollText, and the
            // returned spannable can be passed to it.
            GlideHelper.loadImagesFromSpanned(context, annotatedSpannable, this)
            this.text = annotatedSpannable
            this.setTextColor(
                ContextCompat.getColor(
                    context,
                    hypeTrainStyle.sharedConfig.textColor
                )
            )
            AnimationUtil.setUnboundedMeasuredWidth(this)
        }
        return annotatedSpannable
    }

    /**
     * Uses a local trophy drawable at LargeIcon size instead of a remote emote. The targets
     * returned by this loader variant are not kept.
     */
    fun renderTrophyForScrollingAllTimeHighAnnouncement(messageId: Int): Spannable {
        val contextMap = mapOf(
            "trophy-icon" to AnnotationSpanArgType.LocalImage(
                R.drawable.shatter_trophy_lines,
                MediaSpan.Type.LargeIcon
            )
        )
        val annotatedSpannable = annotationSpanHelper.createAnnotatedSpannable(messageId, contextMap)
        viewBinding.announcementScrolling.apply {
            GlideHelper.loadImagesFromSpannedAndGetTargets(context, annotatedSpannable, this)
            this.text = annotatedSpannable
            this.setTextColor(
                ContextCompat.getColor(
                    context,
                    hypeTrainStyle.sharedConfig.textColor
                )
            )
            AnimationUtil.setUnboundedMeasuredWidth(this)
        }
        return annotatedSpannable
    }

    /**
     * updates the percentage text and progress bar, animating the progress when shown
     */
    private fun updateProgressPercentage(progressPercentage: Int, onEnd: (() -> Unit)? = null) {
        viewBinding.percentage.apply {
            // The percentage text is formatted from the raw integer, and the progress drawable is
            // reapplied from the style on every update, so a style change shows up on the next
            // call.
            text = context.getString(StringsR.string.hype_train_percentage, progressPercentage)
            setTextColor(
                ContextCompat.getColor(
                    context,
                    hypeTrainStyle.sharedConfig.textColor
                )
            )
        }
        viewBinding.progressBar.progressDrawable =
            ContextCompat.getDrawable(
                context,
                hypeTrainStyle.sharedConfig.progressBackgroundRes
            )
        viewBinding.progressBar.isVisible = true

        if (viewBinding.root.isShown) {
            val progressBarAnim =
                ObjectAnimator.ofInt(viewBinding.progressBar, "progress", progressPercentage)
            progressBarAnim.duration = HypeTrainAnimationDuration.EXTRA_SHORT.milliseconds
            progressBarAnim.interpolator = DecelerateInterpolator()
            if (onEnd != null) {
                AnimationUtil.addListener(progressBarAnim, onEnd = onEnd)
            }

            progressBarAnim.start()
        } else {
            // When the root is hidden, the bar jumps straight to the value, and onEnd runs
            // synchronously.
            viewBinding.progressBar.progress = progressPercentage
            onEnd?.invoke()
        }
    }

    /**
     * fades out all views with the ability to delay their execution using [startDelayDuration]
     *
     * @param hideCountdown is whether or not to hide the countdown when the fade starts
     */
    private fun fadeOutViews(
        views: Array<View>,
        startDelayDuration: HypeTrainAnimationDuration,
        duration: HypeTrainAnimationDuration?,
        hideCountdown: Boolean,
        onEnd: (() -> Unit)?
    ) {
        // Each view gets its own alpha animator, and all play together. When the root is hidden,
        // the else branch applies the final state with no animation.
        if (viewBinding.root.isShown) {
            val fadeOutAnimatorList = ArrayList<Animator>(views.size)
            views.forEach { view ->
                val fadeOutAnimator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f)
                    .apply {
                        // A null duration falls back to SHORT (500 ms). The same start delay
                        // applies to every view.
                        this.duration =
                            duration?.milliseconds ?: HypeTrainAnimationDuration.SHORT.milliseconds
                        this.startDelay = startDelayDuration.milliseconds
                        // At the end, each view is set to GONE and its alpha is put back to 1, so
                        // a later plain visibility change shows it fully opaque.
                        AnimationUtil.addListener(this, onEnd = {
                            view.visibility = View.GONE
                            view.alpha = 1f
                        })
                    }
                fadeOutAnimatorList += fadeOutAnimator
            }
            val set = AnimatorSet().apply {
                // The countdown is hidden when the set starts, not when it ends. The set's onEnd
                // fires only after every child fade has finished.
                AnimationUtil.addListener(this, onStart = {
                    if (hideCountdown) {
                        setCountdownVisible(false)
                    }
                }, onEnd = onEnd)
                playTogether(fadeOutAnimatorList)
            }
            // Starting at pre-draw lets the animation begin on the next frame after any pending
            // layout.
            AnimationUtil.onPreDraw(viewBinding.root, onPreDraw = { set.start() })
        } else {
            // When the root is hidden, every view goes straight to GONE with full alpha, and onEnd
            // is invoked synchronously.
            val viewList = ArrayList<View>(views.size)
            views.forEach { view ->
                view.visibility = View.GONE
                view.alpha = 1f
                viewList += view
            }
            onEnd?.invoke()
        }
    }

    private fun fadeInViews(
        views: Array<View>,
        startDelayDuration: HypeTrainAnimationDuration = HypeTrainAnimationDuration.NONE,
        duration: HypeTrainAnimationDuration = HypeTrainAnimationDuration.SHORT,
        onEnd: (() -> Unit)? = null,
    ) {
        // Each view is made visible at alpha 0 before its animator starts, so no frame shows it at
        // full opacity before the fade.
        if (viewBinding.root.isShown) {
            val fadeInAnimatorList = ArrayList<Animator>(views.size)
            views.forEach { view ->
                view.visibility = View.VISIBLE
                view.alpha = 0f
                val fadeInAnimator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
                    .apply {
                        this.duration = duration.milliseconds
                        this.startDelay = startDelayDuration.milliseconds
                    }
                fadeInAnimatorList += fadeInAnimator
            }
            val set = AnimatorSet().apply {
                AnimationUtil.addListener(this, onEnd = onEnd)
                playTogether(fadeInAnimatorList)
            }
            // The set and onEnd start only at the root's next pre-draw, so callers' holds are
            // measured from the end of the fade.
            AnimationUtil.onPreDraw(viewBinding.root, onPreDraw = { set.start() })
        } else {
            // When the root is hidden, the views are simply shown at full alpha, and onEnd runs
            // synchronously.
            val viewList = ArrayList<View>(views.size)
            views.forEach { view ->
                view.visibility = View.VISIBLE
                view.alpha = 1f
                viewList += view
            }
            onEnd?.invoke()
        }
    }

    /**
     * Cloning from the layout resource replaces the whole constraint set, which discards links
     * made earlier by the text methods. Only the subscribe button and trophy visibilities are then
     * overridden.
     */
    private fun applyConstraints(
        constraintsLayout: Int,
        transition: Transition?,
        countdownVisible: Boolean,
        subscribeButtonVisible: Boolean,
        trophyVisible: Boolean,
    ) {
        // beginDelayedTransition must run before the constraints change so the transition can
        // capture the starting state and animate it.
        transition?.let { TransitionManager.beginDelayedTransition(viewBinding.root, it) }
        // The countdown callback runs before the new constraints apply, so any countdown
        // visibility change is made before the layout swap.
        setCountdownVisible(countdownVisible)
        val constraintSet = ConstraintSet()
        constraintSet.clone(context, constraintsLayout)
        constraintSet.setVisibility(viewBinding.subscribeButton.id, subscribeButtonVisible.toVisibility())
        constraintSet.setVisibility(viewBinding.trophyIcon.id, trophyVisible.toVisibility())
        constraintSet.applyTo(viewBinding.root)
    }
}
