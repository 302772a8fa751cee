/*
 * bind looks up 22 required children by id, throws on the first one missing, and hands the array
 * to the constructor, which casts each entry by position into its field. inflate builds
 * guest_star_requests_layout without attaching it, optionally adds it to the parent, then binds
 * it. getRoot returns the LinearLayout root.
 */
package tv.twitch.android.shared.gueststar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import tv.twitch.android.shared.gueststar.R;

/**
 * Typed handles to the views of guest_star_requests_layout, the request-to-join overlay.
 */
public final class GuestStarRequestsLayoutBinding implements ViewBinding {
   private final LinearLayout rootView;
   public final ImageView dismissButton;
   public final TextView title;
   public final TextView introText;
   public final ImageView step1Icon;
   public final TextView step1;
   public final ImageView step2Icon;
   public final TextView step2;
   public final ImageView step3Icon;
   public final TextView step3;
   public final ImageView step4Icon;
   public final TextView step4;
   public final ImageView step5Icon;
   public final TextView step5;
   public final ImageView step6Icon;
   public final TextView step6;
   public final TextView learnMore;
   public final ImageView avatar;
   public final TextView currentNumRequests;
   public final MaterialButton requestButton;
   public final LinearLayout disabledButtonGroup;
   public final TextView disabledReason;
   public final FrameLayout requestActionSnackbar;

   /**
    * Positions follow the id array in bind. Index 0 is the dismiss button, indexes 3 to 14
    * alternate step icon and step text for steps one to six, and index 21 is the snackbar frame. A
    * view of the wrong type at any position throws ClassCastException here.
    */
   private GuestStarRequestsLayoutBinding(LinearLayout rootView, View[] views) {
      this.rootView = rootView;
      this.dismissButton = (ImageView) views[0];
      this.title = (TextView) views[1];
      this.introText = (TextView) views[2];
      this.step1Icon = (ImageView) views[3];
      this.step1 = (TextView) views[4];
      this.step2Icon = (ImageView) views[5];
      this.step2 = (TextView) views[6];
      this.step3Icon = (ImageView) views[7];
      this.step3 = (TextView) views[8];
      this.step4Icon = (ImageView) views[9];
      this.step4 = (TextView) views[10];
      this.step5Icon = (ImageView) views[11];
      this.step5 = (TextView) views[12];
      this.step6Icon = (ImageView) views[13];
      this.step6 = (TextView) views[14];
      this.learnMore = (TextView) views[15];
      this.avatar = (ImageView) views[16];
      this.currentNumRequests = (TextView) views[17];
      this.requestButton = (MaterialButton) views[18];
      this.disabledButtonGroup = (LinearLayout) views[19];
      this.disabledReason = (TextView) views[20];
      this.requestActionSnackbar = (FrameLayout) views[21];
   }

   public static GuestStarRequestsLayoutBinding bind(View view) {
      // Inserting or reordering an id shifts every later index in the constructor. For example, a
      // new id placed after title would make views[2] that view instead of intro_text, and the
      // TextView cast could then fail or pick up the wrong view.
      int[] ids = {R.id.dismiss_button, R.id.title, R.id.intro_text, R.id.step1_icon, R.id.step1, R.id.step2_icon, R.id.step2, R.id.step3_icon, R.id.step3, R.id.step4_icon, R.id.step4, R.id.step5_icon, R.id.step5, R.id.step6_icon, R.id.step6, R.id.learn_more, R.id.avatar, R.id.current_num_requests, R.id.request_button, R.id.disabled_button_group, R.id.disabled_reason, R.id.request_action_snackbar};
      View[] views = new View[ids.length];
      for (int i = 0; i < ids.length; i++) {
         views[i] = ViewBindings.findChildViewById(view, ids[i]);
         if (views[i] == null) {
            // The message names the missing resource; a layout without request_button fails at
            // index 18.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ids[i])));
         }
      }
      // The view passed in must itself be the LinearLayout root, since only its children are
      // searched.
      return new GuestStarRequestsLayoutBinding((LinearLayout) view, views);
   }

   public static GuestStarRequestsLayoutBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static GuestStarRequestsLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Inflated with attachToRoot false, so the layout's own root comes back; the parent still
      // supplies layout params.
      View view = inflater.inflate(R.layout.guest_star_requests_layout, parent, false);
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
