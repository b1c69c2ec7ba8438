/*
 * Binds the processing_payment_dialog_progress layout: a LinearLayout root holding a LoadingDots
 * view and a message TextView. Both inflate overloads end in bind. bind looks up the dots first
 * and the message second, and constructs the binding only when both exist; the first missing view
 * is named in a NullPointerException.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvino.beneficiary.core.view.LoadingDots;

import app.di4.IdRes;
import app.di4.LayoutRes;

public final class ProcessingPaymentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LoadingDots loadingDots;

  @NonNull
  public final TextView message;

  private ProcessingPaymentBinding(@NonNull LinearLayout rootView,
      @NonNull LoadingDots loadingDots, @NonNull TextView message) {
    this.rootView = rootView;
    this.loadingDots = loadingDots;
    this.message = message;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * This overload is for use without a container. With a null parent, the XML layout_ attributes
   * of the root are not applied, and attachToParent is false, so addView is never reached.
   */
  @NonNull
  public static ProcessingPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProcessingPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes.processing_payment_dialog_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProcessingPaymentBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks here with id set to the view being sought; for example, with the
    // dots present and the message absent, the exception gives the resource name of
    // processing_payment_message.
    missingId: {
      id = IdRes.processing_payment_loading_dots;
      LoadingDots loadingDots = ViewBindings.findChildViewById(rootView, id);
      if (loadingDots == null) {
        break missingId;
      }

      id = IdRes.processing_payment_message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      return new ProcessingPaymentBinding((LinearLayout) rootView, loadingDots, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
