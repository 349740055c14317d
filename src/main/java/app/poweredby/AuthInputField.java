/*
 * Builds a labelled text-input widget with a title on top, a bordered row holding the editable
 * field and a trailing button, and a helper label below. Each child view comes from a lazy factory
 * and is attached once in the constructor, so every later getter returns that same instance.
 * Callers set the title, hint, text and helper text, then configure the field as either a date
 * input or a masked login input. Both setups install a mask watcher that reports the extracted
 * value and whether it is complete to a handler. Focus changes on the field restyle the title and
 * row border through the color and border helpers.
 */
package app.poweredby;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.method.DigitsKeyListener;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import app.ocr.MatchMode;
import app.ui.ViewExtensions;
import app.ui.ViewFactory;
import auth.ui.DocumentDialogAction;
import auth.ui.FocusChangeHandler;
import auth.ui.LoginFieldChangeHandler;
import mask.MaskTextWatcher;
import mask.MaxLengthFilter;
import qk.ColorIds;
import uz.myid.android.sdk.presentation.auth.AuthScreen;

public final class AuthInputField extends LinearLayout {
   /**
    * Fallback stroke and title color used when the field is not focused.
    */
   public static final int GREY_COLOR = Color.parseColor("#9E9E9E");
   public final Context context;
   public final kotlin.Lazy tvTitle$delegate;
   public final kotlin.Lazy inputView$delegate;
   public final kotlin.Lazy tvHelper$delegate;
   public final kotlin.Lazy trailingBtn$delegate;
   public final kotlin.Lazy inputLayout$delegate;

   /**
    * The screen serves both as the parent Context and as the stored context used for colors and dp
    * conversion. The lazy delegates only record factories here, and the getters below create the
    * views on first access.
    */
   public AuthInputField(AuthScreen screen) {
      super(screen);
      this.context = screen;
      this.tvTitle$delegate = kotlin.LazyKt.lazy(new DateOfBirthLabelFactory(this));
      this.inputView$delegate = kotlin.LazyKt.lazy(new InputFieldFactory(this));
      this.tvHelper$delegate = kotlin.LazyKt.lazy(new SmallLabelFactory(this));
      this.trailingBtn$delegate = kotlin.LazyKt.lazy(new ImageButtonFactory(this));
      this.inputLayout$delegate = kotlin.LazyKt.lazy(new RowLayoutFactory(this));
      this.setOrientation(1);
      this.removeAllViews();
      // Views are attached in display order: inside the row the input comes before the trailing
      // button, then the title, the row and the helper are stacked in the outer layout.
      this.getInputLayout().addView(this.getInputView());
      this.getInputLayout().addView(this.getTrailingBtn());
      this.addView(this.getTvTitle());
      this.addView(this.getInputLayout());
      this.addView(this.getTvHelper());
   }

   /**
    * Builds a rounded drawable with radius 8 whose stroke is 2dp when focused and 1dp otherwise.
    * Its color comes from buildStateColors, so the border also follows view state. It is static so
    * FocusAwareEditText can apply it to the row.
    */
   public static final GradientDrawable createBorderDrawable(AuthInputField field, boolean focused) {
      GradientDrawable drawable = ViewFactory.createRoundedDrawable(field.context, 8);
      drawable.setStroke(ViewFactory.dpToPx(field.context, focused ? 2 : 1), field.buildStateColors(focused));
      return drawable;
   }

   /**
    * State sets are matched in order. The two specific sets map to the accent color, and the empty
    * set is the fallback: accent when focused is true and GREY_COLOR otherwise. For example, with
    * focused false and neither state present, the result is grey.
    */
   public final ColorStateList buildStateColors(boolean focused) {
      return new ColorStateList(new int[][]{new int[]{16842908}, new int[]{16843623}, new int[0]}, new int[]{ViewFactory.getColorCompat(this.context, ColorIds.accent), ViewFactory.getColorCompat(this.context, ColorIds.accent), focused ? ViewFactory.getColorCompat(this.context, ColorIds.accent) : GREY_COLOR});
   }

   private final LinearLayout getInputLayout() {
      return (LinearLayout)this.inputLayout$delegate.getValue();
   }

   private final FocusAwareEditText getInputView() {
      return (FocusAwareEditText)this.inputView$delegate.getValue();
   }

   private final ImageButton getTrailingBtn() {
      return (ImageButton)this.trailingBtn$delegate.getValue();
   }

