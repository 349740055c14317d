/*
 * Builds the instruction views for one step and scene from localized strings, which are found by
 * composed keys. getLabelText resolves every text, icon URL and action label. Each view factory
 * returns null when its key label is empty. getViews gathers the results into a fixed five-slot
 * list. The header card is dropped whenever do or don't content exists, so the plain header and
 * the status cards never appear together.
 */
package instructions

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Spanned
import android.view.Gravity
import android.view.View
import com.ixrevan.sns.core.widget.InfoCardView
import com.ixrevan.sns.core.widget.SNSViewState
import com.ixrevan.sns.core.widget.SNSViewStateStyler
import com.ixrevan.sns.core.widget.SNSH1TextView
import com.ixrevan.sns.core.widget.SNSSubtitle2TextView
import com.ixrevan.sns.core.widget.StatusCardView
import services.AppServices
import common.Dimens
import extensions.firstNonEmpty
import extensions.toSpanned

/**
 *    The InstructionsBuilder class is a utility class that builds instructions.
 *
 *    It provides a number of methods for building different parts of the instructions,
 *    such as the title, subtitle, header image, and action text.
 */

class InstructionsBuilder(
    private val context: Context,
    private val step: String,
    private val scene: String,
    private val idDocType: String?
) {

    /**
     * Example: step "identity", scene "scan_frontSide", label title and idDocType "PASSPORT" give
     * "sns_step_identity_scan_frontSide_instructions_title::PASSPORT". An empty idDocType leaves
     * off the "::" suffix.
     */
    private fun instructionKey(
        step: String,
        scene: String,
        label: InstructionLabel,
        idDocType: String
    ) = buildString {
        append("sns_step_")
        append(step)
        append('_')
        append(scene)
        append("_instructions_")
        append(label.name)
        if (idDocType.isNotEmpty()) {
            append("::")
            append(idDocType)
        }
    }

    /**
     * Returns null when doHeader resolves empty. The subtitle is taken from doText even when that
     * text is empty, so a card can show a title alone.
     */
    private fun createApprovedCard(): View? {
        val title = getLabelText(InstructionLabel.doHeader).takeIf { it.isNotEmpty() } ?: return null
        return StatusCardView(context).also { card ->
            card.title = title.toString().toSpanned(card.context)
            card.subtitle = getLabelText(InstructionLabel.doText).toString().toSpanned(card.context)
            card.iconStart = createApprovedIcon()

            SNSViewStateStyler.applyState(card, SNSViewState.APPROVED)
        }
    }

    /**
     * Mirrors createApprovedCard with the dont labels and the REJECTED state. It returns null when
     * dontHeader is empty.
     */
    private fun createRejectedCard(): View? {
        val title = getLabelText(InstructionLabel.dontHeader).takeIf { it.isNotEmpty() } ?: return null
        return StatusCardView(context).also { card ->
            card.title = title.toString().toSpanned(card.context)
            card.subtitle = getLabelText(InstructionLabel.dontText).toString().toSpanned(card.context)
            card.iconStart = createRejectedIcon()

            SNSViewStateStyler.applyState(card, SNSViewState.REJECTED)
        }
    }

    /**
     * Tries up to three keys in order: this step with the document type, this step without it,
     * then the "defaults" step without it. When idDocType is null or empty, the first two keys are
     * identical.
     */
    private fun getLabelText(label: InstructionLabel): CharSequence {
        val primary = instructionKey(step, scene, label, idDocType.orEmpty())
        val secondary = instructionKey(step, scene, label, "")
        val default = instructionKey("defaults", scene, label, "")

        return context.firstNonEmpty(primary, secondary, default)
    }

    /**
     * Returns null when header is empty, or when either doHeader or dontHeader is non-empty,
     * because the status cards take the place of the header card.
     */
    private fun createHeaderView(): View? {
        val title = getLabelText(InstructionLabel.header)
            .takeIf { it.isNotEmpty() }
            ?.takeUnless {
                getLabelText(InstructionLabel.doHeader).isNotEmpty() || getLabelText(
                    InstructionLabel.dontHeader
                ).isNotEmpty()
            } ?: return null

        return InfoCardView(context).also { card ->
            card.title = title.toString().toSpanned(card.context)
            card.subtitle = getLabelText(InstructionLabel.text).toString().toSpanned(card.context)
            card.iconStart = createHeaderIcon()
        }
    }

    private fun createSubtitleView(): View? {
        val subtitle = getLabelText(InstructionLabel.subtitle).takeIf { it.isNotEmpty() } ?: return null
        return SNSSubtitle2TextView(context).also { textView ->
            textView.gravity = Gravity.CENTER

            textView.text = subtitle.toString().toSpanned(textView.context)

            // The subtitle also gets bottom padding, while the title below gets none, which
            // separates the subtitle from whatever follows it.
            val padding = textView.context.resources.getDimensionPixelSize(Dimens.horizontalPadding)
            textView.setPadding(padding, 0, padding, padding)
        }
    }

    private fun createTitleView(): View? {
        val title = getLabelText(InstructionLabel.title).takeIf { it.isNotEmpty() } ?: return null
        return SNSH1TextView(context).also { textView ->
            textView.gravity = Gravity.CENTER

            textView.text = title.toString().toSpanned(textView.context)

            val padding = textView.context.resources.getDimensionPixelSize(Dimens.horizontalPadding)
            textView.setPadding(padding, 0, padding, 0)
        }
    }

    /**
     * The resolved label text is used directly as the image URL. An empty lookup still passes an
     * empty string to the loader.
     */
    private fun createApprovedIcon(): Drawable? {
        val imageUrl = getLabelText(InstructionLabel.doImage).toString()
        return AppServices.imageLoader.loadDrawable(context, imageUrl)
    }

    private fun createRejectedIcon(): Drawable? {
        val imageUrl = getLabelText(InstructionLabel.dontImage).toString()
        return AppServices.imageLoader.loadDrawable(context, imageUrl)
    }

    private fun createHeaderIcon(): Drawable? {
        val imageUrl = getLabelText(InstructionLabel.image).toString()
        return AppServices.imageLoader.loadDrawable(context, imageUrl)
    }

    /**
     * Resolves the continue-button text through the same three-key fallback as the views.
     */
    fun getActionText(): Spanned {
        return getLabelText(InstructionLabel.action_continue).toString().toSpanned(context)
    }

    /**
     * Every call creates fresh views. The slots are always title, subtitle, header, approved,
     * rejected, and a slot stays null where its label is empty, so callers must skip nulls.
     */
    fun getViews(): List<View?> {
        val title = createTitleView()
        val subtitle = createSubtitleView()
        val header = createHeaderView()
        val approved = createApprovedCard()
        val rejected = createRejectedCard()

        return listOf(title, subtitle, header, approved, rejected)
    }

    /**
     * When an override is present, the title lookup is skipped and the result is true even if no
     * instruction strings exist.
     */
    fun hasInstructions(): Boolean = AppServices.currentOverride() != null || getLabelText(InstructionLabel.title).isNotEmpty()

    companion object {
        internal data class Instructions(
            val available: Boolean,
            val step: String,
            val scene: String,
            val idDocType: String?,
            val cancelOnBackPressed: Boolean,
        )

        // The sceneName values are the strings compared against scene names, for example in
        // isScanBackSide.
        internal enum class SceneType(val sceneName: String) {
            FACESCAN("facescan"),
            VIDEOSELFIE("videoSelfie"),
            PHOTOSELFIE("photoSelfie"),
            SCAN_FRONTSIDE("scan_frontSide"),
            SCAN_BACKSIDE("scan_backSide"),
            DATA("data"),
            CONFIRMATION("confirmation"),
            QUESTIONNAIRE("questionnaire"),
        }

        // Constant names go into keys verbatim through label.name, so renaming one changes which
        // string is looked up.
        internal enum class InstructionLabel {
            title,
            subtitle,
            header, text,
            doHeader, doText,
            dontHeader, dontText,
            action_continue,
            image,
            doImage,
            dontImage,
        }
    }
}
