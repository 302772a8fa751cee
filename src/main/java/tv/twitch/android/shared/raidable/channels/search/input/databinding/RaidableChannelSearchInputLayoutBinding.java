/*
 * Gives typed access to the raidable channel search input layout. inflate builds the views and
 * passes them to bind. bind fetches the search ImageView and the EditText by ID and stores them
 * with the LinearLayout root. A layout missing either child is rejected with an exception rather
 * than yielding a half-filled binding.
 */
package tv.twitch.android.shared.raidable.channels.search.input.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.shared.raidable.channels.search.input.R;

public final class RaidableChannelSearchInputLayoutBinding implements ViewBinding {
   public final ImageView searchIcon;
   public final EditText searchInputView;
   private final LinearLayout rootView;

   private RaidableChannelSearchInputLayoutBinding(LinearLayout rootView, ImageView searchIcon, EditText searchInputView) {
      this.rootView = rootView;
      this.searchIcon = searchIcon;
      this.searchInputView = searchInputView;
   }

   /**
    * id is reassigned before each lookup, so on failure getResourceName reports the view that was
    * not found. If the icon is absent, the message names search_icon and the input is never
    * searched for.
    */
   public static RaidableChannelSearchInputLayoutBinding bind(View view) {
      int id = R.id.search_icon;
      ImageView searchIcon = (ImageView)ViewBindings.findChildViewById(view, id);
      if(searchIcon != null) {
         id = R.id.search_input_view;
         EditText searchInputView = (EditText)ViewBindings.findChildViewById(view, id);
         if(searchInputView != null) {
            // The root must be a LinearLayout or the cast throws ClassCastException.
            return new RaidableChannelSearchInputLayoutBinding((LinearLayout)view, searchIcon, searchInputView);
         }
      }

      String resourceName = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   /**
    * Inflates without a parent, so the root gets no parent-derived layout params.
    */
   public static RaidableChannelSearchInputLayoutBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static RaidableChannelSearchInputLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Attachment is done by hand after inflating so the same view can also be returned through
      // bind; a null parent with attachToParent true throws.
      View view = inflater.inflate(R.layout.raidable_channel_search_input_layout, parent, false);
      if(attachToParent) {
         parent.addView(view);
      }

      return bind(view);
   }

   public LinearLayout getRoot() {
      return this.rootView;
   }
}
