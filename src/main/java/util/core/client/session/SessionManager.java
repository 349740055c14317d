package util.core.client.session;

import auth.AuthMethod;

/** The client session's chosen verification method. */
public final class SessionManager {
    public static final SessionManager instance = new SessionManager();
    private AuthMethod authMethod;

    public AuthMethod getAuthMethod() {
        return authMethod;
    }

    public void setAuthMethod(AuthMethod authMethod) {
        this.authMethod = authMethod;
    }
}
