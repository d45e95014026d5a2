package com.cc.evangelion;

import java.util.List;

/**
 * Result of a list request (task list, signed app list). Longinus calls it on the main thread.
 */
public interface LinkConnectLiquid {

    /**
     * @param list the tasks parsed from the server; entries that could not be parsed are left out
     */
    void onSuccess(List<Rei> list);

    /**
     * @param throwable network, HTTP or server error
     */
    void onFailure(Throwable throwable);
}
