/*
 * Binds a small order-info layout whose ConstraintLayout root holds two text views. inflate builds
 * the tree from R.layout.view_order_info and then calls bind. bind finds the order-number view,
 * then the payment-method view, and creates the holder only when both exist.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ui.R;

import com.google.android.material.textview.MaterialTextView;

public final class OrderInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView orderInfoNumber;

  @NonNull
  public final MaterialTextView orderInfoPaymentMethod;

  private OrderInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView orderInfoNumber,
      @NonNull MaterialTextView orderInfoPaymentMethod) {
    this.rootView = rootView;
    this.orderInfoNumber = orderInfoNumber;
    this.orderInfoPaymentMethod = orderInfoPaymentMethod;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passing attachToParent true requires a non-null parent, because addView is called on it
   * directly.
   */
  @NonNull
  public static OrderInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the order-info root itself rather than parent.
    View root = inflater.inflate(R.layout.view_order_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderInfoBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing child view.
    int id;
    // If both children are missing, only order_info_number is reported, because its lookup runs
    // first and breaks out of the block.
    missingId: {
      id = R.id.order_info_number;
      MaterialTextView orderInfoNumber = ViewBindings.findChildViewById(rootView, id);
      if (orderInfoNumber == null) {
        break missingId;
      }

      id = R.id.order_info_payment_method;
      MaterialTextView orderInfoPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (orderInfoPaymentMethod == null) {
        break missingId;
      }

      return new OrderInfoBinding((ConstraintLayout) rootView, orderInfoNumber,
          orderInfoPaymentMethod);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
