/*
 * Shows an invisible activity with no transition animation that closes itself right after it
 * appears. onCreate builds a transparent full-screen view whose click listener posts finish().
 * Once the window is attached, a posted performClick fires that listener, so the activity finishes
 * without user input.
 */
package com.quanetia.skeletoid.activities.unfreeze.activities

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity

class UnfreezeScreenActivity : AppCompatActivity() {

    lateinit var view: View

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        view.post {
            view.performClick()
        }
    }

    override fun onCreate(@Suppress("MagicNumber") savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        view = View(this)
        view.setBackgroundColor(Color.TRANSPARENT)
        view.setOnClickListener {
            it.post {
                finish()
            }
        }

        setContentView(view)
        overridePendingTransition(0, 0)
    }
}
