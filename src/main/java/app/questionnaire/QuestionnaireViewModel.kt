package app.questionnaire

import android.content.Context
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.form.Questionnaire
import app.form.QuestionnaireSubmit
import app.viewmodel.Event
import com.ixrevan.sns.core.data.model.DocumentType
import com.ixrevan.sns.core.data.model.remote.RemoteIdDoc
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import services.ServiceLocator
import usecase.RequestQuestionnaireUseCase
import usecase.SubmitQuestionnaireUseCase

/**
 * Loads the applicant's questionnaire with the answers given so far, uploads attached files and
 * submits the answers.
 */
class QuestionnaireViewModel(private val serviceLocator: ServiceLocator) : BaseViewModel(serviceLocator.commonRepository) {

    val questionnaire = MutableLiveData<RequestQuestionnaireUseCase.QuestionnaireInfo>()
    val uploaded = MutableLiveData<Event<Pair<String, List<RemoteIdDoc>>>>()
    val submitted = MutableLiveData<Event<Any>>()

    fun load() {
        viewModelScope.launch {
            mutableLoading.value = true
            RequestQuestionnaireUseCase(serviceLocator).invoke()
                .onSuccess { questionnaire.value = it }
                .onFailure { mutableError.value = Event(it as? Exception ?: Exception(it)) }
            mutableLoading.value = false
        }
    }

    /** The answers kept for this questionnaire, or an empty set of answers. */
    fun answers(info: RequestQuestionnaireUseCase.QuestionnaireInfo): Questionnaire =
        info.questionnaireSubmitModel?.questionnaires?.firstOrNull { it.id == info.questionnaireResponse.id }
            ?: Questionnaire(info.questionnaireResponse.id, LinkedHashMap())

    fun upload(context: Context, itemId: String, uris: List<Uri>) {
        viewModelScope.launch {
            mutableLoading.value = true
            try {
                val docs = uris.map { uri ->
                    val file = withContext(Dispatchers.IO) { copyToCache(context, uri) }
                    serviceLocator.applicantRepository.uploadFile(
                        serviceLocator.settingsRepository.getApplicantId(), "", file, DocumentType.QUESTIONNAIRE,
                        idDocSetType = DocumentType(DocumentType.QUESTIONNAIRE)
                    )
                }
                uploaded.value = Event(itemId to docs)
            } catch (e: Exception) {
                mutableError.value = Event(e)
            }
            mutableLoading.value = false
        }
    }

    fun submit(answers: Questionnaire) {
        val info = questionnaire.value ?: return
        val others = info.questionnaireSubmitModel?.questionnaires.orEmpty().filter { it.id != answers.id }
        viewModelScope.launch {
            mutableLoading.value = true
            SubmitQuestionnaireUseCase(serviceLocator.applicantRepository)
                .invoke(QuestionnaireSubmit(serviceLocator.settingsRepository.getApplicantId(), others + answers))
                .onSuccess { submitted.value = Event(it) }
                .onFailure { mutableError.value = Event(it as? Exception ?: Exception(it)) }
            mutableLoading.value = false
        }
    }

    private fun copyToCache(context: Context, uri: Uri): File {
        val name = uri.lastPathSegment?.substringAfterLast('/')?.takeIf { it.isNotBlank() } ?: "attachment"
        val file = File(context.cacheDir, "questionnaire_${System.currentTimeMillis()}_$name")
        context.contentResolver.openInputStream(uri).use { input ->
            requireNotNull(input) { "Cannot read $uri" }
            file.outputStream().use { input.copyTo(it) }
        }
        return file
    }
}
