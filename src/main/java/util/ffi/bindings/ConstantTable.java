package util.ffi.bindings;

// Holder of the SDK's device key constant; its value is one of the hidden strings (whole-tree.md, headline 4).
public final class ConstantTable {
    public static final String key = "";

    private ConstantTable() {
    }
}
