/*
 * A reusable title bar whose layout and child ids come from one static TitlebarConfig, which
 * loadConfig must install before any instance is built. The constructor inflates the configured
 * layout into this view and looks up the left button, right button and title text by the
 * configured ids. When the context is an Activity, both buttons start out finishing it. Setter
 * methods return this so they can be chained. The id-based helpers look views up inside the bar
 * and do nothing when the id is missing or the view has the wrong type.
 */
package com.dratania.ofa.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 标题栏，注意如果Application里面没有调用loadConfig方法的话会导致程序奔溃
 */
public class TitlebarView extends RelativeLayout {
    /**
     * Shared by every instance and set at most once by loadConfig; init throws while it is still
     * null.
     */
    private static TitlebarConfig config;
    private Button btn_left, btn_right;
    private View rl_title;
    private TextView tv;
    /**
     * Kept so the default listeners can cast it to Activity and so the int overloads can resolve
     * string resources.
     */
    private Context mContext;

    public TitlebarView(Context context) {
        super(context);
        init(context);
    }

    public TitlebarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {

        // Must run before the config getters below are called.
        if (config == null)
            throw new IllegalArgumentException("请检查是否在Application里面配置TitlebarView，或者你的Application类有没有在AndroidManifest文件中配置?");
        this.mContext = context;
        // With a non-null root, View.inflate attaches the layout to this view and returns the
        // root, so rl_title is this TitlebarView itself.
        rl_title = View.inflate(context, config.getLayoutId(), this);
        // The configured ids must name a Button, a Button and a TextView in the inflated layout
        // for these casts to hold.
        btn_left = (Button) this.rl_title.findViewById(config.getLeftBtnId());
        btn_right = (Button) this.rl_title.findViewById(config.getRightBtnId());
        tv = (TextView) this.rl_title.findViewById(config.getTextViewId());
        // With any other context the buttons get no listener until initLeft or initRightBtn
        // supplies one.
        if (context instanceof Activity) {

            btn_left.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Activity) mContext).finish();
                }
            });
            btn_right.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Activity) mContext).finish();
                }
            });

        }

    }

    /**
     * 设置标题
     *
     * @param title
     * @return
     */
    public TitlebarView setTitle(String title) {
        tv.setText(title);
        return this;
    }

    /**
     * 设置标题
     *
     * @param resId
     * @return
     */
    public TitlebarView setTitle(int resId) {
        tv.setText(mContext.getString(resId));
        return this;
    }

    /**
     * 设置左侧按钮信息
     *
     * @param text
     * @param bgResId
     * @param onClickListener
     */
    public TitlebarView initLeft(String text, Integer bgResId, OnClickListener onClickListener) {
        // Null text keeps the current text, a null bgResId clears the background, and a null
        // listener keeps the previous one, such as the default finish.
        if (text != null)
            btn_left.setText(text);
        if (bgResId != null)
            btn_left.setBackgroundResource(bgResId);
        else
        btn_left.setBackgroundDrawable(null);
        if (onClickListener != null)
            btn_left.setOnClickListener(onClickListener);

        return this;
    }

    /**
     * 设置左侧按钮信息
     *
     * @param bgResId
     * @param onClickListener
     */
    public TitlebarView initLeft(Integer bgResId, OnClickListener onClickListener) {

        return this.initLeft(null, bgResId, onClickListener);
    }

    /**
     * 设置左侧按钮信息
     *
     * @param onClickListener
     */
    public TitlebarView initLeft(OnClickListener onClickListener) {

        // Keeps the text, clears the background and sets only the listener.
        return this.initLeft(null, null, onClickListener);
    }

    /**
     * 设置右侧按钮信息
     *
     * @param onClickListener
     */
    public TitlebarView initRight(OnClickListener onClickListener) {
        // Passing null for both text and background clears the right button's background and does
        // not make it visible.
        return this.initRightBtn(null, null, onClickListener);
    }

    /**
     * 设置右侧按钮背景图片
     *
     * @param bgResId 图片引用id
     */
    public TitlebarView setRightBtnBg(int bgResId) {
        // The listener is null, so any earlier right-button listener stays in place.
        return initRightBtn(bgResId, null);
    }

    /**
     * 设置右侧按钮，点击事件
     *
     * @param bgResId
     * @param onClickListener
     */
    public TitlebarView initRightBtn(int bgResId, OnClickListener onClickListener) {
        // A null first argument cannot match the int overload, so this resolves to the String
        // version.
        return this.initRightBtn(null, bgResId, onClickListener);
    }

    /**
     * 设置右侧按钮信息
     *
     * @param text
     * @param bgResId
     * @param onClickListener
     */
    public TitlebarView initRightBtn(String text, Integer bgResId, OnClickListener onClickListener) {
        // Visibility is only ever turned on here; text or a background shows a button that
        // hideRight or the layout had hidden.
        if (text != null) {
            btn_right.setText(text);
            btn_right.setVisibility(View.VISIBLE);
        }
        if (bgResId != null) {
            btn_right.setBackgroundResource(bgResId);
            btn_right.setVisibility(View.VISIBLE);
        }else
        btn_right.setBackgroundDrawable(null);
        if (onClickListener != null)
            btn_right.setOnClickListener(onClickListener);
        return this;
    }

    /**
     * 设置右侧按钮信息
     *
     * @param textId
     * @param bgResId
     * @param onClickListener
     */
    public TitlebarView initRightBtn(int textId, Integer bgResId, OnClickListener onClickListener) {
        // Resolves the resource to a string, then follows the same rules as the String overload.
        return this.initRightBtn(getContext().getString(textId), bgResId, onClickListener);
    }

    /**
     * 隐藏右侧按钮
     */
    public TitlebarView hideRight() {
        this.btn_right.setVisibility(View.GONE);
        return this;
    }

    /**
     * 隐藏左侧按钮
     */
    public TitlebarView hideLeft() {
        this.btn_left.setVisibility(View.GONE);
        return this;
    }

    /**
     * 设置标题栏背景图片
     *
     * @param resId 图片引用ID传-1会清空图片
     */
    public TitlebarView setTitleBgResource(int resId) {
        // -1 is the value that clears the background; since rl_title is this view, the change
        // covers the whole bar.
        if (resId != -1)
            rl_title.setBackgroundResource(resId);
        else {
            rl_title.setBackgroundDrawable(null);
        }
        return this;
    }

    public Button getRightBtn() {
        return this.btn_right;
    }

    public Button getLeftBtn() {
        return this.btn_left;
    }

    public TextView getTextView() {
        return this.tv;
    }

    public int getTitleHeight() {
        // Unboxes the configured height; the 0 branch is used only when no config has been loaded.
        return config != null ? config.getTitleHeight() : 0;
    }

    /**
     * 设置标题栏里面子控件
     *
     * @param viewId
     * @param text
     */
    public void setTextViewText(int viewId, CharSequence text) {
        // findViewById searches this bar and its descendants; a missing id or a view that is not a
        // TextView is silently ignored.
        View view = this.findViewById(viewId);
        if (view != null && view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    /**
     * 设置标题栏里面子控件
     *
     * @param viewId
     * @param textId
     */
    public void setTextViewText(int viewId, int textId) {
        // The resource is resolved through the stored context before delegating.
        setTextViewText(viewId, mContext.getString(textId));
    }

    /**
     * 设置标题栏里面子控件
     *
     * @param viewId
     * @param visibility
     */
    public void setViewVisibility(int viewId, int visibility) {
        // Expects a View visibility constant such as VISIBLE, INVISIBLE or GONE.
        View view = this.findViewById(viewId);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * 设置标题栏里面子控件
     *
     * @param viewId
     * @param srcId
     */
    public void setImageViewResource(int viewId, int srcId) {
        View view = this.findViewById(viewId);
        if (view != null && view instanceof ImageView) {
            ((ImageView) view).setImageResource(srcId);
        }
    }

    /**
     * 设置标题栏里面子控件
     *
     * @param viewId
     * @param bitmap
     */
    public void setImageViewBitmap(int viewId, Bitmap bitmap) {
        View view = this.findViewById(viewId);
        if (view != null && view instanceof ImageView) {
            ((ImageView) view).setImageBitmap(bitmap);
        }
    }

    public void setTextColor(int viewId, int color) {
        View view = this.findViewById(viewId);
        if (view != null && view instanceof TextView) {
            ((TextView) view).setTextColor(color);
        }
    }

    /**
     * 设置标题栏里面子控件事件
     *
     * @param viewId
     * @param onClickListener
     */
    public void setViewClickListener(int viewId, OnClickListener onClickListener) {

        // A null listener is passed straight through to the child view.
        View view = this.findViewById(viewId);
        if (view != null) {
            view.setOnClickListener(onClickListener);
        }
    }


    /**
     * 加载全局配置
     *
     * @param titlebarConfig
     */
    public static void loadConfig(TitlebarConfig titlebarConfig) {
        // The first config loaded wins: later calls are ignored, and a null argument is rejected
        // only while no config is set.
        if (TitlebarView.config == null) {
            if (titlebarConfig == null)
                throw new IllegalArgumentException("The titlebarConfig con not bu null");
            TitlebarView.config = titlebarConfig;
        }
    }

    /**
     * Plain holder of the layout and child ids that init reads; the fields are boxed, so any value
     * never set stays null.
     */
    public static class TitlebarConfig {
        /**
         * 标题栏布局ID
         */
        private Integer layoutId;

        /**
         * 标题栏高度
         */
        private Integer titleHeight;

        /**
         * 左侧按钮ID
         */
        private Integer leftBtnId;

        /**
         * 右侧按钮ID
         */
        private Integer rightBtnId;

        /**
         * 文本框ID
         */
        private Integer textViewId;

        public Integer getLayoutId() {
            return layoutId;
        }

        public void setLayoutId(Integer layoutId) {
            this.layoutId = layoutId;
        }

        public Integer getTitleHeight() {
            return titleHeight;
        }

        public void setTitleHeight(Integer titleHeight) {
            this.titleHeight = titleHeight;
        }

        public Integer getLeftBtnId() {
            return leftBtnId;
        }

        public void setLeftBtnId(Integer leftBtnId) {
            this.leftBtnId = leftBtnId;
        }

        public Integer getRightBtnId() {
            return rightBtnId;
        }

        public void setRightBtnId(Integer rightBtnId) {
            this.rightBtnId = rightBtnId;
        }

        public Integer getTextViewId() {
            return textViewId;
        }

        public void setTextViewId(Integer textViewId) {
            this.textViewId = textViewId;
        }
    }

}
