/*
 * Holds a cross-sell component that shows a titled row of categories; only the text, border and
 * background colours may be absent.
 */
package com.norvino.beneficiary.torlero.model

import com.squareup.moshi.JsonClass

import app.torlero.components.CrossSellComponent

@JsonClass(generateAdapter = true)
data class CrossSellHorizontalCategoriesComponent(
  override val component: String,

  val textColor: TextColor?,

  val categories: List<Category>,

  val titleValue: String,

  val borderColor: BorderColor?,

  val backgroundColor: BackgroundColor?
) : CrossSellComponent()
