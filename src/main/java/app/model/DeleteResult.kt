/*
 * Holds an item id together with a list of image ids as a single value.
 */
package app.model

data class DeleteResult(
    val itemId: String,
    val imageIds: List<String>
)
