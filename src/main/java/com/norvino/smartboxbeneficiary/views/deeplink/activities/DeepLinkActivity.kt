/*
 * Handles an incoming deep link without any content of its own. createModel reads a DeepLinkInfo
 * from the intent extras and passes it into the view model through a factory. onCreate adds a
 * loading view whose listener calls model.load() once the root view is ready. Events sent back
 * afterwards reach the EventBehaviour lambda, which maps each known ScreenEvent to a navigation
 * command and then finishes the activity.
 */
package com.norvino.smartboxbeneficiary.views.deeplink.activities

import android.os.Bundle
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import com.norvino.bongobeneficiary.R
import com.norvino.smartboxbeneficiary.commands.core.execute
import com.norvino.smartboxbeneficiary.commands.navigation.NavigateBackCommand
import com.norvino.smartboxbeneficiary.commands.navigation.OpenScreenCommand
import com.norvino.smartboxbeneficiary.commands.navigation.ShowErrorCommand
import com.norvino.smartboxbeneficiary.commands.navigation.ShowInfoCommand
import com.norvino.smartboxbeneficiary.system.DeepLinkInfo
import com.norvino.smartboxbeneficiary.viewmodels.deeplink.activities.DeepLinkViewModel
import com.norvino.smartboxbeneficiary.views.base.activities.BaseNorvinoBehaviourActivity
import com.norvino.smartboxbeneficiary.views.base.activities.listeners.ActivityViewLoaderListener
import com.norvino.smartboxbeneficiary.views.base.behaviours.ActivityBehaviour
import com.norvino.smartboxbeneficiary.views.base.behaviours.EventBehaviour
import com.norvino.smartboxbeneficiary.views.base.events.ScreenEvent
import com.norvino.smartboxbeneficiary.views.base.factories.ViewModelFactory
import org.jetbrains.anko.backgroundColor

class DeepLinkActivity : BaseNorvinoBehaviourActivity<DeepLinkViewModel>() {

    companion object

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupLoadingView()
    }

    override fun createBehaviourFactory(): ActivityBehaviour {
        // The lambda returns true for the four matched events and false for any other, but
        // finish() runs in both cases. For example, an OpenScreen event opens event.screen and
        // then closes this activity.
        return EventBehaviour(this) { event ->
            val handled = when (event) {
                is ScreenEvent.NavigateBackAction -> {
                    NavigateBackCommand(this, event.title, event.message).execute()
                    true
                }
                is ScreenEvent.ShowErrorAction -> {
                    ShowErrorCommand(this, event.message).execute()
                    true
                }
                is ScreenEvent.ShowInfoAction -> {
                    ShowInfoCommand(this, event.title, event.message).execute()
                    true
                }
                is ScreenEvent.OpenScreen -> {
                    OpenScreenCommand(this, event.screen).execute()
                    true
                }
                else -> false
            }
            // This screen only forwards the deep link, so it closes after any event.
            finish()
            handled
        }
    }

    private fun setupLoadingView() {
        addLoadingView(activityViewLoaderListener = object : ActivityViewLoaderListener {
            override fun onViewLoaded(rootView: ViewGroup) {
                // The root is set to a transparent background, so the loading screen shows no fill
                // of its own.
                rootView.backgroundColor = ContextCompat.getColor(this@DeepLinkActivity,
                        android.R.color.transparent)

                // post queues load() to run after this callback returns, instead of starting it
                // inside onViewLoaded.
                rootView.post { model.load() }
            }
        })
        // The listener is registered through addLoadingView before this layout is set.
        setContentView(R.layout.loading_layout)
    }

    override fun createModel(): DeepLinkViewModel {
        // If the intent, its extras, or this key is missing, deepLink is null and the model gets
        // null. The key must match the one the sender uses.
        val deepLink = intent?.extras?.getParcelable<DeepLinkInfo>("OpenDeepLinkCommand.TYPE_OF_DEEP_LINK")

        // A factory is needed because the constructor takes the application and the deep link.
        val factory = ViewModelFactory { DeepLinkViewModel(application, deepLink) }

        return ViewModelProviders.of(this, factory).get(DeepLinkViewModel::class.java)
    }

}
