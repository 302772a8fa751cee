package tv.twitch.android.shared.subscriptions.web

import android.util.Property
import android.view.View
import com.facebook.rebound.SimpleSpringListener
import com.facebook.rebound.Spring

/**
 * Moves a view with a spring: each update of the spring sets the view's property (a translation)
 * to the spring's current value.
 */
class SpringMotionViewPropertyMapper(
    private val view: View,
    private val property: Property<View, Float>
) : SimpleSpringListener() {
    override fun onSpringUpdate(spring: Spring) {
        property.set(view, spring.currentValue.toFloat())
    }
}
