/*
 * Shared machinery for the on-screen password keyboards. A subclass sets activity and sipBox and
 * computes the size fields. It then builds its view tree with buildBackground, addActionButtons
 * and addCancelButton, and creates character keys through createKeyButton. Each accepted key press
 * reports the real character to SipBox through onKeyInput, while the visible field shows
 * asterisks: the previous plain character is starred at once, and a MaskDelayThread stars the
 * newest one 1.5 seconds later unless a later key press or delete deactivates it first. Images are
 * read as classpath resources under /picture; getDrawable caches them by path.
 */
package cfca.mobile.sip;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.text.Editable;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 数字键盘和字母键盘的基类
 */
abstract class BaseKeyboard {
    /**
     * 键盘的父布局
     */
    RelativeLayout rootLayout;

    /**
     * 键盘所在的Activity和键盘绑定的SipBox(对应的一个输入框)
     */
    Activity activity;
    /**
     * Receives key input through onKeyInput, and its visible text is rewritten with asterisks; the
     * done, cancel and delete handlers also act on it.
     */
    SipBox sipBox;

    /**
     * Gap in pixels above and below keys; the default 2 holds only until a subclass recomputes it,
     * as LetterKeyboard does with keyHeight / 10.
     */
    int keyMargin = 2;

    /**
     * 键盘行数
     */
    int rowCount = 4;

    /**
     * 完成按钮的字号
     */
    int doneTextSize = 1;

    /**
     * 字母字符按钮的字号
     */
    int keyTextSize = 3;

    /**
     * 键盘高度,宽度
     */
    int keyboardHeight;
    /**
     * Both sizes are in pixels and must be set before buildBackground, which sizes the background
     * view from them.
     */
    int keyboardWidth;

    /**
     * 按键宽度,高度
     */
    int keyWidth;
    /**
     * Also the height of every character key that the subclass lays out.
     */
    int keyHeight;

    /**
     * Read only for keyboard type 1, where addActionButtons scales the delete icon to 35% of it.
     */
    int smallKeyWidth;
    /**
     * Width of the cancel button for keyboard type 1; type 0 uses keyHeight instead.
     */
    int cancelKeyWidth;

    /**
     * 完成,shift按钮宽度,高度
     */
    int doneKeyWidth;
    /**
     * Height of the shift and done keys in the letter keyboard's bottom row and of the initial
     * preview placement.
     */
    int bottomKeyHeight;

    /**
     * Height of the cancel row and of the cancel button that addCancelButton places above the
     * keys.
     */
    int keyUnit;

    /**
     * 完成按钮,删除按钮
     */
    Button doneButton;
    /**
     * Set by addActionButtons; attachPressEffect compares touched views against these fields to
     * choose grey rather than key-style press images.
     */
    ImageButton deleteButton;

    /**
     * 大小写切换按钮
     */
    ImageButton shiftButton;

    /**
     * 掩码线程,间隔一定时间将明文替换为星号
     */
    MaskDelayThread maskThread;

    /**
     * Drawables keyed by resource path, filled lazily by getDrawable, so a path requested through
     * it is decoded once per keyboard instance.
     */
    private HashMap<String, Drawable> drawableCache = new HashMap<String, Drawable>();

    /**
     * 数字键盘的10个数字键，用于在不同的键盘显示模式下更改可见性
     */
    List<Button> numberButtons = new ArrayList<Button>();

    /**
     * 构建键盘页面
     *
     * @return 用户可见的和未隐藏的键盘的顶层布局
     */
    abstract RelativeLayout buildLayout();

    /**
     * 构建键盘背景
     *
     * @return rootLayout
     */
    final RelativeLayout buildBackground() {
        // Replaces any earlier root, so a rebuild starts from an empty layout that the subclass
        // then fills with keys.
        rootLayout = new RelativeLayout(activity);

        // 创建键盘背景视图
        View rv = new View(activity);
        // The background covers keyboardWidth by keyboardHeight, anchored bottom-left, so both
        // sizes must already be computed.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(keyboardWidth, keyboardHeight);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        rv.setBackgroundDrawable(getDrawable("/picture/cfca_keyboardbg.png"));
        rootLayout.addView(rv, layoutParams);

        return rootLayout;
    }

    /**
     * 根据图片路径或缓存，读取图片资源,不重复加载已经加载过的图片
     * @param s 图片地址
     * @return 图片对应的drawable
     */
    final Drawable getDrawable(String s) {
        // The first request for a path decodes the image; later requests return the same Drawable
        // object, so views with the same path share one Drawable.
        if (drawableCache.get(s) == null) {
            drawableCache.put(s, loadDrawable(s));
        }
        return drawableCache.get(s);
    }

