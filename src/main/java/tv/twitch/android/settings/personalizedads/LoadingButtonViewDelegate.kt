/*
 * Toggles a footer between a clickable button and a progress spinner, so that while work runs only
 * the spinner shows and the button is disabled; clicks go to a lambda supplied by the caller.
 */
package tv.twitch.android.settings.personalizedads

import android.content.Context
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.settings.R

class LoadingButtonViewDelegate(context: Context, root: View) :
    BaseViewDelegate(context, root) {

    private val button: TextView = root.findViewById(R.id.button_text)
    private val progress: ProgressBar = root.findViewById(R.id.button_loading_indicator)

    fun setOnClickListener(listener: (View) -> Unit) {
        button.setOnClickListener { listener(it) }
    }

    fun showProgress() {
        // Disabled as well as hidden; hideProgress undoes both.
        button.isEnabled = false
        button.visibility = View.GONE
        progress.visibility = View.VISIBLE
    }

    fun hideProgress() {
        button.isEnabled = true
        button.visibility = View.VISIBLE
        progress.visibility = View.GONE
    }
}
