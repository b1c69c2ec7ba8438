package cms.components

import android.graphics.Color
import app.graphics.colorToLong

data class HorizontalCategoriesComponent(
    private val titleValue: String,
    private val textColor: String?,
    private val borderColor: String?,
    private val backgroundColor: String?,
    private val categories: List<Category>
) {
  /**
   * A missing color, or one that Color.parseColor does not accept, reads as transparent (0).
   */
  fun getBackgroundColor(): Long {
    return colorOrTransparent(backgroundColor)
  }

  /**
   * Same as the background color: a missing or unparseable color reads as transparent (0).
   */
  fun getBorderColor(): Long {
    return colorOrTransparent(borderColor)
  }

  private fun colorOrTransparent(color: String?): Long =
    color?.let { runCatching { colorToLong(Color.parseColor(it)) }.getOrNull() } ?: 0L

  fun getCategories(): List<Category> {
    return categories
  }

  fun getTitleValue(): String {
    return titleValue
  }
}