    /**
     * 读取图片资源
     */
    static Drawable loadDrawable(String s) {
        // The absolute path is resolved through SipBox's class loader, so the images are classpath
        // resources rather than Android res entries.
        InputStream inputstream = SipBox.class.getResourceAsStream(s);
        Bitmap bitmap = BitmapFactory.decodeStream(inputstream);
        BitmapDrawable bitmapdrawable = new BitmapDrawable(bitmap);

        // The stream is closed after decoding; a failure to close is only logged, and the drawable
        // is still returned.
        try {
            inputstream.close();
        }
        catch (IOException e) {
            Log.e("cfca_sip", "关闭流出错:readImageDrawable():" + e.getMessage(), e);
        }

        return bitmapdrawable;
    }

    /**
     * 在两种键盘中添加删除按钮和完成按钮,代码中配置删除按钮和完成按钮的样式
     */
    final void addActionButtons(int keboradType) {
        // 删除图片按钮
        deleteButton = new ImageButton(activity); // 用于两个键盘的删除按钮
        // Ids 100 here and 101 for the done key give the two buttons fixed identities inside the
        // RelativeLayout.
        deleteButton.setId(100);
        deleteButton.setBackgroundDrawable(loadDrawable("/picture/cfca_grey.png"));

        // The icon is decoded apart from the background so that it can be scaled to the key size
        // before being set as the image.
        InputStream is = SipBox.class.getResourceAsStream("/picture/cfca_delbtn.png");
        Bitmap bitmap = BitmapFactory.decodeStream(is);
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        float dw = 0;
        // Icon width depends on keyboard type: type 0 (the letter keyboard) takes 70% of keyWidth,
        // and type 1 takes 35% of smallKeyWidth.
        switch (keboradType) {
            case 0:
                dw = keyWidth * 0.7f;
                break;
            case 1:
                dw = smallKeyWidth * 0.35f;
                break;
            default:
                break;
        }
        // Height keeps the source aspect ratio. For example, keyWidth 108 gives dw 75.6, and a
        // 60×40 source gives dh 50.4, so the scaled bitmap is 75×50 after truncation.
        float dh = dw / width * height;

        Bitmap bmp = Bitmap.createScaledBitmap(bitmap, Float.valueOf(dw).intValue(),
                Float.valueOf(dh).intValue(), true);
        try {
            is.close();
        }
        catch (IOException e) {
            Log.e("cfca_sip", "关闭流出错setDelButtonImage()：" + e.getMessage(), e);
        }
        deleteButton.setImageBitmap(bmp);
        deleteButton.setContentDescription("删除");

        // 完成图片按钮
        doneButton = new Button(activity);
        // doneTextSize is read here, so the subclass must compute it before calling this method.
        doneButton.setTextSize(doneTextSize);
        doneButton.setText("完成");
        doneButton.setId(101);
        doneButton.setTextColor(Color.WHITE);
        doneButton.setBackgroundDrawable(loadDrawable("/picture/cfca_grey.png"));
        doneButton.setTypeface(null, Typeface.BOLD);

        deleteButton.setPadding(0, 0, 0, 0);
        doneButton.setPadding(0, 0, 0, 0);
        // Each action button gets a click listener for its action and, through attachPressEffect,
        // a touch listener for sound and the pressed image.
        doneButton.setOnClickListener(new DoneClickListener(this));
        attachPressEffect(doneButton);

        deleteButton.setOnClickListener(new DeleteClickListener(this));
        attachPressEffect(deleteButton);
    }

