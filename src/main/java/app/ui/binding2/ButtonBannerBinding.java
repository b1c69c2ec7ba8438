/*
 * Wraps an inflated banner layout with a ConstraintLayout root and keeps typed references to its
 * button and image child views. The static bind looks up both children once, so callers can read
 * the public fields instead of calling findViewById again; it either returns a complete binding or
 * throws an exception that names the first missing view.
 */
package app.ui.binding2;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

import app.di4.IdRes;

public final class ButtonBannerBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final MaterialButton buttonBanner;
    public final ShapeableImageView image;

    /**
     * Private, so every instance comes from bind, which has already checked that both view fields
     * are non-null.
     */
    private ButtonBannerBinding(
            ConstraintLayout rootView,
            MaterialButton buttonBanner,
            ShapeableImageView image) {
        this.rootView = rootView;
        this.buttonBanner = buttonBanner;
        this.image = image;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ButtonBannerBinding bind(View rootView) {
        int id;
        missingId: {
            id = IdRes.button_banner;
            MaterialButton buttonBanner = ViewBindings.findChildViewById(rootView, id);
            if (buttonBanner == null) {
                break missingId;
            }

            id = IdRes.image;
            ShapeableImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            return new ButtonBannerBinding((ConstraintLayout) rootView, buttonBanner, image);
        }
        // id still holds the value from the lookup that failed, so if the button is present and
        // the image is absent, the message gives the image id's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
