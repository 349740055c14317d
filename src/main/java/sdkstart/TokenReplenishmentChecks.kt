package sdkstart

import android.util.Log
import sdkregistry.SdkRegistry

/** Asks the SDK to replenish the payment keys of every card whose status needs it. */
object TokenReplenishmentChecks {
    fun runChecks() {
        val cards = SdkRegistry.cards()
        for (card in cards.allCards()) {
            if (card.cardStatus.needsReplenishment()) {
                Log.d("TokenReplenishment", "Replenishing ${card.tokenizedCardID}")
                cards.replenish(card)
            }
        }
    }
}
