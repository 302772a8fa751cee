/*
 * Pairs a view delegate with a presenter state as one immutable value.
 */
package tv.twitch.android.core.mvp.presenter

import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate

data class ViewAndState<out VD : BaseViewDelegate, out S : PresenterState>(
    val view: VD,
    val state: S
)
