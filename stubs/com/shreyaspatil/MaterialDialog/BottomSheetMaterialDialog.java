// Stand-in for the MaterialDialog library's bottom-sheet dialog (not served by any registry): only the members this app calls.
package com.shreyaspatil.MaterialDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog pinned to the bottom of the screen with a title, a message and up to two buttons.
 * Each button calls its listener with this dialog; the listener decides whether to dismiss.
 */
public class BottomSheetMaterialDialog extends Dialog {

    /**
     * This is a plain platform dialog placed at the bottom of the window, whereas the library
     * builds its dialog on a Material Components bottom sheet.
     */
    private BottomSheetMaterialDialog(Builder b) {
        super(b.activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float dp = b.activity.getResources().getDisplayMetrics().density;
        int pad = Math.round(20 * dp);

        LinearLayout root = new LinearLayout(b.activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(Color.WHITE);

        addText(root, b.title, 20, Color.BLACK);
        addText(root, b.message, 16, Color.DKGRAY);

        LinearLayout buttons = new LinearLayout(b.activity);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.END);
        addButton(buttons, b.negativeText, b.negativeIcon, b.negativeListener, BUTTON_NEGATIVE);
        addButton(buttons, b.positiveText, b.positiveIcon, b.positiveListener, BUTTON_POSITIVE);
        root.addView(buttons);

        setContentView(root);
        setCancelable(b.cancelable);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void addText(LinearLayout root, String text, float sizeSp, int color) {
        if (text == null) return;
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(sizeSp);
        view.setTextColor(color);
        view.setPadding(0, 0, 0, Math.round(8 * getContext().getResources().getDisplayMetrics().density));
        root.addView(view);
    }

    private void addButton(LinearLayout row, String text, int iconRes,
            DialogInterface.OnClickListener listener, int which) {
        if (text == null) return;
        Button button = new Button(getContext());
        button.setText(text);
        if (iconRes != 0) button.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        button.setOnClickListener(v -> {
            if (listener != null) listener.onClick(this, which);
            else dismiss();
        });
        row.addView(button);
    }

    public static class Builder {
        private final Activity activity;
        private String title;
        private String message;
        private boolean cancelable = true;
        private String positiveText;
        private int positiveIcon;
        private DialogInterface.OnClickListener positiveListener;
        private String negativeText;
        private int negativeIcon;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTitle(String title) { this.title = title; return this; }
        public Builder setMessage(String message) { this.message = message; return this; }
        public Builder setCancelable(boolean cancelable) { this.cancelable = cancelable; return this; }

        public Builder setPositiveButton(String text, int iconRes, DialogInterface.OnClickListener listener) {
            positiveText = text; positiveIcon = iconRes; positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, int iconRes, DialogInterface.OnClickListener listener) {
            negativeText = text; negativeIcon = iconRes; negativeListener = listener;
            return this;
        }

        public BottomSheetMaterialDialog build() {
            return new BottomSheetMaterialDialog(this);
        }
    }
}
