/*
 * Requests verification codes and checks them against a verification id, each in its own coroutine
 * on the view model's scope. Every outcome goes to one of two LiveData per operation, one for the
 * response and one for the exception, so observers tell success from failure by which one fires.
 */
package app.verification.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.form.RequestCodeResponse
import repository.CommonRepository
import either.Either
import kotlinx.coroutines.launch
import usecase.CheckCodeUseCase
import usecase.RequestCodeUseCase

class CheckVerificationCodeViewModel(
        commonRepository: CommonRepository,
        val checkCodeUseCase: CheckCodeUseCase,
        val requestCodeUseCase: RequestCodeUseCase
) : BaseViewModel(commonRepository) {

    val codeLiveData = MutableLiveData<String>()

    val checkErrorLiveData = MutableLiveData<Exception>()

    val verificationLiveData = MutableLiveData<RequestCodeResponse>()

    val requestErrorLiveData = MutableLiveData<Exception>()

    val requestResultLiveData = MutableLiveData<RequestCodeResponse>()

    lateinit var verificationRequest: RequestCodeResponse

    /**
     * A failure is posted to requestErrorLiveData and a success to requestResultLiveData, and
     * nothing is emitted until the use case returns.
     */
    fun sendVerification(identifierType: String, identifier: String) {
        viewModelScope.launch {
            val result = requestCodeUseCase.run(RequestCodeUseCase.Params(identifierType, identifier))
            if (result is Either.Left) {
                requestErrorLiveData.value = result.value
            } else {
                // Any result that is not Left is treated as Right. Setting value directly works
                // here because viewModelScope runs on the main dispatcher.
                requestResultLiveData.value = (result as Either.Right).value
            }
        }

    }

    /**
     * Follows the same path as sendVerification but feeds checkErrorLiveData and
     * verificationLiveData, so a failed check never reaches the request observers.
     */
    fun checkCode(verificationId: String, code: String) {
        viewModelScope.launch {
            val result = checkCodeUseCase.run(CheckCodeUseCase.Params(verificationId, code))
            if (result is Either.Left) {
                checkErrorLiveData.value = result.value
            } else {
                verificationLiveData.value = (result as Either.Right).value
            }
        }
    }

}
