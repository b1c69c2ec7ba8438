/*
 * Names the screens reported to analytics, each constant holding its reported name in
 * analyticsDesignation. Two styles of name coexist: colon paths such as
 * "MyVouchers:ActivityDetail:CustomerData" and joined names such as "ShopActivityDetail". Several
 * screens exist once in each style. Reported names are not all distinct, so mapping a string back
 * to a constant can match more than one constant.
 */
package app.analytics

enum class AnalyticsScreen(val analyticsDesignation: String) {
    REGISTER_AND_BOOK("Info:RegisterBook"),
    STAY_UPDATED("Info:StayUpdated"),
    REGISTER_BOX_SCAN("RegisterBox:Scan"),
    HOME_MORE("More:Home"),
    /**
     * HOME_SHOP reports "Shop:Home" and SHOP_HOME reports "ShopHome". These are different strings,
     * so choosing one or the other changes the reported screen.
     */
    HOME_SHOP("Shop:Home"),
    HOME_SHOP_ERROR("Shop:Error"),
    SETTINGS_CHANGE_LANGUAGE("Settings:ChangeLanguage"),
    /**
     * Three "MyVouchers" names differ by depth: LANDING_PAGE is "MyVouchers:Search:Home",
     * ACTIVITIES_LIST is "MyVouchers:Search", and VOUCHERS near the end is "MyVouchers:Home".
     */
    LANDING_PAGE("MyVouchers:Search:Home"),
    PROMO_BANNER("MyVouchers:Search:PromoBanner"),

    // ACTIVITY BOOKING SCREENS
    ACTIVITIES_LIST("MyVouchers:Search"),
    ACTIVITY_DETAILS("MyVouchers:ActivityDetail"),
    BOOKING_CUSTOMER_INFO("MyVouchers:ActivityDetail:CustomerData"),
    BOOKING_PRICE_BREAKDOWN("MyVouchers:ActivityDetail:PriceBreakDown"),
    BOOKING_CONFIRMATION("MyVouchers:BookingUpsellPersonalForm"),

    // SHOP SCREENS
    BUYER_SEARCH("Shop:Search"),
    BUYER_SHOP_STAYS("Shop:Stays"),
    BUYER_SHOP_BLACK_FRIDAY_SALES("Shop:BlackFridaySales"),
    BUYER_SHOP_CHRISTMAS_GIFTS("Shop:ChristmasGifts"),
    BUYER_SHOP_INCLUDED_EXPERIENCES("Shop:IncludedExperiences"),
    BUYER_SHOP_MAP("Shop:Map"),
    BUYER_SHOP_POPULAR_GIFTS("Shop:PopularGifts"),
    BUYER_SHOP_ACTIVITY_DETAILS("Shop:ActivityDetail"),
    BUYER_SHOP_SHIPPING_METHODS("Shop:SendMethod"),
    BUYER_SHOP_PAYMENT_METHODS("Shop:PaymentMethod"),
    BUYER_SHOP_CUSTOMER_DETAILS("Shop:CustomerDetails"),
    BUYER_SHOP_SHIPPING_COSTS("Shop:ShippingCosts"),
    BUYER_SHOP_ORDER_SUMMARY("Shop:OrderSummary"),
    BUYER_SHOP_REVIEW_PAY("Shop:ReviewPay"),
    BUYER_SHOP_ORDER_CONFIRMED("Shop:OrderConfirmed"),

    // ONBOARDING SCREENS
    ONBOARDING_LOCATION_SELECTION("OnboardingLocationSelection"),

    /**
     * ACTIVITY_DETAIL reports "ActivityDetail", while ACTIVITY_DETAILS reports
     * "MyVouchers:ActivityDetail". One letter in the constant name selects a different reported
     * screen.
     */
    ACTIVITY_DETAIL("ActivityDetail"),
    ACTIVITY_BOOKING_PERSONAL("BookingGuestForm"),
    ACTIVITY_BOOKING_REVIEW("BookingReviewDetails"),
    ACTIVITY_MAP("BoxActivityMap"),
    BOX_ADDED_SUCCESS("BoxAddedSuccess"),
    /**
     * BOX_DETAILS uses a colon path, while the other BOX_ constants around it report joined names.
     */
    BOX_DETAILS("MyVouchers:BoxDetails"),
    BOX_MAP("BoxMap"),
    BOX_OPTIONS("BoxOptions"),
    BOX_PASS("BoxPass"),

