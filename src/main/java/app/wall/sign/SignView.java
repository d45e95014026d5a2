/*
 * View side of the daily sign list: it shows the built adapter rows and switches the empty state
 * on or off.
 */
package app.wall.sign;

import app.adapter.DailySignAdapter;
import app.presenter.BaseView;

import java.util.List;

public interface SignView extends BaseView<SignContract> {
    void showSignItems(List<DailySignAdapter.ListItem> results);

    void showEmptyState(boolean empty);
}
