package app.identification

import app.auth.AuthRepository

/**
 * Every call creates a new AuthRepository, so callers never share one.
 */
internal object AuthRepositoryProvider : Function0<AuthRepository> {
    override fun invoke(): AuthRepository = AuthRepository()
}
