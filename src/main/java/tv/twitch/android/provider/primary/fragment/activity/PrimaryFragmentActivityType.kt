package tv.twitch.android.provider.primary.fragment.activity

import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import javax.inject.Singleton

/**
 * One shared instance, so every caller gets the same activity class supplied at injection.
 */
@Singleton
class PrimaryFragmentActivityType @Inject constructor(
    private val primaryActivityClass: Class<out FragmentActivity>
) {
    /**
     * Creates a fresh Intent upon every call.
     */
    fun createPrimaryActivityIntent(context: Context): Intent =
        Intent(context, primaryActivityClass)

    /**
     * Where an Intent is needed, prefer [createPrimaryActivityIntent].
     */
    val primaryActivityClassName: String
        get() = primaryActivityClass.name
}
