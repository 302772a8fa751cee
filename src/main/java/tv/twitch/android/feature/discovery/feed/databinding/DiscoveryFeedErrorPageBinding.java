/*
 * Binds the discovery feed error page, an already-inflated layout whose root is a
 * ConstraintLayout, to typed fields. bind() casts the root, then finds four child views by id in a
 * fixed order. It returns the binding only if all four exist; otherwise it throws, naming the
 * first missing id. The root doubles as the discoveryFeedError field.
 */
package tv.twitch.android.feature.discovery.feed.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.core.ui.kit.primitives.Button;
import tv.twitch.android.core.ui.kit.principles.typography.TitleExtraSmall;
import tv.twitch.android.core.ui.kit.principles.typography.TitleSmall;
import tv.twitch.android.feature.discovery.feed.R;

public final class DiscoveryFeedErrorPageBinding implements ViewBinding {
  /**
   * The root is private and returned by getRoot(). It is the same object as the public
   * discoveryFeedError.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout discoveryFeedError;

  @NonNull
  public final ImageView errorImage;

  @NonNull
  public final TitleExtraSmall errorSubtitle;

  @NonNull
  public final TitleSmall errorTitle;

  @NonNull
  public final Button reloadButton;

  /**
   * The constructor is private, so every instance comes from bind() with all five views non-null.
   */
  private DiscoveryFeedErrorPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout discoveryFeedError, @NonNull ImageView errorImage,
      @NonNull TitleExtraSmall errorSubtitle, @NonNull TitleSmall errorTitle,
      @NonNull Button reloadButton) {
    this.rootView = rootView;
    this.discoveryFeedError = discoveryFeedError;
    this.errorImage = errorImage;
    this.errorSubtitle = errorSubtitle;
    this.errorTitle = errorTitle;
    this.reloadButton = reloadButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscoveryFeedErrorPageBinding bind(@NonNull View rootView) {
    // The root itself serves as discoveryFeedError. This cast runs before any lookup, so a root
    // that is not a ConstraintLayout fails with ClassCastException even when every child exists.
    ConstraintLayout discoveryFeedError = (ConstraintLayout) rootView;

    int id;
    // A lookup that returns null breaks out with id still set to that view's id. For example, if
    // error_subtitle is absent, the message names error_subtitle, and error_title and
    // reload_button are never searched.
    missingId: {
      id = R.id.error_image;
      ImageView errorImage = ViewBindings.findChildViewById(rootView, id);
      if (errorImage == null) {
        break missingId;
      }

      id = R.id.error_subtitle;
      TitleExtraSmall errorSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (errorSubtitle == null) {
        break missingId;
      }

      id = R.id.error_title;
      TitleSmall errorTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorTitle == null) {
        break missingId;
      }

      id = R.id.reload_button;
      Button reloadButton = ViewBindings.findChildViewById(rootView, id);
      if (reloadButton == null) {
        break missingId;
      }

      // rootView is passed twice, once as the private root and once as discoveryFeedError, so
      // getRoot() and that field return the same object.
      return new DiscoveryFeedErrorPageBinding((ConstraintLayout) rootView, discoveryFeedError,
          errorImage, errorSubtitle, errorTitle, reloadButton);
    }
    // The numeric id is converted to its resource name for the message. An id unknown to the
    // resources would throw Resources.NotFoundException from this call instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
