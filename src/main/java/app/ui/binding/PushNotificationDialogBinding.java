/*
 * Binds a dialog layout whose ConstraintLayout root holds ten required children: a plain
 * background View, four ImageViews (banner, confirmed label, phone frame, state icon), two
 * MaterialButtons for cancel and settings, and three TextViews for state text, body text and
 * title. Besides bind on an existing view, the three-argument inflate is the only way in. bind
 * resolves the ten children one by one in a fixed order and constructs the binding only if every
 * lookup succeeds; otherwise it throws with the name of the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

public final class PushNotificationDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so callers get no widget-specific methods on it.
   */
  @NonNull
  public final View backgroundColor;

  @NonNull
  public final ImageView banner;

  @NonNull
  public final MaterialButton pushNotificationCancelButton;

  @NonNull
  public final ImageView confirmedLabel;

  @NonNull
  public final ImageView phoneFrame;

  @NonNull
  public final MaterialButton pushNotificationSettingsButton;

  @NonNull
  public final ImageView stateIcon;

  @NonNull
  public final TextView stateText;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  private PushNotificationDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull View backgroundColor, @NonNull ImageView banner,
      @NonNull MaterialButton pushNotificationCancelButton, @NonNull ImageView confirmedLabel,
      @NonNull ImageView phoneFrame, @NonNull MaterialButton pushNotificationSettingsButton,
      @NonNull ImageView stateIcon, @NonNull TextView stateText, @NonNull TextView text,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.backgroundColor = backgroundColor;
    this.banner = banner;
    this.pushNotificationCancelButton = pushNotificationCancelButton;
    this.confirmedLabel = confirmedLabel;
    this.phoneFrame = phoneFrame;
    this.pushNotificationSettingsButton = pushNotificationSettingsButton;
    this.stateIcon = stateIcon;
    this.stateText = stateText;
    this.text = text;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PushNotificationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params; attaching with a null parent fails at addView.
    View root = inflater.inflate(LayoutIds.push_notification_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PushNotificationDialogBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Ten lookups run in field order. For example, if banner and title are both absent, the break
    // after banner fires first and the message names the banner's id.
    missingId: {
      id = ResourceIds.push_notification_background_color;
      // findChildViewById is generic in its return type, so the assignment target decides the
      // cast. A child of the wrong class throws ClassCastException here rather than being reported
      // as missing.
      View backgroundColor = ViewBindings.findChildViewById(rootView, id);
      if (backgroundColor == null) {
        break missingId;
      }

      id = ResourceIds.push_notification_banner;
      ImageView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = ResourceIds.push_notification_cancel_button;
      // The cancel and settings buttons share a type, so only their ids tell them apart.
      MaterialButton pushNotificationCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (pushNotificationCancelButton == null) {
        break missingId;
      }

      id = ResourceIds.push_notification_confirmed_label;
      ImageView confirmedLabel = ViewBindings.findChildViewById(rootView, id);
      if (confirmedLabel == null) {
        break missingId;
      }

      id = ResourceIds.push_notification_phone_frame;
      ImageView phoneFrame = ViewBindings.findChildViewById(rootView, id);
      if (phoneFrame == null) {
        break missingId;
      }

      id = ResourceIds.push_notification_settings_button;
      MaterialButton pushNotificationSettingsButton = ViewBindings.findChildViewById(rootView, id);
      if (pushNotificationSettingsButton == null) {
        break missingId;
      }

      id = ResourceIds.push_notification_state_icon;
      ImageView stateIcon = ViewBindings.findChildViewById(rootView, id);
      if (stateIcon == null) {
        break missingId;
      }

      id = ResourceIds.push_notification_state_text;
      TextView stateText = ViewBindings.findChildViewById(rootView, id);
      if (stateText == null) {
        break missingId;
      }

      id = ResourceIds.push_notification_text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = ResourceIds.push_notification_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. The two MaterialButtons and the
      // four ImageViews share types, so a swap would still compile.
      return new PushNotificationDialogBinding((ConstraintLayout) rootView, backgroundColor, banner,
          pushNotificationCancelButton, confirmedLabel, phoneFrame, pushNotificationSettingsButton, stateIcon, stateText, text,
          title);
    }
    // Reached only through a break, with id still set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
