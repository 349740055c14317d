package util.auth;

import auth.AuthMethod;

/**
 * Базовый интерфейс для создания объектов аутентификации.
 *
 */
public interface CredentialFactory {
    /**
     * Возвращает объект для заданного способа аутентификации.
     * @param method способ аутентификации
     * @param args аргументы для создаваемого объекта
     * @return созданный объект
     */
    Object create(AuthMethod method, Object... args);
}
