/*
 * Binds a layout whose root is a LinearLayout. inflate builds the tree from
 * LayoutIds.fragment_configs and passes its root to bind. bind finds nine required children by id
 * and stores them in public final fields. The toolbar child is wrapped in a MainToolbarBinding
 * bound from that child, so its own lookups stay inside it. A missing child stops bind with a
 * NullPointerException that names the first absent id in lookup order.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.bindings.MainToolbarBinding;
import resourceids.LayoutIds;
import resourceids.ViewIds;

public final class ConfigsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    /**
     * This Space is found under ViewIds.change_country_divider. Several field names here differ
     * from the ids they are looked up by, so map them through bind.
     */
    @NonNull
    public final Space divider;

    @NonNull
    public final TextView changeCountryOption;

    @NonNull
    public final TextView deleteAccountOption;

    @NonNull
    public final TextView manageAccountOption;

    @NonNull
    public final ImageView pushIcon;

    @NonNull
    public final TextView pushSubtitle;

    @NonNull
    public final TextView pushTitle;

    @NonNull
    public final SwitchCompat pushToggle;

    /**
     * Nested binding for the toolbar child; the view itself is settingsToolbar.getRoot().
     */
    @NonNull
    public final MainToolbarBinding settingsToolbar;

    /**
     * The constructor is private, so an instance comes only from bind, called directly or through
     * inflate.
     */
    private ConfigsBinding(@NonNull LinearLayout root, @NonNull Space divider,
            @NonNull TextView changeCountryOption, @NonNull TextView deleteAccountOption,
            @NonNull TextView manageAccountOption, @NonNull ImageView pushIcon,
            @NonNull TextView pushSubtitle, @NonNull TextView pushTitle,
            @NonNull SwitchCompat pushToggle, @NonNull MainToolbarBinding settingsToolbar) {
        this.root = root;
        this.divider = divider;
        this.changeCountryOption = changeCountryOption;
        this.deleteAccountOption = deleteAccountOption;
        this.manageAccountOption = manageAccountOption;
        this.pushIcon = pushIcon;
        this.pushSubtitle = pushSubtitle;
        this.pushTitle = pushTitle;
        this.pushToggle = pushToggle;
        this.settingsToolbar = settingsToolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ConfigsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so bind receives the LinearLayout root rather than parent,
        // while parent still supplies layout parameters. parent must be non-null when
        // attachToParent is true, since addView is called on it.
        View root = inflater.inflate(LayoutIds.fragment_configs, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConfigsBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup so that, after a break out of this labeled block, it
        // names the view that was not found. For example, if option_delete_account is absent, the
        // two earlier lookups succeed and the exception names option_delete_account.
        missingId: {
            id = ViewIds.change_country_divider;
            Space divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = ViewIds.option_change_country_language;
            TextView changeCountryOption = ViewBindings.findChildViewById(rootView, id);
            if (changeCountryOption == null) {
                break missingId;
            }

            id = ViewIds.option_delete_account;
            TextView deleteAccountOption = ViewBindings.findChildViewById(rootView, id);
            if (deleteAccountOption == null) {
                break missingId;
            }

            id = ViewIds.option_manage_account;
            TextView manageAccountOption = ViewBindings.findChildViewById(rootView, id);
            if (manageAccountOption == null) {
                break missingId;
            }

            id = ViewIds.settings_push_notifications_icon;
            ImageView pushIcon = ViewBindings.findChildViewById(rootView, id);
            if (pushIcon == null) {
                break missingId;
            }

            id = ViewIds.settings_push_notifications_subtitle;
            TextView pushSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (pushSubtitle == null) {
                break missingId;
            }

            id = ViewIds.settings_push_notifications_title;
            TextView pushTitle = ViewBindings.findChildViewById(rootView, id);
            if (pushTitle == null) {
                break missingId;
            }

            id = ViewIds.settings_push_notifications_toggle;
            SwitchCompat pushToggle = ViewBindings.findChildViewById(rootView, id);
            if (pushToggle == null) {
                break missingId;
            }

            id = ViewIds.settings_toolbar;
            View settingsToolbar = ViewBindings.findChildViewById(rootView, id);
            if (settingsToolbar == null) {
                break missingId;
            }
            // Binding here means an id missing inside the toolbar surfaces from
            // MainToolbarBinding.bind, not from the message below.
            MainToolbarBinding bindersettings_toolbar = MainToolbarBinding.bind(settingsToolbar);

            // Casting throws ClassCastException if the root is not a LinearLayout.
            return new ConfigsBinding((LinearLayout) rootView, divider, changeCountryOption, deleteAccountOption, manageAccountOption, pushIcon, pushSubtitle, pushTitle, pushToggle, bindersettings_toolbar);
        }
        // This is reached only by a break. The local variable can share the label's name because
        // Java keeps labels and variables in separate namespaces.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
