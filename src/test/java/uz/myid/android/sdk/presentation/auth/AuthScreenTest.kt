package uz.myid.android.sdk.presentation.auth

import android.content.Intent
import config.AppConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.Locale
import uz.myid.android.sdk.presentation.identification.IdentificationScreen

@RunWith(RobolectricTestRunner::class)
class AuthScreenTest {
    @Before
    fun config() {
        AppConfig.clientId = "client"
        AppConfig.clientHash = "hash"
        AppConfig.clientHashId = "hash-id"
        AppConfig.locale = Locale.ENGLISH
        AppConfig.lastError = null
        AppConfig.passportData = ""
        AppConfig.dateOfBirth = ""
    }

    private fun open() = Robolectric.buildActivity(AuthScreen::class.java).setup().get()

    private fun AuthScreen.fill(document: String, date: String?) {
        primaryPanel.setText(document)
        if (date != null) secondaryPanel.setText(date)
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun passportAndDateOpenIdentificationWithBothValues() {
        val screen = open()
        screen.fill("AA1234567", "15.05.1990")
        assertTrue(screen.headerView.isEnabled)
        screen.headerView.performClick()
        val started = shadowOf(screen).nextStartedActivity
        assertEquals(IdentificationScreen::class.java.name, started.component?.className)
        assertEquals("AA1234567", AppConfig.passportData)
        assertEquals("15.05.1990", AppConfig.dateOfBirth)
    }

    @Test
    fun pinflFillsTheBirthDateAndEnablesContinue() {
        val screen = open()
        screen.fill("31505901234567", null)
        assertTrue(screen.headerView.isEnabled)
        screen.headerView.performClick()
        assertEquals("31505901234567", AppConfig.passportData)
        assertEquals("15.05.1990", AppConfig.dateOfBirth)
    }

    @Test
    fun incompleteOrImpossibleDateKeepsContinueDisabled() {
        val screen = open()
        screen.fill("AA1234567", "15.05.19")
        assertFalse(screen.headerView.isEnabled)
        screen.fill("AA1234567", "31.02.1990")
        assertFalse(screen.headerView.isEnabled)
    }

    @Test
    fun emptyClientIdEndsWith103() {
        AppConfig.clientId = ""
        val screen = open()
        assertTrue(screen.isFinishing)
        assertEquals(103, shadowOf(screen).resultCode)
        assertEquals("Client ID is empty", AppConfig.lastError?.message)
    }

    @Test
    fun childResultIsPassedBack() {
        val screen = open()
        screen.fill("AA1234567", "15.05.1990")
        screen.headerView.performClick()
        val started = shadowOf(screen).nextStartedActivityForResult
        shadowOf(screen).receiveResult(started.intent, 100, Intent())
        assertTrue(screen.isFinishing)
        assertEquals(100, shadowOf(screen).resultCode)
    }

    @Test
    fun documentTypeChoiceOpensTheScanForThatType() {
        val screen = open()
        screen.findViewById<android.view.View>(res.ViewIds.documentType).performClick()
        ShadowLooper.idleMainLooper()
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        dialog.findViewById<android.view.View>(res.ViewIds.passport).performClick()
        assertEquals(document.DocumentType.PASSPORT, AppConfig.documentType)
        assertEquals(
            uz.myid.android.sdk.presentation.document.DocumentDetectionScreen::class.java.name,
            shadowOf(screen).nextStartedActivity.component?.className,
        )
    }
}
