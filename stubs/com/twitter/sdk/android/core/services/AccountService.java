// Stand-in for a Twitter SDK internal, which no registry serves. Only kinds of the app's merged dispatcher
// classes that nothing builds name it: the members they touch, none of which runs here.
package com.twitter.sdk.android.core.services;

import java.io.IOException;

public interface AccountService {
    Call verifyCredentials(Boolean includeEntities, Boolean skipStatus, Boolean includeEmail);

    interface Call {
        Object execute() throws IOException;
    }
}
