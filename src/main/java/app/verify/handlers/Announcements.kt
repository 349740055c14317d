package app.verify.handlers

/** What the capture screens announce to accessibility services. */
object Announcements {
    enum class Help { EXPANDED, COLLAPSED }
}
