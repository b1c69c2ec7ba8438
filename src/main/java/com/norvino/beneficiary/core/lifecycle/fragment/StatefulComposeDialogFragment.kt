/*
 * Base dialog fragment whose view is a plain ComposeView showing subclass content, with no locale
 * provider, tracking or explicit composition strategy, so the ComposeView's default disposal
 * applies.
 */
package com.norvino.beneficiary.core.lifecycle.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment

abstract class StatefulComposeDialogFragment<V> : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent { FragmentContent() }
        }
    }

    @Composable
    abstract fun FragmentContent()

}
