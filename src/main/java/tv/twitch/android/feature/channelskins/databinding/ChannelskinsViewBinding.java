/*
 * Wraps the views of the channelskins_view layout in typed fields so callers can reach each one
 * without looking it up again. inflate builds the view tree and passes its root to bind, which
 * finds each required child by id and creates the binding only when every one is present. If any
 * is missing, bind throws, naming the first id it could not find. The layout root also serves as
 * channelskinsContainer, so bind needs a ConstraintLayout as the root.
 */
package tv.twitch.android.feature.channelskins.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.feature.channelskins.R;
import tv.twitch.android.shared.ui.elements.image.AspectRatioMaintainingNetworkImageWidget;

public final class ChannelskinsViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AspectRatioMaintainingNetworkImageWidget brandAvatar;

  /**
   * This is the same object as rootView, because bind casts the root itself rather than searching
   * for a child.
   */
  @NonNull
  public final ConstraintLayout channelskinsContainer;

  @NonNull
  public final AspectRatioMaintainingNetworkImageWidget creatorAvatar;

  @NonNull
  public final ImageView ctaArrow;

  @NonNull
  public final LinearLayout ctaMessageContainer;

  @NonNull
  public final TextView ctaMessageText;

  @NonNull
  public final ImageView ximg;

  /**
   * The constructor is private, so bind is the only place that creates a binding, and it does so
   * only after every view has been found.
   */
  private ChannelskinsViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AspectRatioMaintainingNetworkImageWidget brandAvatar,
      @NonNull ConstraintLayout channelskinsContainer,
      @NonNull AspectRatioMaintainingNetworkImageWidget creatorAvatar,
      @NonNull ImageView ctaArrow, @NonNull LinearLayout ctaMessageContainer,
      @NonNull TextView ctaMessageText, @NonNull ImageView ximg) {
    this.rootView = rootView;
    this.brandAvatar = brandAvatar;
    this.channelskinsContainer = channelskinsContainer;
    this.creatorAvatar = creatorAvatar;
    this.ctaArrow = ctaArrow;
    this.ctaMessageContainer = ctaMessageContainer;
    this.ctaMessageText = ctaMessageText;
    this.ximg = ximg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the inflated view is not attached to anything and gets no
   * layout params from a parent.
   */
  @NonNull
  public static ChannelskinsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChannelskinsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view here, so the root returned is always the layout's own
    // root, which is what bind expects. If attachToParent is true, parent must not be null, or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.channelskins_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChannelskinsViewBinding bind(@NonNull View rootView) {
    // Holds the id that was tried last, so after a break it names the view that was missing.
    int id;
    // Every break out of this labeled block skips the return and falls through to the throw below.
    missingId: {
      id = R.id.brand_avatar;
      AspectRatioMaintainingNetworkImageWidget brandAvatar = ViewBindings.findChildViewById(rootView, id);
      if (brandAvatar == null) {
        break missingId;
      }

      // This cast is unchecked, so a root of another type throws ClassCastException instead of the
      // missing-view error.
      ConstraintLayout channelskinsContainer = (ConstraintLayout) rootView;

      id = R.id.creator_avatar;
      AspectRatioMaintainingNetworkImageWidget creatorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (creatorAvatar == null) {
        break missingId;
      }

      id = R.id.cta_arrow;
      ImageView ctaArrow = ViewBindings.findChildViewById(rootView, id);
      if (ctaArrow == null) {
        break missingId;
      }

      id = R.id.cta_message_container;
      LinearLayout ctaMessageContainer = ViewBindings.findChildViewById(rootView, id);
      if (ctaMessageContainer == null) {
        break missingId;
      }

      id = R.id.cta_message_text;
      TextView ctaMessageText = ViewBindings.findChildViewById(rootView, id);
      if (ctaMessageText == null) {
        break missingId;
      }

      id = R.id.ximg;
      ImageView ximg = ViewBindings.findChildViewById(rootView, id);
      if (ximg == null) {
        break missingId;
      }

      return new ChannelskinsViewBinding((ConstraintLayout) rootView, brandAvatar,
          channelskinsContainer, creatorAvatar, ctaArrow, ctaMessageContainer, ctaMessageText,
          ximg);
    }
    // getResourceName turns the numeric id into its resource name, which makes the message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
