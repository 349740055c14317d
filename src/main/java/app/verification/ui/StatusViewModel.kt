/*
 * A status-screen view model that adds nothing to BaseViewModel beyond passing the repository.
 */
package app.verification.ui

import app.base.BaseViewModel
import repository.CommonRepository

internal class StatusViewModel(commonRepository: CommonRepository): BaseViewModel(commonRepository)
