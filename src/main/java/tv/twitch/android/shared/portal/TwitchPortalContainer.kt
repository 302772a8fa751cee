/*
 * Frame layout that inflates the portal container layout into itself and exposes its first child
 * as the fragment host. Its listener field lets an owner be told as the bridge fragment and each
 * of its plugins loads.
 */
package tv.twitch.android.shared.portal

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentContainerView

class TwitchPortalContainer @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
  defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

  var listener: TwitchPortalListener? = null

  init {
    View.inflate(context, R.layout.portal_plugin_container, this)
  }

  interface TwitchPortalListener {
    fun twitchBridgeFragmentLoading(fragment: TwitchBridgeFragment)
    fun twitchBridgeWebViewClientPluginLoading(plugin: TwitchBridgeWebViewClientPlugin)
    fun twitchPortalsPluginLoading(plugin: TwitchPortalsPlugin)
    fun twitchPortalTwilightPluginLoading(plugin: TwitchPortalTwilightPlugin)
  }

  /**
   * Relies on the inflated layout placing a FragmentContainerView at index 0; any other child
   * there makes the cast throw.
   */
  val fragmentContainerView: FragmentContainerView
    get() =
      getChildAt(0) as FragmentContainerView
}
