package app.download.task;

import java.io.Serializable;

/**
 * Data a TaskItem carries for its post-install step; kept with the task, so it is Serializable.
 */
public interface TaskExtra extends Serializable {
}
