/*
 * Bridges download callbacks to TransferListeners and records a per-task state in a
 * SparseIntArray. Each active callback resolves the task id from the request's TaskInfo tag and
 * drops the event when the id is 0. It then updates the state map and notifies every registered
 * listener, directly on the main thread or otherwise through a small Runnable handed to
 * TaskExecutor. States are 1 on start or pending, 2 on progress or finish, and 0 after
 * cancellation or failure; DeviceReport reads them with a default of 0.
 */
package app.dispatch;

import android.util.SparseIntArray;

import app.sdk.core.common.base.download.core.error.DownloadError;
import app.sdk.core.common.base.download.core.listener.DownloadListener2;
import app.sdk.core.common.base.download.core.request.DownloadRequest;
import app.util.TaskExecutor;
import app.sdk.core.common.service.model.task.TaskInfo;
import app.sdk.core.common.service.task.callback.EventCallback;

import java.util.List;

public class StateTracker implements DownloadListener2, EventCallback {
    public static StateTracker instance;
    /**
     * Maps task id to state; ids never seen read back as the caller's default.
     */
    public SparseIntArray states = new SparseIntArray();

    public StateTracker() {
    }

    public static StateTracker getInstance() {
        if (instance == null) {
            instance = new StateTracker();
        }

        return instance;
    }

    /**
     * The state is set to 0 before notifying, so it changes even when no listener is registered.
     * An id of 0 is ignored entirely.
     */
    public void notifyCancelled(int mode) {
        if (mode != 0) {
            // The try covers the whole loop, so an exception from one listener stops delivery to
            // the listeners after it and is discarded.
            try {
                this.states.put(mode, 0);
                List<TransferListener> listeners = ListenerRegistry.getInstance().getListeners();
                if (listeners != null && !listeners.isEmpty()) {
                    for(int j = 0; j < listeners.size(); ++j) {
                        TransferListener listener = (TransferListener)listeners.get(j);
                        if (listener != null) {
                            // On the main thread the listener is called inline; elsewhere a
                            // CancelledTask is queued, so the call happens when TaskExecutor runs
                            // it.
                            if (TaskExecutor.isMainThread()) {
                                listener.onCancelled(mode);
                            } else {
                                TaskExecutor.getInstance().execute(new CancelledTask(this, listener, mode));
                            }
                        }
                    }
                }
            } catch (Throwable e) {
            }

        }
    }

    public void setState(int mode, int state) {
        this.states.put(mode, state);
    }

    /**
     * Returns the caller's default when the id has no entry; e.g. getState(9, 0) is 0 for an
     * unseen id 9.
     */
    public int getState(int mode, int state) {
        return this.states.get(mode, state);
    }

    @Override
    public void onPending(DownloadRequest request) {
        // A pending request is treated exactly like a started one: it sets state 1 and sends
        // onStarted.
        this.onStarted(request);
    }

    /**
     * A failed download is reported to listeners as onCancelled, not onError, and its state
     * becomes 0.
     */
    @Override
    public void onFailed(DownloadRequest request, DownloadError error) {
        if (request != null) {
            try {
                int mode = this.resolveTaskId(request);
                if (mode != 0) {
                    this.notifyCancelled(mode);
                    return;
                }
            } catch (Throwable e) {
            }

        }
    }

    /**
     * Sends onError to listeners without touching the state map; when no listener is registered,
     * the task id is not even resolved.
     */
    @Override
    public void onEventFailed(String reason, DownloadRequest request) {
        if (request != null) {
            try {
                List<TransferListener> listeners = ListenerRegistry.getInstance().getListeners();
                if (listeners != null && !listeners.isEmpty()) {
                    int id = this.resolveTaskId(request);
                    if (id == 0) {
                        return;
                    }

                    for(int i = 0; i < listeners.size(); ++i) {
                        TransferListener listener = (TransferListener)listeners.get(i);
                        if (listener != null) {
                            if (TaskExecutor.isMainThread()) {
                                listener.onError(id);
                            } else {
                                TaskExecutor.getInstance().execute(new ErrorTask(this, listener, id));
                            }
                        }
                    }

                    return;
                }
            } catch (Throwable e) {
            }

        }
    }

