/*
 * Builds an invitation message from a string resource, the homepage host and the user's invite
 * code, shows it in a disabled EditText and copies it to the clipboard on demand. The text is
 * assembled once in onCreate. The copy handler reads it back from the field instead of keeping its
 * own copy.
 */
package com.app.pocketmoney.business.guide;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.EditText;

import app.core.AppData;
import app.core.ToastUtils;
import com.app.pocketmoney.base.BaseActivity;
import com.smallgoal.luck.release.R;

public class ChampionActivity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, ChampionActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_champion);

        // The path has no leading slash, so getHomepageHost() must end with '/' for the link to
        // be well formed.
        String content = getResources().getString(R.string.champion_word)
                + AppData.getInstance().getHomepageHost()
                + "Wap/v5/invitation.html?inviteCode="
                + AppData.getInstance().getInviteCode()
                + "&shareTag=&shareFrom=tips";
        ((EditText)findViewById(R.id.content)).setText(content);
        // Disabled so the generated text can't be edited, yet the copy button still reads it from
        // this field.
        findViewById(R.id.content).setEnabled(false);

        findViewById(R.id.copy_button)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cast to the older android.text.ClipboardManager type, whose setText
                        // stores the string as plain text; a toast then confirms the copy.
                        ClipboardManager clipboard = (ClipboardManager) getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboard.setText(((EditText) findViewById(R.id.content)).getText().toString());
                        ToastUtils.showShortToast(R.string.toast_text_copied);
                    }
                });
    }
}
