/*
 * Holds an image URL, with its width and height kept as strings rather than numbers.
 */
package app.cms.config

data class ImageCMSConfig(
  val url: String,
  val width: String,
  val height: String
)
