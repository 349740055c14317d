package app.databinding

import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.ViewFactory
import res.DrawableIds
import res.ViewIds
import uz.myid.android.sdk.ui.component.AdviceView
import uz.myid.android.sdk.ui.component.FaceGraphicView
import uz.myid.android.sdk.ui.component.LoadingView

/**
 * The face screens' views, built in code: the camera preview with the face frame over it, the
 * guide (back button, logo, status text, hint), the progress and the advice screen.
 */
class ActivityFaceDetectionBinding private constructor(
    val root: ConstraintLayout,
    val previewView: PreviewView,
    val faceGraphicView: FaceGraphicView,
    val guideView: LinearLayout,
    val backButton: ImageButton,
    val logoImage: ImageView,
    val statusText: TextView,
    val faceHint: TextView,
    val loadingView: LoadingView,
    val adviceView: AdviceView,
) {
    /** The guide while capturing, and the progress while the photo is processed. */
    val startLayout: View get() = guideView
    val progressLayout: View get() = loadingView
    val messageView: LoadingView get() = loadingView

    companion object {
        fun inflate(inflater: LayoutInflater): ActivityFaceDetectionBinding {
            val context = inflater.context
            val dp = { v: Int -> ViewFactory.dpToPx(context, v) }
            val root = ConstraintLayout(context).apply { setBackgroundColor(Color.WHITE) }
            val square = { view: View, top: Int ->
                view.id = View.generateViewId()
                root.addView(view, ConstraintLayout.LayoutParams(0, 0).apply {
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    topMargin = top
                    marginStart = dp(24)
                    marginEnd = dp(24)
                    dimensionRatio = "1:1"
                })
            }
            val previewView = PreviewView(context)
            square(previewView, dp(96))
            val faceGraphicView = FaceGraphicView(context, null)
            square(faceGraphicView, dp(96))
            val backButton = ImageButton(context).apply {
                setImageResource(DrawableIds.back)
                setBackgroundColor(Color.TRANSPARENT)
            }
            val logoImage = ImageView(context).apply { adjustViewBounds = true }
            val statusText = TextView(context).apply {
                id = ViewIds.status
                gravity = Gravity.CENTER_HORIZONTAL
                textSize = 18f
                setTextColor(Color.BLACK)
            }
            val faceHint = TextView(context).apply {
                gravity = Gravity.CENTER_HORIZONTAL
                setTextColor(Color.GRAY)
                visibility = View.GONE
            }
            val guideView = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                addView(backButton)
                addView(logoImage, LinearLayout.LayoutParams(dp(120), dp(32)))
                addView(View(context), LinearLayout.LayoutParams(1, 0, 1f))
                addView(statusText)
                addView(faceHint)
            }
            val full = { view: View ->
                view.id = View.generateViewId()
                root.addView(view, ConstraintLayout.LayoutParams(0, 0).apply {
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                })
            }
            full(guideView)
            val loadingView = LoadingView(context, null).apply { setBackgroundColor(Color.WHITE) }
            full(loadingView)
            val adviceView = AdviceView(context, null)
            full(adviceView)
            return ActivityFaceDetectionBinding(
                root, previewView, faceGraphicView, guideView, backButton, logoImage, statusText, faceHint,
                loadingView, adviceView,
            )
        }
    }
}
