/*
 * Reports a provider's loaded list, or its failure, back to the caller.
 */
package app.wall;

import java.util.List;

public interface WallCallback<T> {
    void onLoaded(WallProvider provider, List<T> result);

    void onLoadFailed(WallProvider provider);
}
