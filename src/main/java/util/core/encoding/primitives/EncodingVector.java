package util.core.encoding.primitives;

import java.util.ArrayList;
import java.util.List;

/** An ordered list of elements, the contents of a sequence being built. */
public final class EncodingVector {

    final List<Encodable> elements;

    public EncodingVector() {
        this(10);
    }

    public EncodingVector(int capacity) {
        elements = new ArrayList<>(capacity);
    }

    public void add(Encodable element) {
        if (element == null) {
            throw new NullPointerException("element");
        }
        elements.add(element);
    }

    public int size() {
        return elements.size();
    }
}
