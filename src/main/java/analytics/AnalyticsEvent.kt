package analytics

/**
 * What the SDK tells the host's analytics.
 */
sealed class AnalyticsEvent {
    data class FieldsEvent(val fields: List<String>) : AnalyticsEvent()

    object ContinueClicked : AnalyticsEvent()
}
