/*
 * Shows a full-screen dialog after a subscription and fires a burst of emote images upward from
 * the bottom edge. onCreateDialog creates the Handler, spring system and the two spring configs
 * and locks the screen to portrait. onCreateView then inflates the layout, fills in the emote ids
 * and posts CircleSpawn, which adds one spring-driven ImageView every 50 ms while the exploding
 * flag stays true. Each emote has one spring per axis, mapped onto its translation, and Destroyer
 * listeners remove the view once it leaves set bounds. The dialog dismisses itself after 3400 ms,
 * and onDismiss releases the orientation lock.
 */
package tv.twitch.android.shared.subscriptions.web

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.facebook.rebound.Spring
import com.facebook.rebound.SpringConfig
import com.facebook.rebound.SpringListener
import com.facebook.rebound.SpringSystem
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin
import tv.twitch.android.app.core.BundleUtil
import tv.twitch.android.app.core.Experience
import tv.twitch.android.core.fragments.TwitchDialogFragment
import tv.twitch.android.shared.subscriptions.R
import tv.twitch.android.util.EmoteUrlUtil

class SubscribeSuccessDialog : TwitchDialogFragment() {
    private var handler: Handler? = null
    private var rootView: FrameLayout? = null
    private var springSystem: SpringSystem? = null
    /**
     * True from the first spawn until the 2000 ms callback clears it; CircleSpawn stops reposting
     * itself once it reads false.
     */
    private var exploding = false
    /**
     * Tension is set to 0, so this spring never pulls toward its end value and the horizontal
     * launch velocity alone moves the view sideways.
     */
    private var coasting: SpringConfig? = null
    /**
     * Tension 1 pulls slowly toward a far end value below the screen, which acts like gravity on
     * the vertical axis.
     */
    private var gravity: SpringConfig? = null
    private var emoteIndex = 0
    private var emoteIds: ArrayList<String>? = null

