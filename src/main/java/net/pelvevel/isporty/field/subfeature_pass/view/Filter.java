package net.pelvevel.isporty.field.subfeature_pass.view;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Keeps the items of a collection that a predicate accepts.
 */
public class Filter {

    public interface Predicate<T> {
        boolean apply(T item);
    }

    /**
     * A new ArrayList of the accepted items, in their order.
     */
    public static <T> List filter(Collection<T> items, Predicate<T> predicate) {
        List<T> result = new ArrayList<>();
        for (T item : items) {
            if (predicate.apply(item)) result.add(item);
        }
        return result;
    }
}
