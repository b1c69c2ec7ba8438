/*
 * Holds one dismissible banner's texts, colour strings, two boolean flags and a numeric dismiss
 * duration as an immutable value.
 */
package app.cms.config

data class DismissibleBanner(
  val id: Long,
  val title: String,
  val description: String,
  val action: String,
  val titleTextColor: String,
  val descriptionTextColor: String,
  val actionColor: String,
  val backgroundColor: String,
  val borderColor: String,
  val showAction: Boolean,
  val disabled: Boolean,
  val dismissDuration: Long,
)
