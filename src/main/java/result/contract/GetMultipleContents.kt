package result.contract

import android.content.Intent
import android.net.Uri

/**
 * Contract producing multiple content [Uri]s.
 */
internal abstract class GetMultipleContents() : ResultContract<String, List<Uri?>>() {

    companion object {
        /**
         * A helper method to parse multiple Uris from the intent data and its [ClipData].
         */
        fun extractUris(intent: Intent): List<Uri?> {
            // A linked set keeps first-seen order and drops a Uri given both as data and in the
            // clip data.
            val resultSet = LinkedHashSet<Uri?>()
            intent.data?.let {
                resultSet.add(it)
            }
            val clip = intent.clipData
            return when {
                clip == null && resultSet.isEmpty() -> emptyList()
                clip == null -> resultSet.toList()
                else -> resultSet.apply {
                    for (i in 0 until clip.itemCount) {
                        // Clip items without a Uri are skipped.
                        clip.getItemAt(i)?.uri?.let {
                            add(it)
                        }
                    }
                }.toList()
            }
        }
    }
}
