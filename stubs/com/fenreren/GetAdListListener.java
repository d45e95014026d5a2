/* Stand-in for the DevInit offer-wall SDK (not served by any registry): answer to an offer list request. */
package com.fenreren;

import java.util.List;

public interface GetAdListListener {
    void getAdListSucceeded(List adList);

    void getAdListFailed(String message);
}
