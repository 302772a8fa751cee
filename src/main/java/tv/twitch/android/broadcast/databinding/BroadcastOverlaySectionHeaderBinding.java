/*
 * Binds an overlay section header made of a ConstraintLayout root, an action icon and a title.
 * Only bind is offered, so the header is bound onto an existing view, as
 * BroadcastOverlaySectionGroupBinding does with its included header. bind throws a
 * NullPointerException naming whichever child it cannot find first.
 */
package tv.twitch.android.broadcast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.broadcast.R;

public final class BroadcastOverlaySectionHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView headerActionIcon;

  @NonNull
  public final TextView headerTitle;

  private BroadcastOverlaySectionHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView headerActionIcon, @NonNull TextView headerTitle) {
    this.rootView = rootView;
    this.headerActionIcon = headerActionIcon;
    this.headerTitle = headerTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BroadcastOverlaySectionHeaderBinding bind(@NonNull View rootView) {
    int id;
    // The icon is looked up before the title, so when both are absent the message names
    // header_action_icon.
    missingId: {
      id = R.id.header_action_icon;
      ImageView headerActionIcon = ViewBindings.findChildViewById(rootView, id);
      if (headerActionIcon == null) {
        break missingId;
      }

      id = R.id.header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      // The view passed in must be the header's ConstraintLayout root; otherwise the cast throws
      // ClassCastException.
      return new BroadcastOverlaySectionHeaderBinding((ConstraintLayout) rootView, headerActionIcon,
          headerTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
