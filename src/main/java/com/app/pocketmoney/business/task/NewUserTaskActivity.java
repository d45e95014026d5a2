package com.app.pocketmoney.business.task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.app.pocketmoney.base.BaseActivity;
import com.smallgoal.luck.release.R;

import app.ui.newusertask.NewUserTaskFragment;

/**
 * Hosts the new-user task steps (NewUserTaskFragment); the fragment closes this screen when a
 * step sends the user elsewhere.
 */
public class NewUserTaskActivity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, NewUserTaskActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_user_task);
        setTitle("新手任务");
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.new_user_task_container, NewUserTaskFragment.newInstance())
                    .commit();
        }
    }
}
