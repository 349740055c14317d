/*
 * Holds a card's token id and mutable card details, and flattens them into a string-keyed map. The
 * status object is spread into separate status_ keys.
 */
package app.nfc.channel

import k2.d_2
import k2.i_2

class TokenizedCard(card: d_2) {
    
    /**
     * Fixed from the constructor card; tokenizedCardId is a separate field that stays null until
     * set.
     */
    private val tokenId: String = card.tokenizedCardID
    var tokenizedCardId: String? = null
    var digitalizedCardId: String? = null
    var isDefaultCard: Boolean = false
    var status: i_2? = null
    var panLastDigits: String? = null
    var productName: String? = null
    var tokenLastDigits: String? = null
    var tokenExpiryDate: String? = null
    var productId: String? = null
    
    /**
     * A null status makes every status_ entry null. State is sent as its enum ordinal, so
     * reordering that enum changes the sent values.
     */
    fun toMap(): Map<String, Any?> = mapOf(
        "tokenId" to tokenId,
        "tokenizedCardId" to tokenizedCardId,
        "digitalizedCardId" to digitalizedCardId,
        "isDefaultCard" to isDefaultCard,
        "panLastDigits" to panLastDigits,
        "productName" to productName,
        "tokenLastDigits" to tokenLastDigits,
        "tokenExpiryDate" to tokenExpiryDate,
        "status_needReplenishment" to status?.needsReplenishment(),
        "status_numberOfPaymentsLeft" to status?.numberOfPaymentsLeft,
        "status_expiryDate" to status?.expiryDate,
        "status_state" to status?.state?.ordinal,
        "productId" to productId,
    )
}
