/*
 * Holds typed references to the indicators bar, a horizontal scroll view wrapping a row of
 * footnote labels and a linear layout, so callers need no id lookups of their own. The static bind
 * method finds each required child under a given root. It fails with an exception naming the first
 * missing id, and otherwise builds an immutable holder. There is no inflate method: the playing
 * overlay binding calls bind on the bar view it finds inside its own tree.
 */
package tv.twitch.android.feature.discovery.feed.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.core.ui.kit.principles.typography.Footnote;
import tv.twitch.android.feature.discovery.feed.R;

public final class DiscoveryFeedOverlayIndicatorsBarBinding implements ViewBinding {
  @NonNull
  private final HorizontalScrollView rootView;

  @NonNull
  public final Footnote brandedContentIndicator;

  @NonNull
  public final Footnote categoryIndicator;

  @NonNull
  public final LinearLayout indicatorsBarContainer;

  /**
   * The same object as rootView, because bind casts the one root into both fields.
   */
  @NonNull
  public final HorizontalScrollView indicatorsBarScrollview;

  @NonNull
  public final Footnote matureContentLabel;

  private DiscoveryFeedOverlayIndicatorsBarBinding(@NonNull HorizontalScrollView rootView,
      @NonNull Footnote brandedContentIndicator, @NonNull Footnote categoryIndicator,
      @NonNull LinearLayout indicatorsBarContainer,
      @NonNull HorizontalScrollView indicatorsBarScrollview, @NonNull Footnote matureContentLabel) {
    this.rootView = rootView;
    this.brandedContentIndicator = brandedContentIndicator;
    this.categoryIndicator = categoryIndicator;
    this.indicatorsBarContainer = indicatorsBarContainer;
    this.indicatorsBarScrollview = indicatorsBarScrollview;
    this.matureContentLabel = matureContentLabel;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscoveryFeedOverlayIndicatorsBarBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so a break out of this labeled block leaves it holding
    // the lookup that failed; for example, a missing category indicator leaves id at
    // R.id.category_indicator, and the message names that resource.
    missingId: {
      id = R.id.branded_content_indicator;
      Footnote brandedContentIndicator = ViewBindings.findChildViewById(rootView, id);
      if (brandedContentIndicator == null) {
        break missingId;
      }

      id = R.id.category_indicator;
      Footnote categoryIndicator = ViewBindings.findChildViewById(rootView, id);
      if (categoryIndicator == null) {
        break missingId;
      }

      id = R.id.indicators_bar_container;
      LinearLayout indicatorsBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (indicatorsBarContainer == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so the root is cast rather than found; a
      // root of another type throws ClassCastException here, after the first three lookups have
      // passed.
      HorizontalScrollView indicatorsBarScrollview = (HorizontalScrollView) rootView;

      id = R.id.mature_content_label;
      Footnote matureContentLabel = ViewBindings.findChildViewById(rootView, id);
      if (matureContentLabel == null) {
        break missingId;
      }

      return new DiscoveryFeedOverlayIndicatorsBarBinding((HorizontalScrollView) rootView,
          brandedContentIndicator, categoryIndicator, indicatorsBarContainer,
          indicatorsBarScrollview, matureContentLabel);
    }
    // getResourceName gives the id in its full "package:type/entry" form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
