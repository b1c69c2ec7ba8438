/*
 * Binds one payment-method row: a ConstraintLayout root with two guidelines, an icon inside a
 * container, a radio button and a name text view. inflate builds the row from
 * R.layout.view_payment_method and calls bind. bind resolves all six children in order and throws
 * a NullPointerException that names the first missing id.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ui.R;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textview.MaterialTextView;

public final class PaymentMethodBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Guideline draws nothing and serves only as an anchor for positioning. It is
   * still a required child, so removing it from the layout makes bind fail.
   */
  @NonNull
  public final Guideline guideEnd;

  @NonNull
  public final Guideline guideStart;

  @NonNull
  public final ImageView icPaymentMethod;

  @NonNull
  public final FrameLayout iconContainer;

  /**
   * A MaterialRadioButton field. A child with this id that is a plain view of another class fails
   * with ClassCastException in bind.
   */
  @NonNull
  public final MaterialRadioButton paymentMethodCheck;

  @NonNull
  public final MaterialTextView paymentMethodName;

  private PaymentMethodBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideEnd,
      @NonNull Guideline guideStart, @NonNull ImageView icPaymentMethod,
      @NonNull FrameLayout iconContainer, @NonNull MaterialRadioButton paymentMethodCheck,
      @NonNull MaterialTextView paymentMethodName) {
    this.rootView = rootView;
    this.guideEnd = guideEnd;
    this.guideStart = guideStart;
    this.icPaymentMethod = icPaymentMethod;
    this.iconContainer = iconContainer;
    this.paymentMethodCheck = paymentMethodCheck;
    this.paymentMethodName = paymentMethodName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the row root that bind expects. Attachment to
    // parent, when requested, happens on the next line.
    View root = inflater.inflate(R.layout.view_payment_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentMethodBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.guide_end;
      // Guidelines are resolved first, so a row missing both guide_end and the icon reports
      // guide_end.
      Guideline guideEnd = ViewBindings.findChildViewById(rootView, id);
      if (guideEnd == null) {
        break missingId;
      }

      id = R.id.guide_start;
      Guideline guideStart = ViewBindings.findChildViewById(rootView, id);
      if (guideStart == null) {
        break missingId;
      }

      id = R.id.ic_payment_method;
      ImageView icPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (icPaymentMethod == null) {
        break missingId;
      }

      id = R.id.icon_container;
      FrameLayout iconContainer = ViewBindings.findChildViewById(rootView, id);
      if (iconContainer == null) {
        break missingId;
      }

      id = R.id.payment_method_check;
      MaterialRadioButton paymentMethodCheck = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodCheck == null) {
        break missingId;
      }

      id = R.id.payment_method_name;
      MaterialTextView paymentMethodName = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodName == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after all six children are found. A root of another
      // type fails here with ClassCastException.
      return new PaymentMethodBinding((ConstraintLayout) rootView, guideEnd, guideStart,
          icPaymentMethod, iconContainer, paymentMethodCheck, paymentMethodName);
    }
    // getResourceName turns the failing id into its package:type/entry form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
