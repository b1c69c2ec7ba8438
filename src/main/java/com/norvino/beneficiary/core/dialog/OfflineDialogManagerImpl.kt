/*
 * Shows an offline notice for a fragment by following that fragment's lifecycle instead of showing
 * anything at once. show registers the manager as an observer. Each resume then asks the injected
 * DialogHost whether the device is connected, and either dismisses or shows the one OfflineDialog
 * instance the manager holds. A pause dismisses that dialog, and destroy unregisters the observer.
 * show must be called before the fragment resumes, or no check runs.
 */
package com.norvino.beneficiary.core.dialog

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import connectivity.DialogHost
import app.dialog.DialogShower
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class OfflineDialogManagerImpl : DefaultLifecycleObserver, KoinComponent, DialogShower {

    /**
     * Resolved through Koin by delegation when first read, so the DialogHost binding must exist by
     * the first resume.
     */
    private val stateHolder: DialogHost by inject()


    override fun show(fragment:Fragment) {
        fragment.lifecycle.addObserver(this)
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        owner.lifecycleScope.launch{
            // Hide the dialog once connected again, bring it back while still offline
            if(stateHolder.isConnected() && dialog.isVisible) {
                dialog.dismiss()
            }
            else if (!stateHolder.isConnected() && !dialog.isAdded && !dialog.isVisible) {
                dialog.show(owner.supportFragmentManager,"Offline Dialog")
            }

        }

    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        // A non-null activity means the dialog is attached, so dismiss runs only while it has a
        // fragment manager.
        if (dialog.activity != null) {
            dialog.dismiss()
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
    }

    /**
     * This cast assumes every observed owner is a Fragment. requireActivity throws if that
     * fragment is not attached to an activity.
     */
    private val LifecycleOwner.supportFragmentManager: FragmentManager
        get() = (this as Fragment).requireActivity().supportFragmentManager
    /**
     * One instance is reused across every show and dismiss cycle of this manager.
     */
    private val dialog = OfflineDialog()

}
