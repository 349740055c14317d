package util.credential;

/**
 * The texts of an authentication prompt.
 */
public class AuthRequest {
    private final CharSequence title;
    private final CharSequence subtitle;
    private final CharSequence description;
    private final CharSequence negativeButtonText;

    public AuthRequest(CharSequence title, CharSequence subtitle, CharSequence description,
                       CharSequence negativeButtonText) {
        this.title = title;
        this.subtitle = subtitle;
        this.description = description;
        this.negativeButtonText = negativeButtonText;
    }

    public CharSequence getTitle() {
        return title;
    }

    public CharSequence getSubtitle() {
        return subtitle;
    }

    public CharSequence getDescription() {
        return description;
    }

    public CharSequence getNegativeButtonText() {
        return negativeButtonText;
    }
}
