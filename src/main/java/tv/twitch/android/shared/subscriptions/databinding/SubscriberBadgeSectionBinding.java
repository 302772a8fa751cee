/*
 * Binds a ConstraintLayout section that contains two title text views and three included
 * sub-layouts, each wrapped in its own binding class. bind finds each included root by id and
 * passes it straight to that sub-binding's bind, so the outer binding is built only after every
 * nested binding has succeeded. The two titles are plain typed references. The constructor is
 * private and the fields are final, so a binding comes only from bind and never changes what it
 * points at.
 */
package tv.twitch.android.shared.subscriptions.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.core.ui.kit.principles.typography.TitleSmall;
import tv.twitch.android.shared.subscriptions.R;

public final class SubscriberBadgeSectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SubscriberBadgeSectionNotSubbedBgBinding background;

  @NonNull
  public final SubscriberBadgeSectionNotSubbedNoBgBinding noBackground;

  @NonNull
  public final SubscriberBadgeSectionBadgeProgressBinding progress;

  @NonNull
  public final TitleSmall titleTextDefault;

  @NonNull
  public final TitleSmall titleTextOverlay;

  private SubscriberBadgeSectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull SubscriberBadgeSectionNotSubbedBgBinding background,
      @NonNull SubscriberBadgeSectionNotSubbedNoBgBinding noBackground,
      @NonNull SubscriberBadgeSectionBadgeProgressBinding progress,
      @NonNull TitleSmall titleTextDefault, @NonNull TitleSmall titleTextOverlay) {
    this.rootView = rootView;
    this.background = background;
    this.noBackground = noBackground;
    this.progress = progress;
    this.titleTextDefault = titleTextDefault;
    this.titleTextOverlay = titleTextOverlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriberBadgeSectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The background id is read from the R class of the shared ui elements package rather than
      // from this package's R.
      id = tv.twitch.android.shared.ui.elements.R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }
      // A nested bind that cannot find one of its own children throws its own exception here,
      // naming the inner id, so no_background, progress and the titles are never checked after it.
      SubscriberBadgeSectionNotSubbedBgBinding backgroundBinding = SubscriberBadgeSectionNotSubbedBgBinding.bind(background);

      id = R.id.no_background;
      View noBackground = ViewBindings.findChildViewById(rootView, id);
      if (noBackground == null) {
        break missingId;
      }
      SubscriberBadgeSectionNotSubbedNoBgBinding noBackgroundBinding = SubscriberBadgeSectionNotSubbedNoBgBinding.bind(noBackground);

      // The progress child is found as a plain View and gets its type only in the nested bind,
      // which casts it to a ConstraintLayout.
      id = R.id.progress;
      View progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }
      SubscriberBadgeSectionBadgeProgressBinding progressBinding = SubscriberBadgeSectionBadgeProgressBinding.bind(progress);

      id = R.id.title_text_default;
      TitleSmall titleTextDefault = ViewBindings.findChildViewById(rootView, id);
      if (titleTextDefault == null) {
        break missingId;
      }

      id = R.id.title_text_overlay;
      TitleSmall titleTextOverlay = ViewBindings.findChildViewById(rootView, id);
      if (titleTextOverlay == null) {
        break missingId;
      }

      return new SubscriberBadgeSectionBinding((ConstraintLayout) rootView, backgroundBinding,
          noBackgroundBinding, progressBinding, titleTextDefault, titleTextOverlay);
    }
    // Reached only when one of the outer lookups returns null; failures inside the nested bind
    // calls never get here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
