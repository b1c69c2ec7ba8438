/*
 * Defines the parameter keys used in analytics payloads, each constant holding its key in
 * parameterName. Most keys are dotted paths grouped by area, such as "beneficiary.", "user.",
 * "retail_assistant.", "search.", "product.", "order." and "summary.". A few keys have no prefix:
 * the block at the top, the utm_ keys and two camelCase keys. Code that refers to a constant keeps
 * compiling if its key string changes, so a change to a string is only visible in the reported
 * data.
 */
package app.analytics

enum class AnalyticsParameter(val parameterName: String) {
    COUNTRY("country"),
    LANGUAGE("language"),
    /**
     * The constant name and its key differ: SCAN_ERROR is reported under the bare key "reason".
     * The code-entry and login failure reasons below use full dotted keys instead.
     */
    SCAN_ERROR("reason"),
    VOUCHER_CODE("code"),
    BOX_ID("box_id"),
    EXPERIENCE_ID("experience_id"),
    FILTER_OPTION("search_filter"),
    SOURCE("source"),
    TITLE("title"),
    MESSAGE("message"),
    ACTION("action"),
    /**
     * This is the flat camelCase key "partnerId". PARTNER_CALL_PARTNER_ID reports
     * "partner.call.partner_id", so the same id lands under different keys depending on which
     * constant is used.
     */
    PARTNER_ID("partnerId"),

    // Code Entry attempt
    CODE_ENTRY_ATTEMPT("beneficiary.code.manual_entry.attempt.code"),

    // Code Entry completed
    CODE_ENTRY_COMPLETED_BOX_ID("beneficiary.code.manual_entry.success.box_id"),
    /**
     * The success group carries both box id and code, while the attempt group above carries only
     * the code. AnalyticsAction also has a constant named CODE_ENTRY_ATTEMPT with a different
     * string, so the enum type decides which one is meant.
     */
    CODE_ENTRY_COMPLETED_VOUCHER_CODE("beneficiary.code.manual_entry.success.code"),

    // Code Entry failed
    CODE_ENTRY_FAILED_REASON("beneficiary.code.manual_entry.failure.reason"),
    CODE_ENTRY_FAILED_VOUCHER_CODE("beneficiary.code.manual_entry.failure.code"),

    // Event
    EVENT_CATEGORY("event.category"),
    EVENT_ACTION("event.action"),
    EVENT_LABEL("event.label"),
    /**
     * Only this event key uses an underscore in its last segment, "trigger_event". The other three
     * are single words.
     */
    EVENT_TRIGGER("event.trigger_event"),

    // Product Box
    PRODUCT_BOX_ID("product.box.id"),
    PRODUCT_BOX_CODE("product.box.code"),

    // Filter
    FILTER_CLICKED("search.filter.applied"),

    // Page
    PAGE_TITLE("page.title"),
    /**
     * PAGE_TITLE and PAGE_NAME are separate keys under "page.", so filling one leaves the other
     * unset.
     */
    PAGE_NAME("page.name"),

    // Product Box Code failure
    PRODUCT_BOX_CODE_FAILED_REASON("product.box.code.failure.reason"),

    // User Login Completed
    LOGIN_COMPLETED_USER_ID("user.login.success.user_id"),

    // User Login Failed
    LOGIN_FAILED_REASON("user.login.failure.reason"),

    // User Logout Completed
    LOGOUT_COMPLETED_USER_ID("user.logout.success.user_id"),

    // User Terms
    USER_TERMS_ACCEPT("user.terms.acceptTerms"),
    USER_SHARE_PERSONAL_INFO("user.terms.sharePersonalInfo"),

    // User New Account
    NEW_ACCOUNT_SUCCESS_USER_ID("user.register.success.user_id"),
    NEW_ACCOUNT_FAILED_REASON("user.register.failure.reason"),

    // Partner Call
    PARTNER_CALL_BOX_ID("partner.call.box_id"),
    PARTNER_CALL_PARTNER_ID("partner.call.partner_id"),