    @Override
    public void onStarted(DownloadRequest request) {
        if (request != null) {
            try {
                int id = this.resolveTaskId(request);
                if (id != 0) {
                    this.states.put(id, 1);
                    List<TransferListener> listeners = ListenerRegistry.getInstance().getListeners();
                    if (listeners != null && !listeners.isEmpty()) {
                        for(int i = 0; i < listeners.size(); ++i) {
                            TransferListener listener = (TransferListener)listeners.get(i);
                            if (listener != null) {
                                if (TaskExecutor.isMainThread()) {
                                    listener.onStarted(id);
                                } else {
                                    TaskExecutor.getInstance().execute(new StartedTask(this, listener, id));
                                }
                            }
                        }

                        return;
                    }
                }
            } catch (Throwable e) {
            }

        }
    }

    /**
     * This callback, onUpdate and onCancel below leave both the state map and the listeners
     * untouched.
     */
    @Override
    public void onEvent(String reason, DownloadRequest request) {
    }

    @Override
    public void onUpdate(DownloadRequest request, long current, long total, int percent) {
    }

    @Override
    public void onProgress(DownloadRequest request, long current, long total, int percent, long downloaded, long speed) {
        if (request != null) {
            try {
                int id = this.resolveTaskId(request);
                if (id == 0) {
                    return;
                }

                // Progress sets state 2, the same value onFinish uses, so the map does not
                // distinguish a running transfer from a finished one.
                this.states.put(id, 2);
                List<TransferListener> listeners = ListenerRegistry.getInstance().getListeners();
                if (listeners != null && !listeners.isEmpty()) {
                    for(int i = 0; i < listeners.size(); ++i) {
                        TransferListener listener = (TransferListener)listeners.get(i);
                        if (listener != null) {
                            if (TaskExecutor.isMainThread()) {
                                // The last argument is downloaded*1000/speed; e.g. 500 and 2 give
                                // 500000. A speed of 0 throws ArithmeticException, which the catch
                                // below swallows, stopping delivery to the remaining listeners.
                                // Off the main thread, the same division runs later inside
                                // ProgressTask.
                                listener.onProgress(id, current, total, percent, downloaded * 1000L / speed);
                            } else {
                                TaskExecutor.getInstance().execute(new ProgressTask(this, listener, id, current, total, percent, downloaded, speed));
                            }
                        }
                    }

                    return;
                }
            } catch (Throwable e) {
            }

        }
    }

    @Override
    public void onCancel(DownloadRequest request) {
    }

    /**
     * Reads the TaskInfo stored under tag -1 and returns its config mode as the task id. A missing
     * tag, a tag of another type or any exception gives 0, which every caller treats as an
     * untracked request.
     */
    public final int resolveTaskId(DownloadRequest request) {
        try {
            TaskInfo mark = (TaskInfo)request.getTag(-1);
            if (mark != null) {
                return Integer.valueOf(mark.getConfig().getMode());
            }
        } catch (Throwable e) {
        }

        return 0;
    }

    /**
     * Finishing sets state 2 and sends onFinished to each listener, following the same main-thread
     * rule as the other callbacks.
     */
    @Override
    public void onFinish(DownloadRequest request) {
        if (request != null) {
            try {
                int id = this.resolveTaskId(request);
                if (id != 0) {
                    this.states.put(id, 2);
                    List<TransferListener> listeners = ListenerRegistry.getInstance().getListeners();
                    if (listeners != null && !listeners.isEmpty()) {
                        for(int i = 0; i < listeners.size(); ++i) {
                            TransferListener listener = (TransferListener)listeners.get(i);
                            if (listener != null) {
                                if (TaskExecutor.isMainThread()) {
                                    listener.onFinished(id);
                                } else {
                                    TaskExecutor.getInstance().execute(new FinishedTask(this, listener, id));
                                }
                            }
                        }

                        return;
                    }
                }
            } catch (Throwable e) {
            }

        }
    }
}
