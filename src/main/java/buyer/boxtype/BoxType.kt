package buyer.boxtype

// Buyer flow feature toggle must be on in order to have an option to buy boxes
enum class BoxType {
    BUY,
    BOOK
}