    // Retail Assistant
    RETAIL_ASSISTANT_URN("retail_assistant.urn"),
    RETAIL_ASSISTANT_EVENT_TRIGGERED_AUTOMATICALLY("retail_assistant.event_triggered_automatically"),

    // Retail Assistant - Box Code Scan failure
    RETAIL_ASS_BOX_SCAN_FAILED_URN("retail_assistant.code.scan.failure.urn"),
    RETAIL_ASS_BOX_SCAN_FAILED_CODE("retail_assistant.code.scan.failure.code"),

    // Retail Assistant - Box Code Scan success
    RETAIL_ASS_BOX_SCAN_SUCCESS_URN("retail_assistant.code.scan.success.urn"),
    RETAIL_ASS_BOX_SCAN_SUCCESS_VOUCHER_CODE("retail_assistant.code.scan.success.code"),

    // Retail Assistant - Login
    RETAIL_ASS_LOGIN_URN("retail_assistant.login.urn"),
    /**
     * These three login keys are leaves with no sub-field. The retail assistant code-entry groups
     * below append ".urn" and ".code" for each outcome.
     */
    RETAIL_ASS_LOGIN_ATTEMPT("retail_assistant.login.attempt"),
    RETAIL_ASS_LOGIN_SUCCESS("retail_assistant.login.success"),
    RETAIL_ASS_LOGIN_FAILED("retail_assistant.login.failure"),

    // Retail Assistant - Code Entry attempt
    RETAIL_ASS_CODE_ENTRY_ATTEMPT_URN("retail_assistant.code.manual_entry.attempt.urn"),
    RETAIL_ASS_CODE_ENTRY_ATTEMPT_CODE("retail_assistant.code.manual_entry.attempt.code"),

    // Retail Assistant - Code Entry failed
    RETAIL_ASS_CODE_ENTRY_FAILED_URN("retail_assistant.code.manual_entry.failure.urn"),
    RETAIL_ASS_CODE_ENTRY_FAILED_CODE("retail_assistant.code.manual_entry.failure.code"),

    // Retail Assistant - Code Entry success
    RETAIL_ASS_CODE_ENTRY_SUCCESS_URN("retail_assistant.code.manual_entry.success.urn"),
    RETAIL_ASS_CODE_ENTRY_SUCCESS_CODE("retail_assistant.code.manual_entry.success.code"),

    // Search
    SEARCH_TERM("search.search_term"),
    SEARCH_TYPE("search.type"),
    SEARCH_REGION("search.region_term"),
    SEARCH_DATE("search.date_term"),

    // Auto_complete
    SEARCH_AUTO_COMPLETE("search.autocomplete"),
    SEARCH_NON_AUTO_COMPLETE("search.non.autocomplete"),

    // Search Events
    SEARCH_CLICK("search.click"),
    SEARCH_LIST("search.search_list"),
    SEARCH_KEYWORD("search.search_keyword"),
    SEARCH_ELEMENT("search.search_element"),

    // Getting Started Screen
    GET_STARTED_LANGUAGE("app.language"),
    GET_STARTED_COUNTRY("app.country"),

    // App properties
    APP_ENVIRONMENT("app.environment"),
    APP_ID("app.id"),

    APP_REPORTING_AREA("app.reporting_area"),

