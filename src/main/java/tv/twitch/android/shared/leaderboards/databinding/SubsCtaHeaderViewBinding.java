/*
 * Binds the follow/subscribe header page, a LinearLayout with four required children: a
 * NetworkImageWidget, two TextViews and a plain View. inflate builds the view from
 * subs_cta_header_view, and bind fills the typed fields so callers set text and images without
 * casting. SubscriptionHeaderItemViewHolder calls bind when it is made, so a layout that lacks any
 * of these children fails at that point. The references never change after construction.
 */
package tv.twitch.android.shared.leaderboards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import tv.twitch.android.shared.leaderboards.R;
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget;

/**
 * Typed references to the follow/subscribe page of the leaderboards header.
 */
public final class SubsCtaHeaderViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NetworkImageWidget subsCtaHeaderThumbnail;

  @NonNull
  public final TextView subsCtaHeaderTitle;

  @NonNull
  public final TextView subsCtaHeaderButton;

  @NonNull
  public final View subsCtaHeaderSeparator;

  private SubsCtaHeaderViewBinding(@NonNull LinearLayout rootView, @NonNull NetworkImageWidget subsCtaHeaderThumbnail, @NonNull TextView subsCtaHeaderTitle, @NonNull TextView subsCtaHeaderButton, @NonNull View subsCtaHeaderSeparator) {
    this.rootView = rootView;
    this.subsCtaHeaderThumbnail = subsCtaHeaderThumbnail;
    this.subsCtaHeaderTitle = subsCtaHeaderTitle;
    this.subsCtaHeaderButton = subsCtaHeaderButton;
    this.subsCtaHeaderSeparator = subsCtaHeaderSeparator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubsCtaHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubsCtaHeaderViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater gets parent only for layout params; the view is attached solely by the addView
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.subs_cta_header_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubsCtaHeaderViewBinding bind(@NonNull View rootView) {
    // id holds the last id looked up, so a missing view is named in the exception.
    int id;
    // The checks run thumbnail, title, button, then separator, and the first missing one ends the
    // search.
    missingId: {
      id = R.id.subs_cta_header_thumbnail;
      NetworkImageWidget subsCtaHeaderThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (subsCtaHeaderThumbnail == null) {
        break missingId;
      }

      id = R.id.subs_cta_header_title;
      TextView subsCtaHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (subsCtaHeaderTitle == null) {
        break missingId;
      }

      id = R.id.subs_cta_header_button;
      // The button is typed as TextView, so a Button, which extends TextView, also binds under
      // this id.
      TextView subsCtaHeaderButton = ViewBindings.findChildViewById(rootView, id);
      if (subsCtaHeaderButton == null) {
        break missingId;
      }

      id = R.id.subs_cta_header_separator;
      // The separator is a plain View, so any view class under this id binds.
      View subsCtaHeaderSeparator = ViewBindings.findChildViewById(rootView, id);
      if (subsCtaHeaderSeparator == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new SubsCtaHeaderViewBinding((LinearLayout) rootView, subsCtaHeaderThumbnail, subsCtaHeaderTitle, subsCtaHeaderButton, subsCtaHeaderSeparator);
    }
    // If the title is missing, id still holds subs_cta_header_title when the block breaks. The
    // message names that id even when the button is missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