    // VOUCHERS SCREENS
    VOUCHER_AUTO_INPUT("RegisterBoxScanner"),
    VOUCHER_CONFIRMATION_INPUT("RegisterBoxConfirmation"),
    VOUCHER_MANUAL_INPUT("RegisterBoxManual"),

    // RETAIL ASSISTANT
    RETAIL_LOGIN("RetailAssistantLogin"),

    // SEARCH
    SEARCH("Search"),
    SHOP_SEARCH("Shop:Search"),
    REFINE_SEARCH("RefineSearch"),

    FAVOURITES("Favourites"),
    LANDING("VoucherLandingPage"),

    HOMEPAGE("Home"),
    SETTINGS("Settings"),

    // CREATE ACCOUNT SCREENS
    LOGIN("Login"),
    REGISTER_BENEFICIARY("CreateAccount"),

    // GET STARTED SECTION
    SPLASH("SplashScreen"),
    CHOOSE_LANGUAGE("ChooseLanguageScreen"),

    // SELF REDEEM
    SELF_REDEEM_LIST("SelfRedeemActivityList"),
    SELF_REDEEM_PAGER("SelfRedeemExperiences"),
    SELF_REDEEM_CONFIRMATION("SelfRedeemConfirmation"),
    SELF_REDEEM_MAP("SelfRedeemMap"),

    // Upcoming experience details
    UPCOMING_DETAILS("UpcomingExperiencesDetail"),

    //Reviews
    OVERALL_RATINGS("ReviewsList"),

    //Upsell
    UPSELL_ACTIVITY_DETAILS("UpsellActivityDetails"),
    UPSELL_BILLING_DETAILS("BookingUpsellBillingForm"),
    UPSELL_PAYMENT_DETAILS("BookingUpsellPaymentMethod"),
    /**
     * The reported name "BookingSyneVanDetails" does not contain the words in the constant name,
     * while the upsell names on either side start with "BookingUpsell".
     */
    UPSELL_REVIEW_DETAILS("BookingSyneVanDetails"),
    /**
     * The constant is named UPSELL_SUCCESS but the name it reports is
     * "BookingSyneVanSummary".
     */
    UPSELL_SUCCESS("BookingSyneVanSummary"),
    UPSELL_PAYMENT_WEBVIEW("BookingUpsellPayment"),
    /**
     * BOX_DETAILS_BEFORE reports "OnboardingRegisterOrLogin" and REGISTER_BOX_LOGIN reports
     * "OnboardingAddBox". Go by these strings, not by the constant names.
     */
    BOX_DETAILS_BEFORE("OnboardingRegisterOrLogin"),
    BOARDING_LOGIN("OnboardingLogin"),
    REGISTER_BOX_LOGIN("OnboardingAddBox"),

    BUY_GIFTS("Info:BuyGifts"),

    SHOP_HOME("ShopHome"),
    SHOP_ERROR("ShopError"),
    HUB_PAGE("HubPage"),
    SHOP_INCLUDED_EXPERIENCES("ShopIncludedExperiences"),
    LIST_OF_PRODUCTS("ListOfProducts"),
    SHOP_ACTIVITY_DETAIL("ShopActivityDetail"),
    SHOP_CUSTOMER_DETAILS("ShopCustomerDetails"),
    SHOP_SEND_METHOD("ShopSendMethod"),
    SHOP_SHIPPING_COSTS("ShopShippingCosts"),
    SHOP_PAYMENT_METHOD("ShopPaymentMethod"),
    SHOP_ORDER_SUMMARY("ShopOrderSummary"),
    SHOP_ORDER_CONFIRMED("ShopOrderConfirmed"),

    REGISTER_BOX("RegisterBox"),
    VOUCHERS("MyVouchers:Home"),

    WISHLIST("BoxWishlist")
}
