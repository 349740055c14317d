package res;

import com.ravnaqbank.rbkmobile.R;

/** Resource ids of the identification screens. */
public final class AnimatorIds {
    public static final int BUTTON_STATE_ANIMATOR = R.animator.ident_button_state;
    public static final int buttonState = R.animator.ident_button_state;
}
