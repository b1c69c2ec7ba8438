/*
 * Hosts the authentication navigation graph and, from the arguments the activity was launched
 * with, starts it on either the signup or the login screen.
 */
package com.norvino.beneficiary.authentication

import android.os.Bundle

import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navArgs

import auth.ids.AuthNavGraphIds
import auth.ids.AuthViewIds

import binding.ActivityAuthBinding

import com.norvino.beneficiary.core.lifecycle.activity.StatelessActivity

import app.di.AuthViewModel

class AuthActivity : StatelessActivity<ActivityAuthBinding>() {
    /**
     * Read lazily from the launching intent's extras, so the first access in onCreate is what
     * parses them.
     */
    private val viewModel by navArgs<AuthViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The container must hold a NavHostFragment, or this cast throws at startup.
        val navHostFragment = supportFragmentManager.findFragmentById(AuthViewIds.auth_nav_container) as NavHostFragment
        val navController = navHostFragment.navController
        val navGraph = navController.navInflater.inflate(AuthNavGraphIds.authentication_inner_nav_graph)

        if (viewModel.isSignUp()) {
            navGraph.setStartDestination(AuthViewIds.signup)
        } else {
            navGraph.setStartDestination(AuthViewIds.login)
        }

        // The start destination is chosen before the graph is attached, because changing it
        // afterwards would not move the already shown screen.
        navController.setGraph(navGraph, null)
    }

    override fun createBinding() = ActivityAuthBinding.inflate(layoutInflater)
}
