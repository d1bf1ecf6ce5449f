// Stand-in for com.hjq.bar's TitleBar, which no registry serves: a row of left, title and right
// words (leftTitle, android:title, rightTitle in the layout) whose clicks go to OnTitleBarListener.
package com.hjq.bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.function.Consumer;

public class TitleBar extends LinearLayout {
    private OnTitleBarListener listener;
    private final TextView title;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFEEEEEE);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        part(a.getString(R.styleable.TitleBar_leftTitle), 0, l -> l.onLeftClick(this));
        title = part(a.getString(R.styleable.TitleBar_android_title), 1, l -> l.onTitleClick(this));
        part(a.getString(R.styleable.TitleBar_rightTitle), 0, l -> l.onRightClick(this));
        a.recycle();
    }

    /**
     * Each part shows text only, while the library's TitleBar can also show left and right icons
     * set in the layout, which this stub leaves out.
     */
    private TextView part(CharSequence text, float weight, Consumer<OnTitleBarListener> click) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.BLACK);
        view.setTextSize(16);
        view.setGravity(Gravity.CENTER);
        view.setSingleLine();
        view.setPadding(36, 36, 36, 36);
        view.setOnClickListener(v -> {
            if (listener != null) click.accept(listener);
        });
        addView(view, new LayoutParams(weight == 0 ? LayoutParams.WRAP_CONTENT : 0, LayoutParams.WRAP_CONTENT, weight));
        return view;
    }

    public TitleBar setTitle(CharSequence text) {
        title.setText(text);
        return this;
    }

    public TitleBar setOnTitleBarListener(OnTitleBarListener l) {
        listener = l;
        return this;
    }
}
