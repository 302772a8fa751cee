/*
 * View holder for the entity information layout, exposing the container where the presenter
 * inserts the KFTC disclaimer.
 */
package tv.twitch.android.settings.entityinformation

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.settings.R

class KftcEntityInformationViewDelegate(context: Context, root: View) : BaseViewDelegate(context, root) {
    val disclaimerContainer: ViewGroup = root.findViewById(R.id.disclaimer_container)

    /**
     * Inflates with attachToRoot set to false, so parent only supplies layout params and the
     * caller must add the root view itself.
     */
    constructor(context: Context, parent: ViewGroup? = null) : this(
        context, LayoutInflater.from(context).inflate(R.layout.entity_information_fragment, parent, false)
    )
}
