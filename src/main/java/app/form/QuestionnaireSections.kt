/*
 * Reads and writes a questionnaire's sections: section maps whose "items" entry maps item ids to
 * maps holding a "value" string and a "values" list. Readers return null when an id is null or a
 * level is missing or mistyped. updateItem copies the touched levels into mutable maps and stores
 * the section back on the receiver.
 */
package app.form

// Walks the nested maps along the keys of path and returns the map stored under the last key.
@Suppress("UNCHECKED_CAST")
private fun Map<String, Any?>?.descend(path: String): Map<String, Any?>? {
    val keys = path.split(*charArrayOf())
    // A missing key or a non-map value makes the accumulator null, and that null then passes
    // through every later step.
    return (0 until keys.size - 1)
        .fold(this) { map, idx -> map?.get(keys[idx]) as? Map<String, Any?> }
        ?.get(keys.last()) as? Map<String, Any?>
}

fun Questionnaire.findSection(sectionId: String?): Map<String, Any?>? =
    sectionId?.let { sections.descend(it) }

fun Questionnaire.getItemValue(sectionId: String?, itemId: String?): String? =
    itemId?.let { item -> sectionId?.let { section -> sections.descend(section).descend("items").descend(item)?.get("value") as? String } }

@Suppress("UNCHECKED_CAST")
fun Questionnaire.getItemValues(sectionId: String?, itemId: String?): List<String>? =
    itemId?.let { item -> sectionId?.let { section -> sections.descend(section).descend("items").descend(item)?.get("values") as? List<String> } }

/**
 * A null itemId makes updateItem add the section with an empty items map.
 */
fun Questionnaire.ensureSection(sectionId: String?) =
    if (findSection(sectionId) == null) updateItem(sectionId, null, null) else this

@Suppress("UNCHECKED_CAST")
fun Questionnaire.updateItem(sectionId: String?, itemId: String?, value: Any?): Questionnaire {
    sectionId ?: return this
    val question = sections.descend(sectionId)?.toMutableMap() ?: HashMap()
    if (itemId != null) {
        val items = question.descend("items")?.toMutableMap() ?: HashMap()
        val existingItem = items.descend(itemId)?.toMutableMap() ?: HashMap()
        val newValue = existingItem["value"] as? String
        val newValues = existingItem["values"] as? List<String>
        // A String or null replaces "value" and a list or null replaces "values", so null clears
        // both, while a list argument leaves "value" unchanged.
        existingItem["value"] = if ((value == null || value is String) && newValue != value) value as String? else newValue
        existingItem["values"] = if ((value == null || value is List<*>) && newValues != value) value as List<String>? else newValues
        items[itemId] = existingItem
        question["items"] = items
    } else {
        // Without an item id, the section's items are reset to an empty map.
        question["items"] = LinkedHashMap<String, Any?>()
    }
    if (sections == null) {
        sections = LinkedHashMap()
    }
    sections?.put(sectionId, question)
    return this
}
