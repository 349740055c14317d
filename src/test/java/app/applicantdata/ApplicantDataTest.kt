package app.applicantdata

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import app.openKyc
import app.waitFor
import com.google.gson.JsonParser
import com.ixrevan.sns.core.data.model.Document
import com.ixrevan.sns.core.data.model.DocumentType
import com.ixrevan.sns.core.widget.FormItem
import com.ravnaqbank.rbkmobile.R
import kycserver.KycServer
import model.FormField
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import services.AppServices

@RunWith(RobolectricTestRunner::class)
class ApplicantDataTest {
    private lateinit var server: KycServer

    @Before
    fun startServer() {
        server = KycServer.start()
        AppServices.baseUrl = server.baseUrl
        server.addApplicant("t1", "a1", "UZB", listOf("APPLICANT_DATA"))
        server.setFields(
            "a1", "APPLICANT_DATA",
            JsonParser.parseString("""[{"name":"firstName","required":true},{"name":"email"}]""").asJsonArray,
            JsonParser.parseString("""[{"name":"occupation","displayName":"Occupation","required":true}]""").asJsonArray,
        )
    }

    @After
    fun stopServer() = server.stop()

    private fun ViewGroup.field(name: String): FormItem = children.map { it as FormItem }.first { item ->
        when (val field = item.tag) {
            is FormField.Standard -> field.name.value == name
            is FormField.Custom -> field.key == name
            else -> false
        }
    }

    @Test
    fun filledFormReachesTheServerAndAMissingRequiredFieldIsRefused() {
        val activity = openKyc()
        waitFor("status screen") { activity.findViewById<View>(R.id.sns_items_list) != null }
        activity.showDocument(Document(DocumentType("APPLICANT_DATA")))
        waitFor("form") { activity.findViewById<ViewGroup>(R.id.fieldsContainer)?.childCount == 3 }
        val form = activity.findViewById<ViewGroup>(R.id.fieldsContainer)

        form.field("email").value = "jane@example.com"
        form.field("occupation").value = "Engineer"
        activity.findViewById<View>(R.id.submitButton).performClick()
        waitFor("error") { form.field("firstName").error != null }
        assertEquals("This field is required", form.field("firstName").error.toString())
        assertNull(server.state()["applicants"].asJsonObject["a1"].asJsonObject["info"])

        form.field("firstName").value = "Jane"
        activity.findViewById<View>(R.id.submitButton).performClick()
        waitFor("upload") { server.state()["applicants"].asJsonObject["a1"].asJsonObject.has("fields") }

        val applicant = server.state()["applicants"].asJsonObject["a1"].asJsonObject
        assertEquals("Jane", applicant["info"].asJsonObject["firstName"].asString)
        assertEquals("jane@example.com", applicant["email"].asString)
        assertEquals("Engineer", applicant["fields"].asJsonArray[0].asJsonObject["value"].asString)
    }
}
