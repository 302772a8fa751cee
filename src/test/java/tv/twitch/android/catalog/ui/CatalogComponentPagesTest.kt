package tv.twitch.android.catalog.ui

import android.content.Context
import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tv.twitch.android.catalog.ui.primitives.CatalogButtonUtilityOverlayViewDelegate
import tv.twitch.android.catalog.ui.primitives.CatalogInputViewDelegate
import tv.twitch.android.catalog.ui.primitives.CatalogLoadingSpinnerViewDelegate
import tv.twitch.android.catalog.ui.primitives.CatalogPillViewDelegate
import tv.twitch.android.catalog.ui.primitives.CatalogPlaceholderViewDelegate
import tv.twitch.android.catalog.ui.primitives.CatalogProgressBarViewDelegate
import tv.twitch.android.catalog.ui.principles.CatalogCornerRadiusViewDelegate
import tv.twitch.android.catalog.ui.principles.CatalogElevationViewDelegate
import tv.twitch.android.core.ui.catalog.R
import tv.twitch.android.core.ui.kit.primitives.PillType

@RunWith(RobolectricTestRunner::class)
class CatalogComponentPagesTest {
    @Test
    fun eachComponentPageInflatesAndThePillPageShowsEveryTypeInEverySize() {
        val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext<Context>(), R.style.Theme_Twitch)
        val parent = FrameLayout(context)
        CatalogButtonUtilityOverlayViewDelegate(context, parent)
        CatalogCheckmarkViewDelegate(context, parent)
        CatalogCornerRadiusViewDelegate(context, parent)
        CatalogElevationViewDelegate(context, parent)
        CatalogInputViewDelegate(context, parent)
        CatalogLoadingSpinnerViewDelegate(context, parent)
        CatalogPlaceholderViewDelegate(context, parent)
        CatalogProgressBarViewDelegate(context, parent)

        val pills = CatalogPillViewDelegate(context, parent).contentView
        listOf(R.id.primitive_pill_small, R.id.primitive_pill_medium, R.id.primitive_pill_large).forEach {
            assertEquals(PillType.values().size, pills.findViewById<LinearLayout>(it)!!.childCount)
        }
    }
}