    REVIEWS_SOURCE("reviews.list.reviewsSource"),
    REVIEWS_LIST_SORT_TYPE("reviews.list.reviewsListSortType"),
    REVIEWS_TOTAL_OF_SCROLLED_ITEMS("reviews.list.reviewsTotalOfScrolledItems"),
    REVIEWS_LIST_SCROLLED_PROGRESSION("reviews.list.reviewsListScrolledProgression"),
    PRODUCT_ACTIVITY_ID("product.activity.id"),
    PRODUCT_ARRIVAL_DATE("product.activity.arrivalDate"),
    PRODUCT_EXPIRATION_DATE("product.activity.expirationDate"),
    PRODUCT_DATE_AVAILABILITY("product.activity.dateAvailability"),
    PRODUCT_BOOKING_STATUS("product.activity.bookingStatus"),
    PRODUCT_BOOKING_FAILURE_CODE("product.activity.failure.code"),
    PRODUCT_BOOKING_FAILURE_REASON("product.activity.failure.reason"),
    PRODUCT_EXPERIENCE_ID("product.experience.id"),
    PRODUCT_CHECKOUT_DATE("product.activity.checkoutDate"),
    PRODUCT_INCLUDED_NIGHTS("product.activity.includedNights"),
    /**
     * The reported key ends in "melveTo", which does not contain the words in the constant name.
     * When matching reported data, search by this string rather than by EXTRA_NIGHTS.
     */
    PRODUCT_EXTRA_NIGHTS("product.activity.melveTo"),
    /**
     * This key extends "product.activity.melveTo" with ".priceRange", so both can appear in
     * one payload.
     */
    PRODUCT_EXTRA_NIGHTS_PRICE_RANGE("product.activity.melveTo.priceRange"),
    PRODUCT_PRICE("product.price"),
    PRODUCT_PAYMENT_METHOD("product.payment.method"),
    PRODUCT_ACTIVITY_FAVOURITES("product.activity.favourites"),
    PRODUCT_ACTIVITY_SELECTED_LOCATION("product.activity.selectedLocation"),
    PRODUCT_ACTIVITY_SELECTED_DATE("product.activity.selectedDate"),
    PRODUCT_BOOKING_TYPE("product.activity.bookingType"),
    PRODUCT_ACTIVITY_SBX_PLUS_BOX_ID("product.activity.SBXPlus.box.id"),
    /**
     * The key is "product.activity.includedSBXPlus", which sits directly under
     * "product.activity.". Its two neighbours nest under "product.activity.SBXPlus.", so the three
     * do not share one path.
     */
    PRODUCT_ACTIVITY_SBX_PLUS_INCLUDED_NIGHTS("product.activity.includedSBXPlus"),
    PRODUCT_ACTIVITY_SBX_PLUS_PRICE_RANGE("product.activity.SBXPlus.priceRange"),
    NOTIFICATION_TYPE("notification.type"),
    NOTIFICATION_STATUS("notification.system.status"),
    /**
     * The four utm_ keys have no prefix, unlike NOTIFICATION_TYPE and NOTIFICATION_STATUS above,
     * which start with "notification.".
     */
    NOTIFICATION_TRAFFIC_UTM_SOURCE("utm_source"),
    NOTIFICATION_TRAFFIC_UTM_MEDIUM("utm_medium"),
    NOTIFICATION_TRAFFIC_UTM_CAMPAIGN("utm_campaign"),
    NOTIFICATION_TRAFFIC_UTM_CONTENT("utm_content"),
    HUB_IDENTIFIER("hubIdentifier"),
    PRODUCT_LIST_FILTERS("productListFilters"),

    ORDER_ID("order.id"),
    ORDER_VALUE("order.value"),
    ORDER_TYPE("order.type"),
    ORDER_PAYMENT("order.payment"),
    /**
     * "order.customerid" is all lower case, while other multi-word leaves such as
     * "product.activity.bookingType" use camelCase. Match it exactly.
     */
    ORDER_CUSTOMER_ID("order.customerid"),

    PAYMENT_SERVICE_NAME("payment.service.name"),

    /**
     * The "summary.payment." group is separate from PAYMENT_SERVICE_NAME under "payment." and
     * ORDER_PAYMENT under "order.".
     */
    SUMMARY_PAYMENT_PRICE("summary.payment.price"),
    SUMMARY_PAYMENT_CURRENCY("summary.payment.currency"),
    SUMMARY_PAYMENT_ID("summary.payment.id")
}
