package terms

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.imageutil.dp
import app.imageutil.formatText
import com.ravnaqbank.rbkmobile.R

/**
 * Shows terms given as HTML over the status screen; back closes it.
 */
class TermsBottomSheet : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ScrollView(inflater.context).apply {
            setBackgroundColor(0xFFFFFFFF.toInt())
            isClickable = true
            addView(TextView(context).apply {
                id = R.id.sns_terms_text
                setPadding(16.dp, 16.dp, 16.dp, 16.dp)
                text = requireArguments().getString(ARG_HTML).orEmpty().formatText(context)
                movementMethod = LinkMovementMethod.getInstance()
            })
        }

    companion object {
        private const val ARG_HTML = "html"

        fun newInstance(html: String): Fragment = TermsBottomSheet().apply {
            arguments = Bundle().apply { putString(ARG_HTML, html) }
        }
    }
}
