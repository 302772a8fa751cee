/*
 * Binds the views of a schedule item whose root is a ConstraintLayout, giving typed fields for its
 * reminder button, icon and text, and for its schedule bar, category, time and title. bind looks
 * up each child by ID in a fixed order and stops at the first one not found, throwing a
 * NullPointerException that names that ID. Otherwise it builds the binding through the private
 * constructor. Once built, the binding only holds references and does no further lookup.
 */
package tv.twitch.android.shared.search.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.shared.search.R;

public final class SearchScheduleItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout reminderButton;

  @NonNull
  public final ImageView reminderIcon;

  @NonNull
  public final TextView reminderText;

  @NonNull
  public final View scheduleBar;

  /**
   * This is the same view object as rootView: bind fills it by casting the root, not by a child
   * lookup.
   */
  @NonNull
  public final ConstraintLayout scheduleBox;

  @NonNull
  public final TextView scheduleCategory;

  @NonNull
  public final TextView scheduleTime;

  @NonNull
  public final TextView scheduleTitle;

  private SearchScheduleItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout reminderButton, @NonNull ImageView reminderIcon,
      @NonNull TextView reminderText, @NonNull View scheduleBar,
      @NonNull ConstraintLayout scheduleBox, @NonNull TextView scheduleCategory,
      @NonNull TextView scheduleTime, @NonNull TextView scheduleTitle) {
    this.rootView = rootView;
    this.reminderButton = reminderButton;
    this.reminderIcon = reminderIcon;
    this.reminderText = reminderText;
    this.scheduleBar = scheduleBar;
    this.scheduleBox = scheduleBox;
    this.scheduleCategory = scheduleCategory;
    this.scheduleTime = scheduleTime;
    this.scheduleTitle = scheduleTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchScheduleItemBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so after a break it still names the view that was missing.
    int id;
    // Any break leaves this block and falls through to the error below. Only a complete set of
    // views reaches the return.
    missingId: {
      id = R.id.reminder_button;
      LinearLayout reminderButton = ViewBindings.findChildViewById(rootView, id);
      if (reminderButton == null) {
        break missingId;
      }

      id = R.id.reminder_icon;
      ImageView reminderIcon = ViewBindings.findChildViewById(rootView, id);
      if (reminderIcon == null) {
        break missingId;
      }

      id = R.id.reminder_text;
      TextView reminderText = ViewBindings.findChildViewById(rootView, id);
      if (reminderText == null) {
        break missingId;
      }

      id = R.id.schedule_bar;
      View scheduleBar = ViewBindings.findChildViewById(rootView, id);
      if (scheduleBar == null) {
        break missingId;
      }

      // The root itself is the schedule box. A root that is not a ConstraintLayout makes this cast
      // throw ClassCastException.
      ConstraintLayout scheduleBox = (ConstraintLayout) rootView;

      id = R.id.schedule_category;
      TextView scheduleCategory = ViewBindings.findChildViewById(rootView, id);
      if (scheduleCategory == null) {
        break missingId;
      }

      id = R.id.schedule_time;
      TextView scheduleTime = ViewBindings.findChildViewById(rootView, id);
      if (scheduleTime == null) {
        break missingId;
      }

      id = R.id.schedule_title;
      TextView scheduleTitle = ViewBindings.findChildViewById(rootView, id);
      if (scheduleTitle == null) {
        break missingId;
      }

      return new SearchScheduleItemBinding((ConstraintLayout) rootView, reminderButton, reminderIcon,
          reminderText, scheduleBar, scheduleBox, scheduleCategory, scheduleTime, scheduleTitle);
    }
    // Turns the numeric ID into its resource name for the message. For example, a missing
    // schedule_time view is reported by that name rather than by its raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
