package app.nfc.channel

/**
 * ralleRoId names PaymentPlugin's MethodChannel, so the Flutter side must use the same string.
 */
object ProviderIds {
	val ralleRoId: String = "uz.octo@rallero"
	val hceId: String = "uz.octo@hce"
	val cvmId: String = "uz.octo@cvm"
}
