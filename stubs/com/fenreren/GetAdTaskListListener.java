/* Stand-in for the DevInit offer-wall SDK (not served by any registry): answer to a task list request. */
package com.fenreren;

import java.util.List;

public interface GetAdTaskListListener {
    void getAdListSucceeded(List adList);

    void getAdListFailed(String message);
}
