package review

/**
 * One review as shown in a list: its rating, formatted date, author and comment.
 */
data class Review2(
    val rating: Float,
    val date: String,
    val author: String,
    val comment: String
)