    /**
     * 点击某个按钮，设置对应密文到编辑框中 使用代理方法在两个键盘共用
     */
    Button createKeyButton(final char text, final int viewId) {
        Button button = new Button(activity);
        button.setText(text + "");
        button.setId(viewId);
        button.setTextSize(keyTextSize);
        button.setTextColor(Color.BLACK);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input past getPasswordMaxLength is ignored entirely, including the onKeyInput
                // call.
                Editable editable = sipBox.getText();
                int length = editable.length();
                if (length < sipBox.getPasswordMaxLength()) {
                    // Stops the previous key's pending mask, so its delayed whole-field rewrite
                    // cannot run over the edit below.
                    if (maskThread != null) {
                        maskThread.deactivate(false);
                    }
                    // SipBox receives the real character before the field is touched; the field
                    // only ever keeps the newest character in plain view.
                    sipBox.onKeyInput(false, ((Button)v).getText().toString());
                    int position = sipBox.getSelectionStart();

                    // 选中字符变成星号
                    if (position > 0) {
                        // Trace: the field holds "*a" with the cursor at 2, and b is pressed. The
                        // "a" at index 1 becomes "*", then b is inserted at 2, giving "**b".
                        editable.replace(position - 1, position, "*");
                    }

                    // 插入新点击的字符
                    editable.insert(position, ((Button)v).getText().toString());

                    // A new timer starts for each accepted key, so only the latest character is
                    // masked after the delay.
                    maskThread = new MaskDelayThread();
                    maskThread.start();
                }
            }
        });

        // All character keys share the cached background Drawable for this path.
        button.setBackgroundDrawable(getDrawable("/picture/cfca_keybtnbg.png"));
        button.setTypeface(null, Typeface.BOLD);

        button.setPadding(0, 0, 0, 0);

        return button;
    }

    /**
     * 工具方法，用于在两个键盘中添加右上角的取消按钮
     */
    final void addCancelButton(int keboradType) {
        // 创建取消按钮所在行的背景
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(keyboardWidth, keyUnit);
        // Type 0 puts the cancel row directly above view 991; type 1 puts it above view 992, with
        // keyMargin above and below. Both are right-aligned, full width and keyUnit tall.
        switch (keboradType) {
            case 0:
                layoutParams.addRule(RelativeLayout.ABOVE, 991);
                break;
            case 1:
                layoutParams.setMargins(0, keyMargin, 0, keyMargin);
                layoutParams.addRule(RelativeLayout.ABOVE, 992);
                break;
            default:
                break;
        }
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        View rv = new View(activity);

        rv.setBackgroundDrawable(getDrawable("/picture/cfca_cancelkeybg.png"));
        rootLayout.addView(rv, layoutParams);

        // For type 0 the button is keyHeight wide, and for type 1 it is cancelKeyWidth wide; each
        // uses the same vertical anchor as its row background.
        RelativeLayout.LayoutParams keyLayoutParams = null;
        switch (keboradType) {
            case 0:
                keyLayoutParams = new RelativeLayout.LayoutParams(keyHeight, keyUnit);
                keyLayoutParams.addRule(RelativeLayout.ABOVE, 991);
                break;
            case 1:
                keyLayoutParams = new RelativeLayout.LayoutParams(cancelKeyWidth, keyUnit);
                keyLayoutParams.setMargins(0, keyMargin, 0, keyMargin);
                keyLayoutParams.addRule(RelativeLayout.ABOVE, 992);
                break;
            default:
                break;
        }
        keyLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        final Button button = new Button(activity);
        button.setId(102);
        button.setText("取消");
        button.setPadding(0, 0, 0, 0);
        button.setBackgroundDrawable(getDrawable("/picture/cfca_cancelkey.png"));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only hides the keyboard through SipBox; it does not change the entered
                // text.
                sipBox.hideSecurityKeyBoard();
            }
        });
        // Shows the pressed image on down and the normal image on up or cancel. Returning false
        // leaves the event to the button, so the click listener above still fires.
        button.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        playClickSound();
                        button.setBackgroundDrawable(getDrawable("/picture/cfca_cancelkey_pressed.png"));
                        break;
                    case MotionEvent.ACTION_UP:
                        button.setBackgroundDrawable(getDrawable("/picture/cfca_cancelkey.png"));
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        button.setBackgroundDrawable(getDrawable("/picture/cfca_cancelkey.png"));
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        rootLayout.addView(button, keyLayoutParams);
    }

    /**
     * 工具方法，用于设置点击按钮按钮时的点击效果
     */
    public final void attachPressEffect(final View pressedView) {
        // Sets the view's only touch listener, replacing any listener set on it earlier.
        pressedView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // The delete/done/shift test reads the fields when the event arrives, so a
                        // shiftButton assigned after this listener was attached is still
                        // recognised. Each event decodes its image anew through loadDrawable
                        // rather than the cache.
                        playClickSound();
                        pressedView.
                                setBackgroundDrawable(
                                        loadDrawable
                                                (
                                                    pressedView == deleteButton
                                                            || pressedView == doneButton
                                                            || pressedView == shiftButton
                                                            ?
                                                                "/picture/cfca_key_down.png"
                                                            : "/picture/cfca_keybtnbg_pressed.png"));
                        break;
                    // Up and cancel restore the normal background that matches the key kind.
                    case MotionEvent.ACTION_UP:
                        pressedView.
                                setBackgroundDrawable(
                                        loadDrawable
                                                (
                                                    pressedView == deleteButton
                                                            || pressedView == doneButton
                                                            || pressedView == shiftButton
                                                            ?
                                                                "/picture/cfca_grey.png"
                                                            : "/picture/cfca_keybtnbg.png"));
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        pressedView
                                .setBackgroundDrawable(loadDrawable((pressedView == deleteButton
                                        || pressedView == doneButton || pressedView == shiftButton)
                                        ? "/picture/cfca_grey.png"
                                        : "/picture/cfca_keybtnbg.png"));
                        break;
                    default:
                        break;
                }
                // Returning false lets the view's own handling, and so its click listener, run
                // after the image swap.
                return false;
            }
        });
    }

    /**
     * 工具方法，播放一个按钮按下的声音
     */
    final void playClickSound() {
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Standard key-press effect at volume 0.3, played on ACTION_DOWN by every touch listener
        // here.
        audioManager.playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD, 0.3f);
    }

    /**
     * 根据给定字符串的长度字数和每个字符框的高宽计算字号大小的工具方法
     * 
     * @return ft int in sp
     */
    final int computeTextSize(int keyWidth, int keyHeight, String text, float percent) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        // scaledDensity converts the measured pixel size to sp at the end.
        float scaledDensity = dm.scaledDensity;

        Rect bounds = new Rect();
        Paint paint = new Paint();
        // The bounds start empty, so the loop body always runs at least once, first measuring size
        // 3 px and then growing by 1 px each pass.
        int ft = 3;

        // 逐步增大字号，直到字符超出按钮宽高按比例缩小后的范围
        while (-bounds.top <= keyHeight / percent && bounds.right <= keyWidth / percent) {
            paint.setTextSize(ft);
            paint.getTextBounds(text, 0, text.length(), bounds);
            ft++;
        }
        // After the loop, ft - 1 is the last size measured, the first whose bounds passed keyWidth
        // / percent or keyHeight / percent; it is returned in sp. Example: a 108×151 key with
        // percent 2 allows 54 px wide and 75.5 px tall text; at density 3, a stopping size of 60
        // px gives 20 sp.
        return (int) ((ft - 1) / scaledDensity);
    }

    /**
     * 获得屏幕宽
     * 
     * @return int
     */
    public final int getScreenWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Returns the default display's width in pixels, which the letter keyboard uses as the
        // full keyboard width.
        return activity.getWindowManager().getDefaultDisplay().getWidth();
    }

    /**
     * 获取数字键盘显示的数字组合工具方法
     * 
     * @return {0,1,2,3,4,5,6,7,8,9}
     */
    public static int[] getDigits() {
        // 数字按顺序排列
        int[] digits = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9};
        // Returns a new array in ascending order on each call; LetterKeyboard adds 48 to each
        // value to get the characters '0' to '9'.
        return digits;
    }

    /**
     * 间隔一段时间将密码域中的字符变成星号的计时线程
     */
    final class MaskDelayThread extends Thread {
        /**
         * Captures the outer keyboard so the UI update can reach its activity and sipBox.
         */
        private BaseKeyboard keyboard = BaseKeyboard.this;
        private boolean active = true;

        /**
         * Once called, run() skips the UI update when its sleep ends. Each key press and each
         * delete calls this on the previous thread, so only the most recent timer masks the field.
         */
        final void deactivate(boolean active) {
            this.active = false;
        }

        public final void run() {
            try {
                // Delay before masking; an interrupt ends the wait early, and masking then
                // proceeds.
                Thread.sleep(1500);
            }
            catch (InterruptedException e) {
                e.printStackTrace();
            }

            if (active) {
                // The field is a view, so the rewrite is posted to the UI thread.
                keyboard.activity.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        Editable editable = keyboard.sipBox.getText();
                        // The key handler has already starred the earlier characters, so a field
                        // not ending in "*" is rewritten as all stars of the same length; for
                        // example, "**b" becomes "***".
                        if (!(editable.toString().endsWith("*"))) {
                            StringBuffer sb = new StringBuffer();
                            for (int i = 0; i < editable.length(); i++) {
                                sb.append("*");
                            }

                            keyboard.sipBox.setText(sb.toString());
                        }

                        // 密码样式显示星号
                        keyboard.sipBox.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

                        // 将光标置于最后
                        keyboard.sipBox.setSelection(keyboard.sipBox.getText().length());
                    }
                });
            }
        }
    }
}
