// Stand-in for a library internal that only DispatchHandler's unreached kinds name: just the members they touch; none of it runs.
package platforminfo;

import java.util.Set;

public class UserAgentPublisher {
    public UserAgentPublisher(Set<LibraryVersion> libraryVersions, VersionRegistry registry) {
        // Every construction throws, so no publisher instance can ever exist.
        throw new UnsupportedOperationException("not in the stand-in");
    }
}