    private inner class CircleSpawn : Runnable {
        override fun run() {
            val activity = activity
            val emoteIds = emoteIds
            val rootView = rootView
            val springSystem = springSystem
            val coasting = coasting
            val gravity = gravity
            val handler = handler
            // Returns without reposting if any shared state is missing, so the spawn loop ends for
            // good.
            if (activity == null || emoteIds == null || rootView == null || springSystem == null || coasting == null || gravity == null || handler == null) {
                return
            }
            if (exploding) {
                // The index is advanced before use, so the first emote shown is index 1; with six
                // ids the order is 1, 2, 3, 4, 5, 0, 1 and so on.
                emoteIndex++
                if (emoteIndex >= emoteIds.size) {
                    emoteIndex = 0
                }

                val metrics = resources.displayMetrics
                // Converts 48 dp to pixels; at a density of 2 that is 96 px.
                val size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48.0f, metrics)
                createCircle(activity, rootView, springSystem, coasting, gravity, size.toInt(), emoteIds[emoteIndex] ?: return)
                // Running every 50 ms for the 2000 ms window yields about 40 emotes.
                handler.postDelayed(this, 50)
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        handler = Handler()
        springSystem = SpringSystem.create()
        coasting =
                SpringConfig.fromOrigamiTensionAndFriction(0.0, 0.0).also { it.tension = 0.0 }
        gravity =
                SpringConfig.fromOrigamiTensionAndFriction(0.0, 0.0).also { it.tension = 1.0 }
        val dialog: Dialog = super.onCreateDialog(savedInstanceState)
        // Once shown, the window is stretched to match its parent so the root layout covers the
        // whole screen.
        dialog.setOnShowListener { _: DialogInterface? ->
            if (activity == null) {
                return@setOnShowListener
            }
            val dialogForTwitchDialogFragment = getDialog()
            if (dialogForTwitchDialogFragment != null) {
                val window = dialogForTwitchDialogFragment.getWindow()
                if (window != null) {
                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                }
            }
        }
        var params: WindowManager.LayoutParams? = null
        val arguments = getArguments()
        // The animateUp argument picks the slide-up window animation; without it the dialog uses
        // the fade style.
        if (arguments != null && arguments.getBoolean("animateUp", false)) {
            val window = dialog.getWindow()
            if (window != null) {
                params = window.getAttributes()
            }
            if (params != null) {
                params!!.windowAnimations = tv.twitch.android.core.resources.R.style.SlideUpFadeOutDialog
            }
        } else {
            val window = dialog.getWindow()
            if (window != null) {
                params = window.getAttributes()
            }
            if (params != null) {
                params!!.windowAnimations = tv.twitch.android.core.resources.R.style.FadeOutDialog
            }
        }
        // The portrait lock is removed again in onDismiss.
        Experience.getInstance().setDeviceOrientation(activity, Configuration.ORIENTATION_PORTRAIT, false)
        return dialog
    }

    public override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.subscribe_success, container, false) as FrameLayout
        this.rootView = rootView
        val thankYouTextView = rootView.findViewById<TextView>(R.id.thank_you)
        // Posting defers the animation until after layout; the 3400 ms drift of 50 px matches the
        // dismiss delay.
        thankYouTextView.post(Runnable { thankYouTextView.animate().translationYBy(50f).setDuration(3400L).start() })
        emoteIds = BundleUtil.getStringArrayList(getArguments(), "subscriberEmotes")
        // With fewer than five supplied ids, six fixed ids are appended after them, so a list of
        // two becomes eight.
        if (emoteIds!!.size < 5) {
            emoteIds!!.add("64138")
            emoteIds!!.add("76171")
            emoteIds!!.add("81103")
            emoteIds!!.add("25")
            emoteIds!!.add("65")
            emoteIds!!.add("9")
        }
        val spawn = CircleSpawn()
        // The flag must be set before the spawn is posted, or the first run would do nothing.
        exploding = true
        handler?.post(spawn)
        handler?.postDelayed(Runnable { exploding = false }, 2000)
        handler?.postDelayed(Runnable { this.dismiss() }, 3400L)
        return rootView
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        Experience.getInstance().removeOrientationLock(activity)
    }

    /**
     * Watches one axis spring of one emote and, when that spring's value leaves the range from min
     * to max, removes the view and destroys the spring.
     */
    private class Destroyer(private val viewGroup: ViewGroup, private val viewToRemove: View, var min: Int, var max: Int) :
        SpringListener {
        override fun onSpringUpdate(spring: Spring?) {
            if (spring != null && shouldClean(spring)) {
                clean(spring)
            }
        }

        override fun onSpringAtRest(spring: Spring?) {

        }

        override fun onSpringActivate(spring: Spring?) {

        }

        override fun onSpringEndStateChange(spring: Spring?) {

        }

        fun shouldClean(spring: Spring): Boolean {
            // Both bounds are exclusive of culling: a value exactly at min or max keeps the view.
            return spring.currentValue < min || spring.currentValue > max
        }

        fun clean(spring: Spring?) {
            viewGroup.removeView(viewToRemove)
            spring?.destroy()
        }

    }

    companion object {
        /**
         * Stores the arguments under the keys that onCreateDialog and onCreateView read back.
         */
        fun showNewInstanceWithFragmentManager(
            animateUp: Boolean,
            subscriberEmotes: ArrayList<String>?,
            manager: FragmentManager
        ) {
            val dialog = SubscribeSuccessDialog()
            val bundle = Bundle()
            bundle.putBoolean("animateUp", animateUp)
            bundle.putStringArrayList("subscriberEmotes", subscriberEmotes)
            dialog.setArguments(bundle)
            dialog.show(manager.beginTransaction(), "SubscribeSuccessDialog")
        }

        private fun createCircle(
            context: Context,
            viewGroup: ViewGroup,
            springSystem: SpringSystem,
            coasting: SpringConfig,
            gravity: SpringConfig,
            size: Int,
            emoteId: String
        ) {
            val xVel = springSystem.createSpring().setSpringConfig(coasting)
            val yVel = springSystem.createSpring().setSpringConfig(gravity)

            val emoteView: View = ImageView(context)
            val params = FrameLayout.LayoutParams(size, size)
            params.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            // Gravity and a negative bottom margin start each emote centred at the bottom edge
            // with half of it below the screen.
            params.setMargins(0, 0, 0, -size / 2)
            emoteView.layoutParams = params

            val emoteUrl = EmoteUrlUtil.getEmoteUrl(context, emoteId)
            Glide.with(context).load(emoteUrl).transition(DrawableTransitionOptions.withCrossFade(0)).into((emoteView as ImageView?)!!)
            viewGroup.addView(emoteView)

            // Launch speed scales with the container height, capped at 6000; a 1500 px height
            // gives 4500, so speeds fall between 4500 and 5500.
            val intensity = min(viewGroup.measuredHeight * 3, 6000)
            val velocity = intensity + Math.random() * 1000

            val variance = Math.random() * 2 - 1
            // Variance lies between -1 and 1, so the angle spreads up to 22.5 degrees either side
            // of straight up.
            val angle = PI / 2 + variance * PI / 8

            xVel.velocity = velocity * cos(angle)
            // Screen y grows downward, so the negated sine makes the launch go up; at exactly 90
            // degrees the x velocity is 0.
            yVel.velocity = -velocity * sin(angle)

            // Views are removed once they leave these bounds
            val cullRadius = viewGroup.measuredWidth / 2 + size
            xVel.addListener(Destroyer(viewGroup, emoteView, -cullRadius, cullRadius))

            val cullRadiusHeight = viewGroup.measuredHeight / 2 + size
            // The upward limit is twice the downward one because emotes rise first; a 1500 px
            // height gives a range from -1692 to 846.
            yVel.addListener(Destroyer(viewGroup, emoteView, -cullRadiusHeight * 2, cullRadiusHeight))

            xVel.addListener(SpringMotionViewPropertyMapper(emoteView, View.TRANSLATION_X))
            yVel.addListener(SpringMotionViewPropertyMapper(emoteView, View.TRANSLATION_Y))

            // With zero tension the x end value exerts no pull.
            xVel.endValue = 2.0
            // The very large end value keeps the gravity spring pulling downward past the cull
            // bound, so every emote eventually falls off the bottom.
            yVel.endValue = 9001.0
        }
    }
}
