/*
 * Shows a fixed invitation hint: onCreate inflates the layout and fills its one TextView with the
 * send_msg_to_invite string, and start launches the screen from any Context.
 */
package com.app.pocketmoney.business.guide;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.app.pocketmoney.base.BaseActivity;
import com.smallgoal.luck.release.R;

public class InviteFriendActivity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, InviteFriendActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_friend);
        TextView textView = (TextView) findViewById(R.id.invite_friend_tv);
        // Replaces whatever text the layout gives this TextView, so what is shown always comes
        // from this resource.
        textView.setText(R.string.send_msg_to_invite);
    }
}
