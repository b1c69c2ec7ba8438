/*
 * Supplies the selectable box types as a page. It returns both BUY and BOOK when the buyer-flow
 * toggle is enabled, and only BOOK when it is not.
 */
package buyer.boxtype

import app.di2.SuspendableAction
import app.pricing.PageLegacy as Page
import feature.toggle.FeatureToggle
import feature.toggle.FeatureToggleChecker

class BoxTypeProvider(private val featureToggle: FeatureToggleChecker) : SuspendableAction<Page<BoxType>> {
  override suspend fun run(): Page<BoxType> {
    return if (featureToggle.isEnabled(FeatureToggle.BUYER_FLOW_FEATURE)) Page(
      data = BoxType.values().toList(),
    ) else Page(data = BoxType.values().toList().filter { it != BoxType.BUY })
  }
}
