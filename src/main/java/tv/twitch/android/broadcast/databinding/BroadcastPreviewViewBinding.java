/*
 * Binds the broadcast_preview_view layout. It exposes a FrameLayout that hosts the preview, plus a
 * button, icon and message for the preview-unavailable state. inflate creates the tree detached,
 * attaches it only when asked, and then passes the root to bind. bind checks the four children in
 * a fixed order and stops at the first id it cannot find, throwing a NullPointerException that
 * names it. Every field is therefore non-null on any binding it returns.
 */
package tv.twitch.android.broadcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.broadcast.R;

public final class BroadcastPreviewViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout previewContainer;

  @NonNull
  public final TextView previewUnavailableButton;

  @NonNull
  public final ImageView previewUnavailableIcon;

  @NonNull
  public final TextView previewUnavailableMessage;

  private BroadcastPreviewViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout previewContainer, @NonNull TextView previewUnavailableButton,
      @NonNull ImageView previewUnavailableIcon, @NonNull TextView previewUnavailableMessage) {
    this.rootView = rootView;
    this.previewContainer = previewContainer;
    this.previewUnavailableButton = previewUnavailableButton;
    this.previewUnavailableIcon = previewUnavailableIcon;
    this.previewUnavailableMessage = previewUnavailableMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BroadcastPreviewViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand below rather than passed to inflate, so a true value with
    // a null parent throws at addView.
    View root = inflater.inflate(R.layout.broadcast_preview_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BroadcastPreviewViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run preview_container, then the button, icon and message; if both the icon and the
    // message are missing, only preview_unavailable_icon is reported.
    missingId: {
      id = R.id.preview_container;
      FrameLayout previewContainer = ViewBindings.findChildViewById(rootView, id);
      if (previewContainer == null) {
        break missingId;
      }

      id = R.id.preview_unavailable_button;
      TextView previewUnavailableButton = ViewBindings.findChildViewById(rootView, id);
      if (previewUnavailableButton == null) {
        break missingId;
      }

      id = R.id.preview_unavailable_icon;
      ImageView previewUnavailableIcon = ViewBindings.findChildViewById(rootView, id);
      if (previewUnavailableIcon == null) {
        break missingId;
      }

      id = R.id.preview_unavailable_message;
      TextView previewUnavailableMessage = ViewBindings.findChildViewById(rootView, id);
      if (previewUnavailableMessage == null) {
        break missingId;
      }

      // All four children were found at this point; the cast still requires the root to be a
      // ConstraintLayout.
      return new BroadcastPreviewViewBinding((ConstraintLayout) rootView, previewContainer,
          previewUnavailableButton, previewUnavailableIcon, previewUnavailableMessage);
    }
    // getResourceName turns the stored integer id into its full resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
