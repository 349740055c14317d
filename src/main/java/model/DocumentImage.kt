package model

import com.ixrevan.sns.core.data.model.IdentitySide
import java.io.File

/**
 * A captured or picked image of a document waiting for upload.
 */
data class DocumentImage(
    val file: File,
    val idDocSetType: String?,
    val side: IdentitySide?,
)
