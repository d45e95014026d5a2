/*
 * Receives either a loaded item list or a failure from a news source, tagged with that source.
 */
package app.news.source;

import java.util.List;

public interface NewsCallback<T> {

	void onSuccess(NewsSource sourceName, List<T> data);

	void onFailure(NewsSource sourceName);
}
