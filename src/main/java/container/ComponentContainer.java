// Stand-in for a library internal that only DispatchHandler's unreached kinds name: just the members they touch; none of it runs.
package container;

import java.util.Set;

/**
 * Returns all values of the given type as one set.
 */
public interface ComponentContainer {
    <T> Set<T> allOf(Class<T> type);
}
