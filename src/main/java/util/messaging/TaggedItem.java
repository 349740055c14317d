package util.messaging;

import util.codec.ByteUtils;

/**
 * TaggedItem extends HttpResponse with an enabled flag, a label,
 * a description and a list of tags.
 */
public final class TaggedItem extends HttpResponse {

    /**
     * Flag to indicate whether this item is enabled.
     */
    private boolean enabled = false;
    /**
     * Label of the item.
     */
    private String label;
    /**
     * Array of tag strings.
     */
    private String[] tags;
    /**
     * Description of the item.
     */
    private String description;

    /**
     * Constructor with HTTP status code.
     *
     * @param status HTTP status code
     */
    public TaggedItem(int status) {
        super(status);
    }

    /**
     * Indicates whether the item is enabled.
     *
     * @return true if enabled, false otherwise
     */
    public boolean isEnabled() {
        // This is false until setEnabled(true) is called.
        return enabled;
    }

    /**
     * Retrieves the label.
     *
     * @return label string
     */
    public String getLabel() {
        // The label and description are stored as given and are null until they are set.
        return label;
    }

    /**
     * Returns a copy of all tag strings.
     *
     * @return array of tags
     */
    public String[] getTags() {
        // The tags go through ByteUtils.copy on the way in and on the way out. Before setTags is
        // called, the value passed to it is null.
        return ByteUtils.copy(tags);
    }

    /**
     * Sets the label.
     *
     * @param label new label value
     */
    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Stores a copy of the given tags.
     *
     * @param tags array of tag strings
     */
    public void setTags(String[] tags) {
        this.tags = ByteUtils.copy(tags);
    }

    /**
     * Sets the enabled status.
     *
     * @param enabled true to enable, false to disable
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Sets the description.
     *
     * @param description new description value
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Retrieves the description.
     *
     * @return description string
     */
    public String getDescription() {
        return description;
    }
}
