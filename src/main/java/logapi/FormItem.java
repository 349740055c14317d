package logapi;

/** Where a log sink writes: a name for its lines. */
public class FormItem {
    private final String name;

    public FormItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
