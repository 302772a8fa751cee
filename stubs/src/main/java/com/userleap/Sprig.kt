// Stand-in for the in-app survey SDK (com.userleap:userleap-android-sdk, not served by any registry; its survey server can't be had):
// sends nothing, and answers every tracked event that no survey is ready.
package com.userleap

import android.content.Context
import androidx.fragment.app.FragmentActivity

enum class SurveyState {
    READY,
    NO_SURVEY,
}

class EventPayload(
    val event: String,
    val onSurveyState: (SurveyState) -> Unit = {},
)

object Sprig {
    fun configure(context: Context, environment: String) {
    }

    fun track(payload: EventPayload) {
        payload.onSurveyState(SurveyState.NO_SURVEY)
    }

    fun setUserIdentifier(identifier: String) {
    }

    fun logout() {
    }

    /**
     * No survey is ever ready here, so there is nothing to show.
     */
    fun presentSurvey(activity: FragmentActivity) {
    }
}
