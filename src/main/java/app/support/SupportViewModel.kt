/*
 * View model for SupportFragment; it adds nothing beyond BaseViewModel.
 */
package app.support

import app.viewmodel.BaseViewModel

class SupportViewModel : BaseViewModel()
