/*
 * Binds the web view screen: a ConstraintLayout root holding a LoadingView, a ProgressBar, a
 * nested toolbar layout and a WebView. inflate creates the layout and hands the root to bind. bind
 * resolves each child in order, wraps the toolbar view in its own MainToolbarBinding, and throws a
 * NullPointerException naming the first missing id.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.Layouts;
import app.resources2.ViewIds;

import com.norvino.beneficiary.core.webview.LoadingView;

public final class WebViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LoadingView loadingContainer;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * A nested binding rather than a single view, so the toolbar's views are reached through this
   * object's fields.
   */
  @NonNull
  public final MainToolbarBinding toolbar;

  @NonNull
  public final WebView webview;

  private WebViewBinding(@NonNull ConstraintLayout rootView, @NonNull LoadingView loadingContainer,
      @NonNull ProgressBar progressBar, @NonNull MainToolbarBinding toolbar,
      @NonNull WebView webview) {
    this.rootView = rootView;
    this.loadingContainer = loadingContainer;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.webview = webview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the addView call below. With attachToParent true, parent must be
    // non-null.
    View root = inflater.inflate(Layouts.activity_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = ViewIds.loading_container;
      LoadingView loadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }

      id = ViewIds.progress;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      // Taken as a plain View because MainToolbarBinding.bind does the typed lookups inside it.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Any exception from the nested bind propagates out of this method before webview is
      // checked.
      MainToolbarBinding binding_toolbar = MainToolbarBinding.bind(toolbar);

      id = ViewIds.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      return new WebViewBinding((ConstraintLayout) rootView, loadingContainer, progressBar,
          binding_toolbar, webview);
    }
    // Example: if loadingContainer, progressBar and the toolbar binding all succeed but webview is
    // missing, id is ViewIds.webview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
