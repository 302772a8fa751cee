/*
 * Customizes a cast mini controller by taking over its button slot at index 2, the third button.
 * After the inherited view is created, that slot gets a chevron icon tinted with the chromecast
 * button color, and a tap asks the injected ChromecastHelper to open the playable item.
 */
package tv.twitch.android.shared.chromecast.view

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import javax.inject.Inject
import tv.twitch.android.core.resources.R
import tv.twitch.android.shared.chromecast.ChromecastHelper
import tv.twitch.android.shared.chromecast.R as TR

class TwitchMiniControllerFragment : Hilt_TwitchMiniControllerFragment() {
    @Inject
    lateinit var chromecastHelper: ChromecastHelper

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Overriding the third button to open the playable item
        val imageView: ImageView = this.getButtonImageViewAt(2)
        imageView.setImageResource(R.drawable.mini_player_chevron)
        imageView.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(imageView.context, TR.color.chromecast_button))
        // setOnClickListener replaces any listener already on this view, so taps on this slot only
        // open the playable item.
        imageView.setOnClickListener {
            chromecastHelper.openPlayableItem()
        }
        return view
    }

    companion object
}
