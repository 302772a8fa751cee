/*
 * Renders the presenter's stop-sign state onto one inflated layout and turns button taps into view
 * events. For an Active state, configureView picks constraints by player mode and orientation,
 * then configureStopSignContent fills the texts and sets which buttons show. Vertical and
 * horizontal button rows carry the same actions, and only one row is shown at a time. The three
 * ConstraintSets are built lazily on first use. The negative buttons' starting variants are
 * captured at construction, so a later non-age-gate render can undo the PRIMARY override applied
 * for age gates.
 */
package tv.twitch.android.shared.mature.content.stopsign

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import tv.twitch.android.app.core.removeFromParent
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.ui.kit.primitives.Button
import tv.twitch.android.models.player.PlayerMode
import tv.twitch.android.shared.mature.content.R
import tv.twitch.android.shared.mature.content.stopsign.MatureContentStopSignPresenter.Event
import tv.twitch.android.shared.mature.content.stopsign.MatureContentStopSignPresenter.State
import tv.twitch.android.shared.mature.content.stopsign.MatureContentStopSignPresenter.StopSignConfig
import tv.twitch.android.shared.mature.content.stopsign.MatureContentStopSignPresenter.TheatreConfig

class MatureContentStopSignViewDelegate constructor(
    context: Context,
) : RxViewDelegate<State, Event.View>(
    contentView = LayoutInflater.from(context).inflate(R.layout.mature_content_stopsign_view, null, false)
) {

    /**
     * Inflates a separate copy of the portrait layout and clones from it, rather than from
     * constraintLayout. That way the captured constraints stay the layout's originals even after
     * another set has been applied to the live view.
     */
    private val portraitConstraintSet: ConstraintSet by lazy {
        val modifiableContentConstraintLayout = LayoutInflater.from(context)
            .inflate(R.layout.mature_content_stopsign_view, null).findViewById<ConstraintLayout>(R.id.stop_sign_constraint_layout)
        ConstraintSet().apply { clone(modifiableContentConstraintLayout) }
    }

    /**
     * Same approach as the portrait set, but cloned from the landscape layout file, whose
     * constraint layout must use the same stop_sign_constraint_layout id.
     */
    private val landscapeConstraintSet: ConstraintSet by lazy {
        val modifiableContentConstraintLayout = LayoutInflater.from(context)
            .inflate(R.layout.mature_content_stopsign_view_land, null).findViewById<ConstraintLayout>(R.id.stop_sign_constraint_layout)
        ConstraintSet().apply { clone(modifiableContentConstraintLayout) }
    }

    /**
     * Cloned straight from the layout resource, with no extra inflated view kept around.
     */
    private val pipConstraints: ConstraintSet by lazy {
        ConstraintSet().apply { clone(context, R.layout.mature_content_stopsign_view_pip) }
    }

    private val constraintLayout = contentView.findViewById<ConstraintLayout>(R.id.stop_sign_constraint_layout)
    /**
     * The cast requires the inflated root to be a FrameLayout; any other root type fails with
     * ClassCastException when the delegate is constructed.
     */
    private val frame = contentView as FrameLayout
    private val body1Text = contentView.findViewById<TextView>(R.id.stop_sign_body1)
    private val body2Text = contentView.findViewById<TextView>(R.id.stop_sign_body2)
    private val body3Text = contentView.findViewById<TextView>(R.id.stop_sign_body3)
    private val buttonContainer = contentView.findViewById<LinearLayout>(R.id.button_container)
    private val affirmativeButton = contentView.findViewById<Button>(R.id.stop_sign_button_affirmative)
    private val negativeButton = contentView.findViewById<Button>(R.id.stop_sign_button_negative)
    private val manageSettingsButton = contentView.findViewById<Button>(R.id.stop_sign_button_manage_settings)
    private val buttonContainerHorizontal = contentView.findViewById<LinearLayout>(R.id.button_container_horizontal)
    private val affirmativeButtonHorizontal = contentView.findViewById<Button>(R.id.stop_sign_button_affirmative_horizontal)
    private val negativeButtonHorizontal = contentView.findViewById<Button>(R.id.stop_sign_button_negative_horizontal)
    /**
     * Read before any render changes them, so these hold the layout-defined variants that the
     * non-age-gate branch restores.
     */
    private val negativeButtonDefaultVariant = negativeButton.variant
    private val negativeButtonHorizontalDefaultVariant = negativeButtonHorizontal.variant

    /**
     * Horizontal buttons push the same events as their vertical twins; manage settings exists only
     * in the vertical row.
     */
    init {
        affirmativeButton.setOnClickListener {
            eventDispatcher.pushEvent(Event.View.ContinueClicked)
        }
        negativeButton.setOnClickListener {
            eventDispatcher.pushEvent(Event.View.ExitTheatre)
        }
        manageSettingsButton.setOnClickListener {
            eventDispatcher.pushEvent(Event.View.ManageSettings)
        }
        affirmativeButtonHorizontal.setOnClickListener {
            eventDispatcher.pushEvent(Event.View.ContinueClicked)
        }
        negativeButtonHorizontal.setOnClickListener {
            eventDispatcher.pushEvent(Event.View.ExitTheatre)
        }
    }

    /**
     * None changes nothing, so the view keeps whatever the last Active state rendered.
     */
    override fun render(state: State) {
        return when (state) {
            is State.None -> {}
            is State.Active -> {
                configureView(state.theatreConfig)
                configureStopSignContent(state.stopSignConfig, state.shouldShowManageSettings)
            }
        }
    }

    private fun configureView(config: TheatreConfig) {
        // Compact modes get only the pip constraints, and text gravity and button-row visibility
        // stay as the last full-size render left them. Full-size modes also re-parent the layout
        // and set those properties by orientation.
        when (config.playerMode) {
            PlayerMode.PICTURE_IN_PICTURE,
            PlayerMode.MINIMIZED,
            PlayerMode.MINIMIZED_AUDIO_ONLY,
            PlayerMode.MINIMIZED_CHAT_ONLY-> {
                pipConstraints.applyTo(constraintLayout)
            }
            PlayerMode.AUDIO_AND_CHAT,
            PlayerMode.CHAT_ONLY,
            PlayerMode.VIDEO_AND_CHAT,
            PlayerMode.CHROMECAST -> {
                applyOrientationConstraints(config.isLandscape)
                applyOrientationProperties(config.isLandscape)
            }
        }
    }

    private fun applyOrientationConstraints(isLandscape: Boolean) {
        // The layout is re-added to frame with fresh LayoutParams on every call. ViewGroup.addView
        // rejects a child that still has a parent, so this must run before either addView below.
        constraintLayout.removeFromParent()
        if (isLandscape) {
            // Landscape wraps the content and centres it in the frame; portrait fills the frame.
            frame.addView(constraintLayout, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER)
            )
            // Constraints are applied after re-attaching, matching the layout just chosen.
            landscapeConstraintSet.applyTo(constraintLayout)
        } else {
            frame.addView(constraintLayout, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT)
            )
            portraitConstraintSet.applyTo(constraintLayout)
        }
    }

    private fun configureStopSignContent(stopSignConfig: StopSignConfig, shouldShowManageSettings: Boolean) {
        // Both texts are resolved against the current context on every render.
        body1Text.text = stopSignConfig.bodyText.getString(context)
        body2Text.text = stopSignConfig.contentClassificationLabelText.getString(context)

        body3Text.visibilityForBoolean(stopSignConfig.isAgeGate)
        // Set from the flag first but forced to GONE below for age gates. For example, isAgeGate
        // true with shouldShowManageSettings true leaves the button hidden.
        manageSettingsButton.visibility = when (shouldShowManageSettings) {
            true -> View.VISIBLE
            false -> View.GONE
        }

        // An age gate leaves only the exit button, promoted to PRIMARY. The else branch restores
        // the continue buttons and the cached variants, and leaves manage settings as the flag set
        // it.
        if (stopSignConfig.isAgeGate) {
            affirmativeButton.visibility = View.GONE
            manageSettingsButton.visibility = View.GONE
            negativeButton.variant = Button.Variant.PRIMARY
            affirmativeButtonHorizontal.visibility = View.GONE
            negativeButtonHorizontal.variant = Button.Variant.PRIMARY
        } else {
            affirmativeButton.visibility = View.VISIBLE
            negativeButton.variant = negativeButtonDefaultVariant
            affirmativeButtonHorizontal.visibility = View.VISIBLE
            negativeButtonHorizontal.variant = negativeButtonHorizontalDefaultVariant
        }
    }

    /**
     * Landscape shows the horizontal button row and drops centring on the texts; portrait centres
     * the texts and shows the vertical row. The row not in use is set to GONE.
     */
    private fun applyOrientationProperties(isLandscape: Boolean) {
        if (isLandscape) {
            body1Text.gravity = Gravity.NO_GRAVITY
            body2Text.gravity = Gravity.NO_GRAVITY
            body3Text.gravity = Gravity.NO_GRAVITY
            buttonContainerHorizontal.visibility = View.VISIBLE
            buttonContainer.visibility = View.GONE
        } else {
            body1Text.gravity = Gravity.CENTER
            body2Text.gravity = Gravity.CENTER
            body3Text.gravity = Gravity.CENTER
            buttonContainer.visibility = View.VISIBLE
            buttonContainerHorizontal.visibility = View.GONE
        }
    }
}
