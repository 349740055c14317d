// Stand-in for the payment SDK's digitalized cards (d_2), their status (i_2) and the card store.
package k2

import payment.TokenDetails

enum class CardState { ACTIVE, SUSPENDED, RETIRED }

class i_2(val numberOfPaymentsLeft: Int, val expiryDate: String, val state: CardState) {
    fun needsReplenishment(): Boolean = state == CardState.ACTIVE && numberOfPaymentsLeft <= CardStore.REPLENISH_THRESHOLD
}

class d_2(
    val tokenizedCardID: String,
    val digitalizedCardID: String,
    val productId: String,
    val tokenDetails: TokenDetails,
    internal var paymentsLeft: Int,
    private val expiryDate: String,
) {
    internal var state = CardState.ACTIVE

    val cardStatus: i_2 get() = i_2(paymentsLeft, expiryDate, state)
    val isDefault: Boolean get() = CardStore.defaultCardId == tokenizedCardID
}

/** The cards provisioned to this wallet; payments use up a card's keys, replenishment renews them. */
object CardStore {
    const val REPLENISH_THRESHOLD = 2
    const val PAYMENTS_PER_REPLENISHMENT = 10

    private val cards = LinkedHashMap<String, d_2>()
    var defaultCardId: String? = null
        private set

    /** A fresh install: no cards. */
    fun clear() {
        cards.clear()
        defaultCardId = null
    }

    fun allCards(): List<d_2> = cards.values.toList()

    fun find(tokenizedCardId: String): d_2? = cards[tokenizedCardId]

    fun add(card: d_2) {
        cards[card.tokenizedCardID] = card
        if (defaultCardId == null) defaultCardId = card.tokenizedCardID
    }

    fun remove(tokenizedCardId: String) {
        cards.remove(tokenizedCardId)
        if (defaultCardId == tokenizedCardId) defaultCardId = cards.keys.firstOrNull()
    }

    fun setDefault(tokenizedCardId: String): Boolean {
        if (cards[tokenizedCardId]?.state != CardState.ACTIVE) return false
        defaultCardId = tokenizedCardId
        return true
    }

    fun setState(tokenizedCardId: String, state: CardState): Boolean {
        val card = cards[tokenizedCardId] ?: return false
        card.state = state
        return true
    }

    fun replenish(card: d_2) {
        card.paymentsLeft = PAYMENTS_PER_REPLENISHMENT
    }

    /** Uses one payment key of the default card; false when there is none left. */
    fun usePayment(): Boolean {
        val card = defaultCardId?.let { cards[it] } ?: return false
        if (card.state != CardState.ACTIVE || card.paymentsLeft <= 0) return false
        card.paymentsLeft -= 1
        return true
    }
}
