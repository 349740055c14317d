package app.verify.camera

import androidx.lifecycle.MutableLiveData
import app.domain.AddDirectFileToCacheUseCase
import app.domain.GetConfigUseCase
import app.domain.SendLogUseCase
import com.google.gson.Gson
import com.ixrevan.sns.core.data.model.Applicant
import com.ixrevan.sns.core.data.model.DocumentType
import com.ixrevan.sns.core.data.model.IdentitySide
import repository.CommonRepository

/** The capture of one document of an applicant, or one side of an identity document. */
open class DocumentViewModel(
    val applicant: Applicant,
    val type: DocumentType,
    val identityType: String?,
    val side: IdentitySide?,
    addDirectFileToCacheUseCase: AddDirectFileToCacheUseCase,
    sendLogUseCase: SendLogUseCase,
    protected val getConfigUseCase: GetConfigUseCase,
    protected val gson: Gson,
    protected val commonRepository: CommonRepository,
) : PickerViewModel(addDirectFileToCacheUseCase, sendLogUseCase) {

    val isLoading = MutableLiveData(true)
    val isReady = MutableLiveData(false)
}
