package buyboxevent

/**
 * One-shot events of the buy-a-box web view screen.
 */
sealed class BuyBoxEvent {

    /** The user asked to leave the web view. */
    object GoBackEvent : BuyBoxEvent()
}
