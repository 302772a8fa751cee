/*
 * bind looks up each required child by id in a fixed order, throws on the first one missing, and
 * casts them by position into the fields. inflate builds guest_star_debug without attaching it,
 * optionally adds it to the parent, then binds it. getRoot returns the layout's LinearLayout root.
 */
package tv.twitch.android.shared.gueststar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.shared.gueststar.R;

/**
 * Typed handles to the views of guest_star_debug, the guest star panel of the chat debug sheet.
 */
public final class GuestStarDebugBinding implements ViewBinding {
   private final LinearLayout rootView;
   public final Button guestStarEnd;
   public final Spinner queueStatusDropdown;
   public final EditText queueSizeInput;
   public final SwitchCompat followersToggle;
   public final SwitchCompat subsToggle;
   public final TextView minSubLengthText;
   public final EditText minSubLengthInput;
   public final SwitchCompat viewersRemoved;
   public final Button queueUpdateButton;

   private GuestStarDebugBinding(LinearLayout rootView, Button guestStarEnd, Spinner queueStatusDropdown,
         EditText queueSizeInput, SwitchCompat followersToggle, SwitchCompat subsToggle, TextView minSubLengthText,
         EditText minSubLengthInput, SwitchCompat viewersRemoved, Button queueUpdateButton) {
      this.rootView = rootView;
      this.guestStarEnd = guestStarEnd;
      this.queueStatusDropdown = queueStatusDropdown;
      this.queueSizeInput = queueSizeInput;
      this.followersToggle = followersToggle;
      this.subsToggle = subsToggle;
      this.minSubLengthText = minSubLengthText;
      this.minSubLengthInput = minSubLengthInput;
      this.viewersRemoved = viewersRemoved;
      this.queueUpdateButton = queueUpdateButton;
   }

   public static GuestStarDebugBinding bind(View view) {
      // The order of these ids must match the casts below: views[0] is the end button and views[8]
      // the update button. Reordering one list without the other casts the wrong view.
      int[] ids = {R.id.guest_star_end, R.id.queue_status_dropdown, R.id.queue_size_input, R.id.followers_toggle,
            R.id.subs_toggle, R.id.min_sub_length_text, R.id.min_sub_length_input, R.id.viewers_removed,
            R.id.queue_update_button};
      View[] views = new View[ids.length];
      for (int i = 0; i < ids.length; i++) {
         views[i] = ViewBindings.findChildViewById(view, ids[i]);
         if (views[i] == null) {
            // Fails at the first missing id and names its resource; for example, a layout without
            // the subs switch fails at index 4.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ids[i])));
         }
      }
      // The view passed in must itself be the LinearLayout root; only its children are looked up
      // by id.
      return new GuestStarDebugBinding((LinearLayout) view, (Button) views[0], (Spinner) views[1], (EditText) views[2],
            (SwitchCompat) views[3], (SwitchCompat) views[4], (TextView) views[5], (EditText) views[6],
            (SwitchCompat) views[7], (Button) views[8]);
   }

   public static GuestStarDebugBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static GuestStarDebugBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Inflated with attachToRoot false, so the layout's own root comes back rather than the
      // parent; the parent still supplies layout params.
      View view = inflater.inflate(R.layout.guest_star_debug, parent, false);
      if (attachToParent) {
         // With attachToParent true and a null parent this throws; the one-argument inflate passes
         // false.
         parent.addView(view);
      }
      return bind(view);
   }

   public LinearLayout getRoot() {
      return this.rootView;
   }
}
