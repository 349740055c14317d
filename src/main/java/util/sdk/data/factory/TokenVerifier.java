package util.sdk.data.factory;

import common.Result;

/** Checks that an access token belongs to the card token it was issued for. */
public final class TokenVerifier {
    public static final TokenVerifier verifier = new TokenVerifier();

    public Result<Boolean> verify(String token, String accessToken) {
        if (token == null || accessToken == null) {
            return Result.failure(null, 1, "no token", null);
        }
        int dot = token.indexOf('.');
        String cardPart = dot < 0 ? token : token.substring(0, dot);
        return Result.success(accessToken.startsWith(cardPart));
    }
}
