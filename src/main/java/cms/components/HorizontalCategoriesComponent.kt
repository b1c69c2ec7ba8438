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
   * Needs a non-null color string that Color.parseColor accepts; otherwise parseColor throws.
   */
  fun getBackgroundColor(): Long {
    return colorToLong(Color.parseColor(backgroundColor))
  }

  /**
   * Same precondition as the background color: a non-null string that Color.parseColor accepts.
   */
  fun getBorderColor(): Long {
    return colorToLong(Color.parseColor(borderColor))
  }

  fun getCategories(): List<Category> {
    return categories
  }

  fun getTitleValue(): String {
    return titleValue
  }
}
