/*
 * A navigator that opens HubPageActivity, passing the campaign id in its bundle under the
 * "campaignKey" entry.
 */
package buyer.campaign

import android.content.Context
import androidx.core.os.bundleOf
import app.navigation4.ActivityNavigator
import com.norvino.beneficiary.features.buyer.hubpage.HubPageActivity

class HubPageLauncher(context: Context, campaignId: String) : ActivityNavigator<HubPageActivity>(
    HubPageActivity::class.java,
    context,
    bundle = bundleOf("campaignKey" to campaignId),
)
