package com.app.pocketmoney.business.task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.app.pocketmoney.base.BaseActivity;
import com.smallgoal.luck.release.R;

import app.adapter.DailySignAdapter;
import app.wall.sign.SignContract;
import app.wall.sign.SignPresenter;
import app.wall.sign.SignView;

import java.util.List;

/**
 * Daily sign: the sign tasks of every offer wall (SignPresenter), grouped by day. Tapping
 * today's row signs through the row's wall provider; the list loads again each time the screen
 * comes back, so a finished sign drops out of it.
 */
public class DailySignActivity extends BaseActivity implements SignView {

    private SignContract presenter;
    private DailySignAdapter adapter;
    private View emptyView;

    public static void start(Context context) {
        Intent intent = new Intent(context, DailySignActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_sign);
        setTitle("每日签到");
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DailySignAdapter(this);
        recyclerView.setAdapter(adapter);
        emptyView = findViewById(R.id.empty_view);
        new SignPresenter(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.start();
    }

    @Override
    public void setPresenter(SignContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showSignItems(List<DailySignAdapter.ListItem> results) {
        emptyView.setVisibility(View.GONE);
        adapter.setItems(results);
    }

    @Override
    public void showEmptyState(boolean empty) {
        if (empty) {
            adapter.clearItems();
            adapter.notifyDataSetChanged();
        }
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }
}
