package util.sdk.data.factory;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import common.Result;

/** The wallet's enrolled cards: each card's token, and the access token the token holds after its '.'. */
public final class CardService {
    private static final Map<String, String> cards = new ConcurrentHashMap<>();

    private CardService() {
    }

    public static void putCard(String cardId, String token) {
        cards.put(cardId, token);
    }

    /** Fails with 2001 for an empty id and 1011 for a card that is not enrolled. */
    public static Result<String> fetchCard(String cardId) {
        if (cardId == null || cardId.isEmpty()) {
            return Result.failure(null, 2001, cardId, null);
        }
        String token = cards.get(cardId);
        return token == null ? Result.<String>failure(null, 1011, cardId, null) : Result.success(token);
    }

    public static String parseToken(String token) {
        int dot = token.indexOf('.');
        return dot < 0 ? null : token.substring(dot + 1);
    }
}
