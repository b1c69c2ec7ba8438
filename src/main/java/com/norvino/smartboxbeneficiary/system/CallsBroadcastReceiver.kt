/*
 * Records the dialled number on each outgoing-call broadcast and attaches a call-state listener to
 * the telephony service. The listener tracks state changes in companion fields, which are shared
 * by all listeners. It uses them to decide whether an off-hook state belongs to the call that was
 * just dialled. Only one listener stays attached, because each broadcast detaches the previous one
 * first.
 */
package com.norvino.smartboxbeneficiary.system

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import com.norvino.smartboxbeneficiary.system.utilities.Logger

class CallsBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {

        Logger.info("PhoneStateBroadcastReceiver", "CallsBroadcastReceiver - onReceive")

        var ii = intent

        if (ii != null && ii.action == "android.intent.action.NEW_OUTGOING_CALL") {
            // This must be set before the listener is attached, because the off-hook branch
            // compares against it; the !! throws if the broadcast has no number extra.
            CallsBroadcastReceiver.outNumber = ii.getStringExtra(Intent.EXTRA_PHONE_NUMBER)!!

            val telephony = context?.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val customPhoneListener = CustomPhoneStateListener(context!!)
            // Each outgoing call broadcast registers a listener that replaces the previous one.
            // Listeners share the companion state.
            activeListener?.let { telephony.listen(it, PhoneStateListener.LISTEN_NONE) }
            activeListener = customPhoneListener
            telephony.listen(customPhoneListener, PhoneStateListener.LISTEN_CALL_STATE)
            return
        }
    }

    companion object {
        /**
         * This is the last call state seen, and it starts as idle; because it lives in the
         * companion, it survives from one broadcast to the next.
         */
        var lastState = TelephonyManager.CALL_STATE_IDLE
        /**
         * This becomes true only on an off-hook that had no ringing before it and whose number
         * matches the dialled one.
         */
        var outgoingCallActive: Boolean = false
        lateinit var outNumber: String
        private var activeListener: CustomPhoneStateListener? = null
    }

    class CustomPhoneStateListener(private val otherContext: Context) : PhoneStateListener() {

        override fun onCallStateChanged(state: Int, incomingNumber: String?) {

            when (state) {
                0 -> {
                    // CALL_STATE_IDLE
                    Logger.info("CustomPhoneStateListener", "CALL_STATE_IDLE==> ")

                    // lastState returns to idle after ringing, or after an off-hook that was flagged
                    // as our outgoing call. Otherwise it keeps its previous value.
                    if (lastState == TelephonyManager.CALL_STATE_RINGING) {
                        lastState = state
                    }
                    if (lastState == TelephonyManager.CALL_STATE_OFFHOOK) {

                        if (outgoingCallActive) {
                            lastState = state
                        }
                    }
                }

                1 -> {
                    //CALL_STATE_RINGING
                    Logger.info("CustomPhoneStateListener", "CALL_STATE_RINGING")
                    lastState = state
                }
                2 -> {
                    //CALL_STATE_OFFHOOK

                    outgoingCallActive = !(lastState == TelephonyManager.CALL_STATE_RINGING || outNumber != incomingNumber)

                    Logger.info("CustomPhoneStateListener", "CALL_STATE_OFFHOOK => " + outNumber + " , " + incomingNumber)
                    lastState = state
                }
            }
            super.onCallStateChanged(state, incomingNumber)
        }

        companion object {

        }

    }
}
