package com.quanetia.skeletoid.dialogs;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

public class IntermediateDialog extends DialogFragment {

    /**
     * Overrides show only to call the superclass version; behavior is unchanged.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }
}
