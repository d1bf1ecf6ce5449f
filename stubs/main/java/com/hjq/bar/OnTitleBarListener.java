// Stand-in for com.hjq.bar's OnTitleBarListener, which no registry serves: the three clicks of TitleBar.
package com.hjq.bar;

public interface OnTitleBarListener {
    void onLeftClick(TitleBar titleBar);

    void onTitleClick(TitleBar titleBar);

    void onRightClick(TitleBar titleBar);
}
