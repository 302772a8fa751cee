/*
 * Builds a hint popup that starts hidden, slides and fades in when show() is called, and fades out
 * on its own after four seconds or when the popup itself is tapped. The owner sets the text and
 * the action through the setters, and gives the popup its layout params when adding it to a
 * parent, because create() inflates it without one.
 */
package tv.twitch.android.feature.theatre.chomments

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.animation.TranslateAnimation
import android.widget.Button
import android.widget.TextView

import java.util.concurrent.TimeUnit

import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.feature.theatre.R
import tv.twitch.android.shared.ui.elements.AnimationUtil

class ShowSettingsViewDelegate constructor(context: Context, rootView: View) : BaseViewDelegate(context, rootView) {

    /**
     * Four seconds, which is 4000 ms, measured from the moment show() is called.
     */
    private val SHOW_DURATION_MILLIS = TimeUnit.SECONDS.toMillis(4)

    private val mDescriptionText: TextView
    private val mActionButton: Button

    init {
        contentView.visibility = View.GONE
        // Tapping anywhere on the popup fades it out. Taps on the action button run only the
        // listener set on the button.
        contentView.setOnClickListener({ view -> AnimationUtil.setViewVisibilityWithAlphaAnimation(contentView, false) })

        mDescriptionText = rootView.findViewById(R.id.description_text_view)
        mActionButton = rootView.findViewById(R.id.action_button)
    }

    fun setDescriptionText(resourceId: Int) {
        mDescriptionText.setText(resourceId)
    }

    fun setActionText(resourceId: Int) {
        mActionButton.setText(resourceId)
    }

    fun setActionClickedListener(listener: View.OnClickListener) {
        mActionButton.setOnClickListener(listener)
    }

    /**
     * The view fades in while it slides up 100 pixels to its resting place over 300 ms. A delayed
     * fade-out is then posted on the view; repeated calls each post one.
     */
    override fun show() {
        AnimationUtil.setViewVisibilityWithAlphaAnimation(contentView, true)
        val animation = TranslateAnimation(0f, 0f, 100f, 0f)
        animation.duration = 300
        contentView.startAnimation(animation)

        contentView.postDelayed({ AnimationUtil.setViewVisibilityWithAlphaAnimation(contentView, false) }, SHOW_DURATION_MILLIS)
    }

    companion object {

        fun create(context: Context): ShowSettingsViewDelegate {
            val view = LayoutInflater.from(context).inflate(R.layout.chomments_show_settings_view, null)
            return ShowSettingsViewDelegate(context, view)
        }
    }
}
