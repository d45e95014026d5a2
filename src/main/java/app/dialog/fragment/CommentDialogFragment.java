/*
 * Bottom comment box that keeps an unsent draft between openings. onCreate restores the stored
 * draft only when its stored key equals this fragment's commentKey, and onCreateView puts it in
 * the field. onDestroy writes the current text back under commentKey, or clears both stored
 * entries when the field is empty. The host activity gets the trimmed text through CommentListener
 * when send is pressed; the fragment then neither dismisses nor clears itself, leaving that to the
 * host through dismiss() and clearComment().
 */
package app.dialog.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.smallgoal.luck.release.R;

import util.system.SpUtils;

public class CommentDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Draft text loaded in onCreate; it stays null when no stored draft matches commentKey.
     */
    public String savedComment;
    public String commentKey;


    public CommentListener listener;

    public EditText commentEdit;
    public View sendButton;

    public static CommentDialogFragment newInstance(String commentKey) {
        CommentDialogFragment fragment = new CommentDialogFragment();
        Bundle args = new Bundle();
        args.putString("args_comment_key", commentKey);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The listener comes only from a host activity that implements CommentListener; otherwise
        // it stays null and pressing send does nothing.
        if (activity instanceof CommentListener) {
            listener = (CommentListener) activity;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_send_comment) {
            if (listener != null) {
                // Leading and trailing whitespace is trimmed, and the text stays in the field
                // until the host calls clearComment().
                listener.onCommentSent(this, commentEdit.getText().toString().trim());
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        commentKey = args.getString("args_comment_key");

        // Only one draft is stored at a time. For example, a draft saved for key "a" comes back
        // when the box opens with "a". Opening with "b" shows an empty field, and closing that
        // empty "b" box removes the stored "a" draft too.
        String currentKey = SpUtils.getString("saved_comment_key", (String) null);
        if (currentKey != null && currentKey.equals(commentKey)) {
            savedComment = SpUtils.getString("saved_comment", (String) null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_comment, container, false);

        commentEdit = (EditText) view.findViewById(R.id.edit_comment);
        sendButton = view.findViewById(R.id.btn_send_comment);
        sendButton.setOnClickListener(this);

        // The watcher is added before the draft is restored below, so that setText runs this check
        // and enables send for a non-empty draft. Until the first change, the button keeps its
        // state from the layout.
        commentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String comment = getCommentEdit(CommentDialogFragment.this).getText().toString().trim();
                // Send is enabled only while the trimmed text is non-empty, so a comment of spaces
                // alone cannot be sent.
                if (TextUtils.isEmpty(comment)) {
                    getSendButton(CommentDialogFragment.this).setEnabled(false);
                } else {
                    getSendButton(CommentDialogFragment.this).setEnabled(true);
                }
            }
        });
        if (savedComment != null) {
            commentEdit.setText(savedComment);
            commentEdit.setSelection(savedComment.length());
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The emptiness check uses the untrimmed text, so a draft made only of spaces is still
        // saved.
        if (TextUtils.isEmpty(commentEdit.getText())) {
            SpUtils.remove("saved_comment_key");
            SpUtils.remove("saved_comment");
        } else {
            SpUtils.putString("saved_comment_key", commentKey);
            SpUtils.putString("saved_comment", commentEdit.getText().toString());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
            dialog.getWindow().setWindowAnimations(R.style.PopupAnimation);
            final WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.BOTTOM;
            //去掉背景变暗
            params.dimAmount = 0;
            dialog.getWindow().setAttributes(params);
        }
        // Posted to the view's message queue so the keyboard request runs after the current layout
        // pass of the newly started dialog window.
        commentEdit.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager manager = (InputMethodManager) getCommentEdit(CommentDialogFragment.this)
                        .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                manager.showSoftInput(getCommentEdit(CommentDialogFragment.this), 0);
            }
        });
    }


    /**
     * Empties the field, which makes the watcher disable send. onDestroy will then clear the
     * stored draft unless new text is typed.
     */
    public void clearComment(){
        commentEdit.setText(null);
    }


    public interface CommentListener {
        public void onCommentSent(CommentDialogFragment dialogFragment, String comment);
    }


    public static EditText getCommentEdit(CommentDialogFragment dialog) {
        return dialog.commentEdit;
    }

    public static View getSendButton(CommentDialogFragment dialog) {
        return dialog.sendButton;
    }

}
