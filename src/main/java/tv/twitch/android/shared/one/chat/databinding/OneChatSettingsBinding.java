/*
 * Gives view code direct fields for the one_chat_settings layout in place of repeated lookups.
 * inflate builds the layout and hands its root to bind. bind finds each of the five checkboxes by
 * id and constructs the binding only after all of them are found, so every public field of an
 * instance is non-null. bind also casts the root to LinearLayout, so the layout's root must be
 * one.
 */
package tv.twitch.android.shared.one.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import tv.twitch.android.shared.one.chat.R;
import tv.twitch.android.shared.ui.elements.bottomsheet.LabeledCheckBox;

/**
 * Typed references to the chat overlay's position settings: three vertical presets and the two sides.
 */
public final class OneChatSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LabeledCheckBox oneChatVerticalTop;

  @NonNull
  public final LabeledCheckBox oneChatVerticalMiddle;

  @NonNull
  public final LabeledCheckBox oneChatVerticalBottom;

  @NonNull
  public final LabeledCheckBox oneChatHorizontalLeft;

  @NonNull
  public final LabeledCheckBox oneChatHorizontalRight;

  /**
   * The constructor is private, so instances come only from bind, after every view has been found.
   */
  private OneChatSettingsBinding(@NonNull LinearLayout rootView, @NonNull LabeledCheckBox oneChatVerticalTop, @NonNull LabeledCheckBox oneChatVerticalMiddle, @NonNull LabeledCheckBox oneChatVerticalBottom, @NonNull LabeledCheckBox oneChatHorizontalLeft, @NonNull LabeledCheckBox oneChatHorizontalRight) {
    this.rootView = rootView;
    this.oneChatVerticalTop = oneChatVerticalTop;
    this.oneChatVerticalMiddle = oneChatVerticalMiddle;
    this.oneChatVerticalBottom = oneChatVerticalBottom;
    this.oneChatHorizontalLeft = oneChatHorizontalLeft;
    this.oneChatHorizontalRight = oneChatHorizontalRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OneChatSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the caller must add the returned root to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OneChatSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the return value as the layout's own root, which bind needs, where true
    // would return parent instead; parent, when given, still supplies the layout params.
    View root = inflater.inflate(R.layout.one_chat_settings, parent, false);
    if (attachToParent) {
      // If attachToParent is true while parent is null, this call throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OneChatSettingsBinding bind(@NonNull View rootView) {
    // id holds the last id looked up, so a missing view is named in the exception.
    int id;
    // A null lookup breaks out of this block, so the constructor runs only when all five views are
    // present. For example, if one_chat_vertical_bottom is absent, the first two lookups succeed
    // and the exception names that id.
    missingId: {
      id = R.id.one_chat_vertical_top;
      LabeledCheckBox oneChatVerticalTop = ViewBindings.findChildViewById(rootView, id);
      if (oneChatVerticalTop == null) {
        break missingId;
      }

      id = R.id.one_chat_vertical_middle;
      LabeledCheckBox oneChatVerticalMiddle = ViewBindings.findChildViewById(rootView, id);
      if (oneChatVerticalMiddle == null) {
        break missingId;
      }

      id = R.id.one_chat_vertical_bottom;
      LabeledCheckBox oneChatVerticalBottom = ViewBindings.findChildViewById(rootView, id);
      if (oneChatVerticalBottom == null) {
        break missingId;
      }

      id = R.id.one_chat_horizontal_left;
      LabeledCheckBox oneChatHorizontalLeft = ViewBindings.findChildViewById(rootView, id);
      if (oneChatHorizontalLeft == null) {
        break missingId;
      }

      id = R.id.one_chat_horizontal_right;
      LabeledCheckBox oneChatHorizontalRight = ViewBindings.findChildViewById(rootView, id);
      if (oneChatHorizontalRight == null) {
        break missingId;
      }

      // This cast throws ClassCastException when the layout's root is not a LinearLayout.
      return new OneChatSettingsBinding((LinearLayout) rootView, oneChatVerticalTop, oneChatVerticalMiddle, oneChatVerticalBottom, oneChatHorizontalLeft, oneChatHorizontalRight);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
