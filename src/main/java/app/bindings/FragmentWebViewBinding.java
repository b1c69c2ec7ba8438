/*
 * Binds the web view screen: a WebView, two Compose hosts for a top bar and a progress bar, and a
 * LoadingView overlay, all children of a ConstraintLayout root. inflate creates the layout and
 * hands its root to bind, which looks up the four children in order and throws naming the first
 * one missing.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvino.beneficiary.core.webview.LoadingView;

import app.resources2.Layouts;
import app.resources2.ViewIds;

public final class FragmentWebViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under the loading_container id.
   */
  @NonNull
  public final LoadingView loadingView;

  /**
   * A ComposeView host, so it shows nothing until Compose content is set on it.
   */
  @NonNull
  public final ComposeView progressBar;

  @NonNull
  public final ComposeView topBar;

  @NonNull
  public final WebView webView;

  private FragmentWebViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoadingView loadingView, @NonNull ComposeView progressBar,
      @NonNull ComposeView topBar, @NonNull WebView webView) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.progressBar = progressBar;
    this.topBar = topBar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebViewBinding bind(@NonNull View rootView) {
    // Each lookup that finds nothing leaves the block with the id of the missing view.
    int id;
    // The order is loading_container, progress_bar, top_bar, webview; if both progress_bar and
    // webview are absent, only progress_bar appears in the message.
    missingId: {
      id = ViewIds.loading_container;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = ViewIds.progress_bar;
      ComposeView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.top_bar;
      ComposeView topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = ViewIds.webview;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new FragmentWebViewBinding((ConstraintLayout) rootView, loadingView, progressBar,
          topBar, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind works on the new root whether or not it is then added to
    // parent.
    View root = inflater.inflate(Layouts.fragment_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
