package app.identification

import app.auth.AuthRepository

/**
 * Every call creates a new AuthRepository, so callers never share one.
 */
internal object ViewModelFactoryProvider : Function0<AuthRepository> {
    override fun invoke(): AuthRepository = AuthRepository()
}
