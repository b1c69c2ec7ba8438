package app.di8

import analytics.AnalyticsTracker
import app.analytics.adobe.BookingRepository
import app.context.ContextRepository
import app.lifecycle.SessionListener
import com.norvino.beneficiary.data.analytics.AnalyticsServiceImpl
import org.koin.dsl.module

val analyticsService = module {
    // Bound as SessionListener, so consumers get the aggregate, not one tracker.
    single<SessionListener> {
        // Events fan out to these three trackers; each must be registered elsewhere as its own
        // type.
        AnalyticsServiceImpl(
            listOf<SessionListener>(get<BookingRepository>(), get<ContextRepository>(), get<AnalyticsTracker>())
        )
    }
}
