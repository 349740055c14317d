package app.questionnaire

import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import app.openKyc
import app.waitFor
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.JsonParser
import com.ixrevan.sns.core.data.model.Document
import com.ixrevan.sns.core.data.model.DocumentType
import com.ravnaqbank.rbkmobile.R
import kycserver.KycServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import services.AppServices

@RunWith(RobolectricTestRunner::class)
class QuestionnaireTest {
    private lateinit var server: KycServer

    @Before
    fun startServer() {
        server = KycServer.start()
        AppServices.baseUrl = server.baseUrl
        server.addApplicant("t1", "a1", "UZB", listOf("QUESTIONNAIRE"))
        server.addQuestionnaire("q1", JsonParser.parseString(
            """{"id":"q1","title":"About you","sections":[{"id":"work","title":"Work","items":[
              {"id":"employed","title":"Are you employed?","type":"select","required":true,
               "options":[{"value":"yes","title":"Yes"},{"value":"no","title":"No"}]},
              {"id":"employer","title":"Employer","type":"text","required":true,"condition":"work.employed=yes"}]}]}"""
        ).asJsonObject, "a1")
    }

    @After
    fun stopServer() = server.stop()

    @Test
    fun conditionShowsTheDependentItemAndAnswersReachTheServer() {
        val activity = openKyc()
        waitFor("status screen") { activity.findViewById<View>(R.id.sns_items_list) != null }
        activity.showDocument(Document(DocumentType("QUESTIONNAIRE")))
        waitFor("questionnaire") { activity.findViewById<RadioGroup>(R.id.optionGroup) != null }

        val employer = activity.findViewById<TextInputLayout>(R.id.textInput)
        val employerRow = employer.parent as View
        assertEquals(View.GONE, employerRow.visibility)

        val options = activity.findViewById<RadioGroup>(R.id.optionGroup)
        (0 until options.childCount).map { options.getChildAt(it) as RadioButton }.first { it.tag == "yes" }.performClick()
        assertEquals(View.VISIBLE, employerRow.visibility)

        activity.findViewById<View>(R.id.questionnaireSubmit).performClick()
        assertEquals("This field is required", employer.error?.toString())

        employer.editText!!.setText("ACME")
        activity.findViewById<View>(R.id.questionnaireSubmit).performClick()
        waitFor("submission") { server.state()["submissions"].asJsonArray.size() == 1 }

        val items = server.state()["submissions"].asJsonArray[0].asJsonObject["questionnaires"].asJsonArray
            .first { it.asJsonObject["id"].asString == "q1" }.asJsonObject["sections"].asJsonObject["work"]
            .asJsonObject["items"].asJsonObject
        assertEquals("yes", items["employed"].asJsonObject["value"].asString)
        assertEquals("ACME", items["employer"].asJsonObject["value"].asString)
    }
}
