package tv.twitch.android.core.fragments.bottomsheet

import android.content.Context
import dagger.android.support.AndroidSupportInjection

/**
 * A lifecycle-aware bottom sheet whose fields are injected when it attaches.
 */
open class DaggerBottomSheetDialogFragment : RxMvpBottomSheetDialogFragment() {
    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }
}
