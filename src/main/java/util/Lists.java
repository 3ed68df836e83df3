/*
 * Builds read-only lists that are independent of their source, so later changes to the argument
 * never show through.
 */
package util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class Lists {

    private Lists() {}

    /** Returns an unmodifiable copy of {@code list}. */
    public static <T> List<T> immutableList(List<T> list) {
        // A null list throws NullPointerException from the ArrayList copy.
        return Collections.unmodifiableList(new ArrayList<>(list));
    }

    /** Returns an unmodifiable list holding a copy of {@code elements}. */
    @SafeVarargs
    public static <T> List<T> immutableList(T... elements) {
        // Cloning first detaches the list from the caller's varargs array.
        return Collections.unmodifiableList(Arrays.asList(elements.clone()));
    }
}
