package app.identification

import app.auth.ResponseHandler

/**
 * Every call creates a new ResponseHandler, so callers never share one.
 */
internal object ViewModelFactoryProvider : Function0<ResponseHandler> {
    override fun invoke(): ResponseHandler = ResponseHandler()
}
