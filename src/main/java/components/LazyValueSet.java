// Stand-in for a library internal that the merged dispatcher classes name only in kinds nothing builds: just the members those kinds touch; none of it runs.
package components;

import inject.ValueProvider;
import java.util.Set;

/**
 * Plain holder: both sets are null until assigned from outside.
 */
public class LazyValueSet {
    public Set<Object> values;
    public Set<ValueProvider> providers;
}
