package app.text.callback;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

/**
 * Styles a TextView (its text color) and reports each text later set on it to a listener.
 */
public class TextStyler {

    private final TextView textView;
    private CharSequenceListener listener;

    private TextStyler(Builder builder) {
        this.textView = builder.textView;
        if (builder.hasColor) {
            textView.setTextColor(builder.color);
        }
        textView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null) {
                    listener.onText(textView.getText());
                }
            }
        });
    }

    public void setListener(CharSequenceListener listener) {
        this.listener = listener;
    }

    public static class Builder {
        private final TextView textView;
        private int color;
        private boolean hasColor;

        public Builder(TextView textView) {
            this.textView = textView;
        }

        public Builder setColor(int color) {
            this.color = color;
            this.hasColor = true;
            return this;
        }

        public TextStyler build() {
            return new TextStyler(this);
        }
    }
}
