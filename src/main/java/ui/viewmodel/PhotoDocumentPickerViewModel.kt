/*
 * A DocumentViewModel subclass that passes every constructor argument straight to its parent and,
 * on creation, marks itself as not loading and ready without waiting for any work. It also logs
 * its creation and the first entry that applicant.metasFor returns for the document type.
 */
package ui.viewmodel

import com.google.gson.Gson
import com.ixrevan.sns.core.data.model.Applicant
import com.ixrevan.sns.core.data.model.DocumentType
import com.ixrevan.sns.core.data.model.IdentitySide
import app.domain.AddDirectFileToCacheUseCase
import app.domain.GetConfigUseCase
import app.domain.SendLogUseCase
import app.verify.camera.DocumentViewModel
import logging.Logger
import repository.CommonRepository

class PhotoDocumentPickerViewModel(
    applicant: Applicant,
    type: DocumentType,
    identityType: String?,
    side: IdentitySide?,
    addDirectFileToCacheUseCase: AddDirectFileToCacheUseCase,
    sendLogUseCase: SendLogUseCase,
    getConfigUseCase: GetConfigUseCase,
    gson: Gson,
    commonRepository: CommonRepository
) : DocumentViewModel(
    applicant,
    type,
    identityType,
    side,
    addDirectFileToCacheUseCase,
    sendLogUseCase,
    getConfigUseCase,
    gson,
    commonRepository
) {

    init {
        Logger.info("Photo document picker is created")

        // firstOrNull gives null when metasFor returns no entries, so the debug line then logs
        // null.
        val id = applicant.metasFor(type).firstOrNull()
        isLoading.value = false
        isReady.value = true

        Logger.debug("SDK is using - $id")
    }
}
