/*
 * Hosts the new-user task list. onCreate builds task and user caches from app-wide singletons and
 * creates the presenter, which registers itself back through setPresenter; list clicks are passed
 * to presenter.onTaskClick. The presenter is started on every onResume and destroyed in onDestroy,
 * so it must exist before the first resume.
 */
package app.ui.newusertask;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.pocketmoney.app.MyApplication;
import com.aspsine.irecyclerview.IRecyclerView;
import com.smallgoal.luck.release.R;

import app.adapter.ItemClickListener;
import app.adapter.NewUserTaskAdapter;
import app.base.BaseFragment;
import app.repository.TaskCache;
import app.repository.UserInfoCache;
import app.data.cache.MineCache;
import app.data.local.TaskLocalSource;
import app.data.local.UserLocalSource;

/**
 * 功能：新手任务
 */
public class NewUserTaskFragment extends BaseFragment implements NewUserTaskView {
    private NewUserTaskPresenter presenter;

    private IRecyclerView recyclerView;
    private NewUserTaskAdapter adapter;

    private View rootView;


    public static NewUserTaskFragment newInstance() {
        return new NewUserTaskFragment();
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void closeView() {
        getActivity().finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TaskCache taskRemoteSource = TaskCache.getInstance(app.data.cache.TaskCache.getInstance(),
                TaskLocalSource.getInstance(MyApplication.getAppContext()));
        UserInfoCache userRemoteSource = UserInfoCache.getInstance(MineCache.getInstance(),
                UserLocalSource.getInstance(MyApplication.getAppContext()));
        // Constructing the presenter is enough: its constructor calls setPresenter, which fills
        // the field that onResume and onDestroy use.
        new NewUserTaskPresenterImpl(this, taskRemoteSource, userRemoteSource);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_new_user_task, container, false);
        initRecyclerView();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.start();
    }

    @Override
    public void setPresenter(NewUserTaskPresenter presenter) {
        this.presenter = presenter;
    }

    private void initRecyclerView() {
        recyclerView = (IRecyclerView) rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is exposed through getAdapter so the presenter can set the current stage
        // after tasks load.
        adapter = new NewUserTaskAdapter(getContext());
        recyclerView.setIAdapter(adapter);
        adapter.setListener(new ItemClickListener() {
            @Override
            public void onItemClick(int position, Object holder, View view) {
                // The row position is passed unchanged; the presenter compares it with the task
                // order.
                presenter.onTaskClick(position);
            }
        });
    }

    @Override
    public NewUserTaskAdapter getAdapter() {
        return adapter;
    }

    @Override
    public String getPageKey() {
        return "com.app.pocketmoney.NewUserTaskFragment";
    }
}
