package app.analytics4

import org.koin.core.module.Module
import org.koin.dsl.binds
import org.koin.dsl.module
import app.analytics.receivers.EventReceiver
import app.analytics3.AnalyticsEventHandler
import app.payments.PaymentRepository

public object AnalyticsModule {
  /**
   * A single shared tracker, so initialize and tracking state live in one instance; screens ask
   * for it as the event handler, the web-view bridge (PaymentRepository) or the event receiver.
   */
  public val koinModule: Module = module {
    single { AnalyticsTracker() } binds arrayOf(AnalyticsEventHandler::class, PaymentRepository::class, EventReceiver::class)
  }

  public fun getModule(): Module = koinModule
}
