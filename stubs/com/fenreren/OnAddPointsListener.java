/* Stand-in for the DevInit offer-wall SDK (not served by any registry): points granted for a task. */
package com.fenreren;

public interface OnAddPointsListener {
    void addPointsSucceeded(String name, String taskId, int points);

    void addPointsFailed(String message);
}
