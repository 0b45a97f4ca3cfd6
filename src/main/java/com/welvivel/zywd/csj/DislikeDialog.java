/*
 * Builds its whole layout in code in the constructor: a vertical white list of TextViews with a
 * header row, then one row per filter word, then one for the prompt. The two listeners are set
 * after construction and read only when a row is tapped, so they can be set at any time before the
 * user taps. Each row's click dismisses the dialog first, then calls its listener if one is set.
 */
package com.welvivel.zywd.csj;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;

/**
 * The app's own dislike dialog for a CSJ express ad: lists the ad's filter words and, when the ad
 * has one, its personalization prompt. Choosing an entry hands it to the listener and closes the
 * dialog.
 */
public class DislikeDialog extends Dialog {

    /**
     * Null means choosing a filter word only closes the dialog.
     */
    private OnDislikeItemClick mOnDislikeItemClick;
    private OnPersonalizationPromptClick mOnPersonalizationPromptClick;

    public DislikeDialog(Context context, DislikeInfo dislikeInfo) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // The header row has no click listener, so tapping it does nothing.
        root.addView(newItem(context, "不感兴趣"));
        // A null list of words leaves only the header and, if there is one, the prompt.
        if (dislikeInfo.getFilterWords() != null) {
            // final so that each row's listener keeps its own word.
            for (final FilterWord filterWord : dislikeInfo.getFilterWords()) {
                TextView item = newItem(context, filterWord.getName());
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        if (mOnDislikeItemClick != null) {
                            mOnDislikeItemClick.onItemClick(filterWord);
                        }
                    }
                });
                root.addView(item);
            }
        }
        // Read once and kept final for the listener; a null prompt adds no row.
        final PersonalizationPrompt prompt = dislikeInfo.getPersonalizationPrompt();
        if (prompt != null) {
            TextView item = newItem(context, prompt.getName());
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (mOnPersonalizationPromptClick != null) {
                        mOnPersonalizationPromptClick.onClick(prompt);
                    }
                }
            });
            root.addView(item);
        }
        setContentView(root);
    }

    private TextView newItem(Context context, String text) {
        TextView item = new TextView(context);
        // 12dp in pixels for this screen, e.g. 12 at density 2.0 gives 24 px on every side.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                context.getResources().getDisplayMetrics());
        item.setPadding(padding, padding, padding, padding);
        item.setText(text);
        return item;
    }

    public void setOnDislikeItemClick(OnDislikeItemClick onDislikeItemClick) {
        mOnDislikeItemClick = onDislikeItemClick;
    }

    public void setOnPersonalizationPromptClick(OnPersonalizationPromptClick onPersonalizationPromptClick) {
        mOnPersonalizationPromptClick = onPersonalizationPromptClick;
    }

    public interface OnDislikeItemClick {
        void onItemClick(FilterWord filterWord);
    }

    public interface OnPersonalizationPromptClick {
        void onClick(PersonalizationPrompt personalizationPrompt);
    }
}
