/*
 * A custom-styled Dialog. Builder stores the caller's settings, and create turns them into a
 * dialog: it fills the title and message, puts a custom view and an item list into a shared panel,
 * and wires the buttons that were given text. Text views with empty text are hidden. Each button
 * runs its listener and then checks mClickButtonDismiss at click time. An item click always runs
 * its listener and then dismisses the dialog.
 */
package com.file.explorer.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.service.promotion.R;

/**
 * The file manager's dialog: a title, a message or a view of the caller's, and up to two buttons.
 * A button closes the dialog after its listener has run, unless the builder was told otherwise.
 */
public class MoboAlertDialog extends Dialog {

    /**
     * The view fields are found once in the constructor from R.layout.mobo_alert_dialog.
     */
    private final TextView mTitle;
    private final TextView mMessage;
    private final FrameLayout mCustomPanel;
    private final Button mPositive;
    private final Button mNegative;
    /**
     * Only Builder.create changes this, copying in the builder's setting. A dialog made with the
     * constructor alone keeps true.
     */
    private boolean mClickButtonDismiss = true;

    public MoboAlertDialog(Context context) {
        super(context, R.style.MoboDialog);
        // The content view has to be set before findViewById, or the lookups find nothing.
        setContentView(R.layout.mobo_alert_dialog);
        mTitle = (TextView) findViewById(R.id.alertTitle);
        mMessage = (TextView) findViewById(R.id.message);
        mCustomPanel = (FrameLayout) findViewById(R.id.customPanel);
        mPositive = (Button) findViewById(R.id.button1);
        mNegative = (Button) findViewById(R.id.button2);
    }

    @Override
    public void setTitle(CharSequence title) {
        // This replaces Dialog.setTitle, so the title goes into the layout's own TextView and a
        // null or empty title hides it.
        setText(mTitle, title);
    }

    public void setMessage(CharSequence message) {
        setText(mMessage, message);
    }

    /** The one button of a dialog that has a single button. */
    public void setButton(CharSequence text, DialogInterface.OnClickListener listener) {
        // The listener receives BUTTON_POSITIVE as which.
        setButton(mPositive, text, listener, BUTTON_POSITIVE);
    }

    /**
     * A View can have only one parent, and addView throws IllegalStateException if it already has
     * one, so the view is detached first. A view reused from an earlier dialog can therefore be
     * added again.
     */
    private void setView(View view, int left, int top, int right, int bottom) {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        mCustomPanel.addView(view);
        // The padding applies to the whole panel, so a later setView call replaces what an earlier
        // one set.
        mCustomPanel.setPadding(left, top, right, bottom);
        mCustomPanel.setVisibility(View.VISIBLE);
    }

    private static void setText(TextView view, CharSequence text) {
        view.setText(text);
        // TextUtils.isEmpty is true for both null and "", so either value hides the view, and this
        // includes buttons.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    private void setButton(Button button, CharSequence text,
            final DialogInterface.OnClickListener listener, final int which) {
        setText(button, text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is skipped, so the button then only dismisses the dialog (when
                // the flag allows it).
                if (listener != null) {
                    listener.onClick(MoboAlertDialog.this, which);
                }
                // The flag is read when the click happens, not when the button is wired, so the
                // order of setup in create does not matter.
                if (mClickButtonDismiss) {
                    dismiss();
                }
            }
        });
    }

    /**
     * Each setter stores a value and returns the builder so calls can be chained. Nothing reaches
     * a dialog until create.
     */
    public static class Builder {
        private final Context mContext;
        private CharSequence mTitle;
        private CharSequence mMessage;
        private View mView;
        /**
         * The padding is stored in the order left, top, right, bottom, the same order setPadding
         * uses.
         */
        private final int[] mViewPadding = new int[4];
        /**
         * By default the dialog can be cancelled, which is what makes a cancel listener run.
         */
        private boolean mCancelable = true;
        private DialogInterface.OnCancelListener mOnCancelListener;
        private CharSequence mPositiveText;
        private DialogInterface.OnClickListener mPositiveListener;
        private CharSequence mNegativeText;
        private DialogInterface.OnClickListener mNegativeListener;
        private String[] mItems;
        private DialogInterface.OnClickListener mItemsListener;
        private boolean mClickButtonDismiss = true;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            mMessage = message;
            return this;
        }

        public Builder setView(View view) {
            // Calling this gives zero padding on every side.
            return setView(view, 0, 0, 0, 0);
        }

        /** The view with the given padding around it, in pixels. */
        public Builder setView(View view, int left, int top, int right, int bottom) {
            mView = view;
            mViewPadding[0] = left;
            mViewPadding[1] = top;
            mViewPadding[2] = right;
            mViewPadding[3] = bottom;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            mOnCancelListener = listener;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            mPositiveText = text;
            mPositiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            mNegativeText = text;
            mNegativeListener = listener;
            return this;
        }

        /** A list of items; a click reports the item's position as which and closes the dialog. */
        public Builder setItems(String[] items, DialogInterface.OnClickListener listener) {
            mItems = items;
            mItemsListener = listener;
            return this;
        }

        /** False: a button does not close the dialog by itself. */
        public Builder setIsClickButtonDismiss(boolean dismiss) {
            mClickButtonDismiss = dismiss;
            return this;
        }

        public MoboAlertDialog create() {
            // Each create call builds a new dialog from the builder's current values, so one
            // builder can produce several dialogs.
            final MoboAlertDialog dialog = new MoboAlertDialog(mContext);
            dialog.setTitle(mTitle);
            dialog.setMessage(mMessage);
            // When both a view and items are set, both go into the same panel, the view first and
            // then the list.
            if (mView != null) {
                dialog.setView(mView, mViewPadding[0], mViewPadding[1], mViewPadding[2], mViewPadding[3]);
            }
            if (mItems != null) {
                ListView list = new ListView(mContext);
                list.setAdapter(new ArrayAdapter<String>(mContext, R.layout.mobo_alert_dialog_select_item, mItems));
                // The listener is copied into a final local so the anonymous class can capture it.
                // Later setItems calls on the builder do not reach a dialog that was already
                // created.
                final DialogInterface.OnClickListener listener = mItemsListener;
                list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (listener != null) {
                            // which is the item's 0-based position. The dismiss that follows
                            // ignores mClickButtonDismiss.
                            listener.onClick(dialog, position);
                        }
                        dialog.dismiss();
                    }
                });
                dialog.setView(list, 0, 0, 0, 0);
            }
            // This is copied before the buttons are wired, although the click handler reads it at
            // click time anyway.
            dialog.mClickButtonDismiss = mClickButtonDismiss;
            // A button whose text was never set gets no text and no click handler here.
            if (mPositiveText != null) {
                dialog.setButton(dialog.mPositive, mPositiveText, mPositiveListener, BUTTON_POSITIVE);
            }
            if (mNegativeText != null) {
                dialog.setButton(dialog.mNegative, mNegativeText, mNegativeListener, BUTTON_NEGATIVE);
            }
            // setCancelable(false) stops the back key from cancelling the dialog. This applies to
            // the cancel path only, not to the buttons.
            dialog.setCancelable(mCancelable);
            // A null listener leaves the dialog with no cancel callback.
            dialog.setOnCancelListener(mOnCancelListener);
            return dialog;
        }
    }
}
