package tv.twitch.android.broadcast.dagger

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import dagger.Binds
import dagger.Module
import tv.twitch.android.broadcast.permission.BroadcastActionConfirmationActivity

/** The confirmation activity as Activity and FragmentActivity, for its presenter and dialogs. */
@Module
abstract class BroadcastActionConfirmationActivityModule {
    @Binds
    abstract fun bindActivity(activity: BroadcastActionConfirmationActivity): Activity

    @Binds
    abstract fun bindFragmentActivity(activity: BroadcastActionConfirmationActivity): FragmentActivity
}