   private final TextView getTvHelper() {
      return (TextView)this.tvHelper$delegate.getValue();
   }

   private final TextView getTvTitle() {
      return (TextView)this.tvTitle$delegate.getValue();
   }

   /**
    * Visibility is applied before the text, so with visible false the text is still stored while
    * the label is hidden.
    */
   public final void setHelperText(String text, boolean visible) {
      ViewExtensions.setVisibleOrGone(this.getTvHelper(), visible);
      this.getTvHelper().setText(text);
   }

   public final void setText(String text) {
      // Replacing the text notifies any installed text watchers, including a mask watcher added by
      // the setup methods.
      this.getInputView().setText(Editable.Factory.getInstance().newEditable(text));
   }

   public final void setTitleAndHint(String title, String hint) {
      this.getTvTitle().setText(title);
      this.getInputView().setHint(hint);
   }

   public final void setTrailingAction(DocumentDialogAction action) {
      ViewExtensions.show(this.getTrailingBtn());
      // The button is made visible first; clicks then go through a debounced listener that
      // forwards to the given action.
      ViewExtensions.setOnDebouncedClickListener(this.getTrailingBtn(), new ActionCallbackAdapter(action));
   }

   /**
    * Applies a date mask of two-, two- and four-digit groups separated by dots, with no
    * alternative formats and the whole string matched. The watcher is registered both as a text
    * listener and as the focus-change listener, so it replaces any focus listener set earlier.
    */
   public final void setupDateInput(FocusChangeHandler handler) {
      FocusAwareEditText inputView = this.getInputView();
      List affineFormats = kotlin.collections.CollectionsKt.emptyList();
      MatchMode matchMode = MatchMode.WHOLE_STRING;
      InputValueCallback valueCallback = new InputValueCallback(handler);
      MaskTextWatcher watcher = new MaskTextWatcher("[00]{.}[00]{.}[0000]", affineFormats, kotlin.collections.CollectionsKt.emptyList(), matchMode, true, false, inputView, null, valueCallback, false);
      inputView.addTextChangedListener(watcher);
      inputView.setOnFocusChangeListener(watcher);
      this.getInputView().setInputType(2);
      // Typed characters are restricted to digits and the dot.
      this.getInputView().setKeyListener(DigitsKeyListener.getInstance("0123456789."));
   }

   /**
    * numeric true uses a single all-digit mask of 3+3+3+3+2 = 14 digits. numeric false uses two
    * letters followed by seven digits as the primary mask, with the 14-digit mask as an
    * alternative, so either form can be entered. Completion and the extracted value are reported
    * to the handler.
    */
   public final void setupMaskedInput(boolean numeric, LoginFieldChangeHandler handler) {
      String format;
      if (numeric) {
         format = "[000][000][000][000][00]";
      } else {
         format = "[AA][0000000]";
      }

      List affineFormats;
      if (numeric) {
         affineFormats = kotlin.collections.CollectionsKt.emptyList();
      } else {
         affineFormats = kotlin.collections.CollectionsKt.listOf("[000][000][000][000][00]");
      }

      FocusAwareEditText inputView = this.getInputView();
      MatchMode matchMode = MatchMode.WHOLE_STRING;
      MaskedInputCallback valueCallback = new MaskedInputCallback(handler);
      MaskTextWatcher watcher = new MaskTextWatcher(format, affineFormats, kotlin.collections.CollectionsKt.emptyList(), matchMode, true, false, inputView, null, valueCallback, false);
      inputView.addTextChangedListener(watcher);
      inputView.setOnFocusChangeListener(watcher);
      if (numeric) {
         this.getInputView().setInputType(2);
         this.getInputView().setKeyListener(DigitsKeyListener.getInstance("0123456789"));
      } else {
         // The non-numeric branch keeps the default input type, replaces the input's filter array
         // with one MaxLengthFilter, and sets the IME option flags.
         this.getInputView().setFilters(new MaxLengthFilter[]{new MaxLengthFilter()});
         this.getInputView().setImeOptions(Integer.MIN_VALUE);
      }

   }

   /**
    * Static accessors let FocusAwareEditText reach the private title and row views.
    */
   public static final TextView access$getTvTitle(AuthInputField field) {
      return field.getTvTitle();
   }

   public static final LinearLayout access$getInputLayout(AuthInputField field) {
      return field.getInputLayout();
   }
}
