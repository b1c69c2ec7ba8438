package app.analytics4

import org.koin.core.module.Module
import org.koin.dsl.module

public object AnalyticsModule {
  /**
   * A single shared tracker, so initialize and tracking state live in one instance.
   */
  public val koinModule: Module = module {
    single { AnalyticsTracker() }
  }

  public fun getModule(): Module = koinModule
}
