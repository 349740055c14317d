/*
 * Supplies the capture-screen ViewModel for a selfie taken together with a document. It forwards
 * the applicant, document type, use cases, Gson and repository to BaseCaptureViewModel unchanged
 * and only overrides how the picker labels are built.
 */
package selfie

import android.content.Context
import camera.BaseCaptureViewModel
import camera.CaptureResources
import app.verify.camera.CaptureViewModel.Labels
import com.google.gson.Gson
import com.ixrevan.sns.core.data.model.Applicant
import com.ixrevan.sns.core.data.model.DocumentType
import repository.CommonRepository
import app.domain.AddDirectFileToCacheUseCase
import app.domain.GetConfigUseCase
import app.domain.SendLogUseCase
import app.imageutil.string
import logging.Logger

internal class SelfieWithDocumentStep(
    applicant: Applicant,
    type: DocumentType,
    addDirectFileToCacheUseCase: AddDirectFileToCacheUseCase,
    sendLogUseCase: SendLogUseCase,
    getConfigUseCase: GetConfigUseCase,
    gson: Gson,
    commonRepository: CommonRepository
) : BaseCaptureViewModel(
    applicant,
    type,
    addDirectFileToCacheUseCase = addDirectFileToCacheUseCase,
    sendLogUseCase = sendLogUseCase,
    getConfigUseCase = getConfigUseCase,
    gson = gson,
    commonRepository = commonRepository
) {

    /**
     * Logs that the picker is being built, then resolves the title, description and button text
     * from CaptureResources through the given context, so the labels follow that context's
     * resources. They are returned in the Standard label variant.
     */
    override fun buildPickerConfig(context: Context): Labels {
        Logger.log("Selfie With Document Picker")

        val description = context.string(CaptureResources.DESCRIPTION)

        return Labels.Standard(
            title = context.string(CaptureResources.TITLE),
            description = description,
            button = context.string(CaptureResources.BUTTON)
        )
    }
}
