/*
 * Letter keyboard whose buildLayout sizes keys from the screen width, then stacks rows upward with
 * RelativeLayout rules. The stack runs from the bottom row of shift, letters and done, through two
 * letter rows (one with delete) and a digit row, up to the cancel row. Symbol keys occupy the same
 * places by aligning to letter and digit ids. updateKeyVisibility shows either the symbols or the
 * letters and digits according to shiftState, which ShiftClickListener cycles. Every character key
 * comes from the overridden createKeyButton, which adds a preview popup over the pressed key and
 * keeps the base class's masked input.
 */
package cfca.mobile.sip;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 支持大小写切换的字母键盘
 */
final class LetterKeyboard extends BaseKeyboard {
    /**
     * 切换状态：0小写，1大写，2符号
     */
    int shiftState = 0;
    
    /**
     * 字母键盘的字符按钮和控件列表，用于改变键盘大小写
     */
    List<Button> letterButtons = new ArrayList<Button>();
    
    /**
     * 特殊符号键，默认不可见
     */
    private List<Button> symbolButtons = new ArrayList<Button>();

    // 以下是关于字母按下时显示预览效果相关的变量--------------
    /**
     * 字符按钮按下时显示预览效果控件，部分字符按钮出现在左侧而被屏幕遮挡时，该效果调整
     */
    private KeyPreviewView popupView;
    /**
     * Preview size in pixels, set once by getPopupView: the width is twice keyWidth, and the
     * height follows the background image's aspect ratio.
     */
    private int popupHeight;
    private int popupWidth;

    /**
     * Only stores the activity and SipBox; no views exist until buildLayout runs.
     */
    LetterKeyboard(Activity activity, SipBox securityBox) {
        super();
        this.activity = activity;
        this.sipBox = securityBox;
    }

    @Override
    public final RelativeLayout buildLayout() {
        // Sizes for a 1080 px wide screen: keyWidth 108, keyHeight 151, doneKeyWidth 162,
        // keyMargin 15, keyboardHeight 4 × (151 + 30) + 15 = 739.
        keyboardWidth = getScreenWidth();
        keyWidth = keyboardWidth / 10;
        keyHeight = keyWidth * 7 / 5;
        doneKeyWidth = ((keyboardWidth) * 150 / 1000);
        bottomKeyHeight = keyHeight;
        keyMargin = keyHeight / 10;
        keyboardHeight = rowCount * (keyHeight + keyMargin * 2) + keyMargin;
        keyUnit = keyWidth;
        // Text sizes are computed before addActionButtons and createKeyButton read them.
        doneTextSize = computeTextSize(doneKeyWidth, doneKeyWidth, "完成", 1.5f);
        keyTextSize = computeTextSize(keyWidth, keyHeight, "W", 2);
        // buildBackground also assigns rootLayout, which every add method below uses.
        rootLayout = buildBackground(); // 键盘背景设置

        // Type 0 creates the delete and done buttons here; addLetterRow2 and addBottomRow add them
        // to the layout, so this call must come first.
        super.addActionButtons(0);

        // 大小写切换键
        shiftButton = new ImageButton(activity);
        // Id 1027 is the anchor for the first bottom-row letter and for letter row 2, so the
        // button must exist before addBottomRow adds it.
        shiftButton.setId(1027);
        shiftButton.setContentDescription("切换");
        shiftButton.setBackgroundDrawable(loadDrawable("/picture/cfca_grey.png"));
        // updateShiftIcon reads doneKeyWidth, so that must already be set.
        updateShiftIcon();
        shiftButton.setPadding(0, 0, 0, 0);
        shiftButton.setOnClickListener(new ShiftClickListener(this));

        attachPressEffect(shiftButton);

        // 字符按钮按下时显示的预览控件，默认隐藏
        this.getPopupView().setVisibility(View.INVISIBLE);

        // The popup was created just above, after keyWidth was known, so popupWidth and
        // popupHeight are set before any key can be pressed. Each row names the row beneath it
        // through an ABOVE rule: letter row 2 sits above 1027, row 1 above 1011, and the digits
        // above 1001.
        addBottomRow();

        addLetterRow2();

        addLetterRow1();
        
        addNumberKeys();// 数字键位于第一行字母键之上

        // Symbol rows reuse the letter and digit places through ALIGN_LEFT, so they overlap those
        // keys, and updateKeyVisibility decides which set shows.
        addBottomSymbolKeys();
        addLowerSymbolKeys();
        addMiddleSymbolKeys();
        addUpperSymbolKeys();

        // Applies the initial shiftState 0: letters and digits visible, symbols invisible.
        updateKeyVisibility();

        // The cancel row sits above view 991, the first digit key.
        addCancelButton(0);

        // 添加字符按钮按下时显示预览效果控件到根布局
        RelativeLayout.LayoutParams keyPreviewLayoutParams = new RelativeLayout.LayoutParams(this.doneKeyWidth, bottomKeyHeight);
        keyPreviewLayoutParams.setMargins(0, keyMargin, 0, keyMargin);
        keyPreviewLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM);
        keyPreviewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

        rootLayout.addView(getPopupView(), keyPreviewLayoutParams);
        return rootLayout;
    }

    /**
     * Top symbol row uses ids from 2027, sits above id 2037 with the digit row's margins, and
     * aligns each key with the digit key of the same index (991 + i).
     */
    private void addUpperSymbolKeys() {
        for (int i = 0; i < KeyLabels.symbolRow1.length; i++) {
            Button upperSymbolButton = createKeyButton(KeyLabels.symbolRow1[i], 2027 + i);
            RelativeLayout.LayoutParams keyLayoutParams = new RelativeLayout.LayoutParams(keyWidth, keyHeight);
            keyLayoutParams.setMargins(0, keyMargin * 2, 0, keyMargin);
            keyLayoutParams.addRule(RelativeLayout.ABOVE, 2037);
            keyLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, 991 + i);
            symbolButtons.add(upperSymbolButton);
            rootLayout.addView(upperSymbolButton, keyLayoutParams);
        }
    }

    private void addMiddleSymbolKeys() {
        RelativeLayout.LayoutParams keyLayoutParams;
        for (int i = 0; i < KeyLabels.symbolRow2.length; i++) {
            // Second symbol row uses ids from 2037, sits above id 2046, and aligns each key to
            // letter key 1001 + i.
            Button middleSymbolButton = createKeyButton(KeyLabels.symbolRow2[i], 2037 + i);
            keyLayoutParams = new RelativeLayout.LayoutParams(keyWidth, keyHeight);
            // A left margin of keyWidth / 2 with an equal negative right margin moves the key half
            // a key right without shrinking it; that is 54 px for keyWidth 108.
            keyLayoutParams.setMargins((keyWidth) / 2, keyMargin, -(keyWidth) / 2, keyMargin);
            keyLayoutParams.addRule(RelativeLayout.ABOVE, 2046);
            keyLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, 1001 + i);
            symbolButtons.add(middleSymbolButton);
            rootLayout.addView(middleSymbolButton, keyLayoutParams);
        }
    }

    private void addLowerSymbolKeys() {
        RelativeLayout.LayoutParams keyLayoutParams;
        for (int i = 0; i < KeyLabels.symbolRow3.length; i++) {
            Button lowerSymbolButton = createKeyButton(KeyLabels.symbolRow3[i], 2046 + i);
            keyLayoutParams = new RelativeLayout.LayoutParams(keyWidth, keyHeight);
            keyLayoutParams.setMargins(0, keyMargin, 0, keyMargin);
            keyLayoutParams.addRule(RelativeLayout.ABOVE, 2055);
            // Third symbol row uses ids from 2046 and sits above id 2055; aligning to 1011 + i + 1
            // places each key one key right of the matching key in letter row 2.
            keyLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, 1011 + i + 1);
            symbolButtons.add(lowerSymbolButton);
            rootLayout.addView(lowerSymbolButton, keyLayoutParams);
        }
    }

    private void addBottomSymbolKeys() {
        RelativeLayout.LayoutParams keyLayoutParams;
        for (int i = 0; i < KeyLabels.symbolRow4.length; i++) {
            Button bottomSymbolButton = createKeyButton(KeyLabels.symbolRow4[i], 2055 + i);
            keyLayoutParams = new RelativeLayout.LayoutParams(keyWidth, keyHeight);
            keyLayoutParams.setMargins(0, keyMargin, 0, keyMargin);
            keyLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // Bottom symbol row sits on the parent bottom; aligning to 1021 + i starts it at the
            // second bottom-row letter, since those ids begin at 1020.
            keyLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, 1021 + i);
            rootLayout.addView(bottomSymbolButton, keyLayoutParams);

            symbolButtons.add(bottomSymbolButton);
        }
    }

    private void addNumberKeys() {
        int[] digits = BaseKeyboard.getDigits();
        for (int i = 0; i < 10; i++) {
            // Digits become characters '0' to '9' by adding 48. They take ids 991 to 1000, chained
            // left to right with RIGHT_OF above letter row 1 (id 1001), and are also kept in
            // numberButtons for visibility switching.
            Button numberButton = createKeyButton((char) (digits[i] + 48), 991 + i);
            RelativeLayout.LayoutParams numberButtonLayoutParams = new RelativeLayout.LayoutParams(keyWidth, keyHeight);
            numberButtonLayoutParams.setMargins(0, keyMargin * 2, 0, keyMargin);
            numberButtonLayoutParams.addRule(RelativeLayout.ABOVE, 1001);
            if (i == 0) {
                numberButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            }
            else {
                numberButtonLayoutParams.addRule(RelativeLayout.RIGHT_OF, 991 + i - 1);
            }

            numberButtons.add(numberButton);
            rootLayout.addView(numberButton, numberButtonLayoutParams);
        }
    }

    
    /**
     * 添加字母键盘第一行字母键
     */
    private void addLetterRow1() {
        // Letter row 1 uses ids from 1001: the first key is on the left edge, each other key is
        // right of the previous one, and all sit above id 1011.
        for (int i = 0; i < KeyLabels.letterRow1.length; i++) {
            // 添加字母键盘第1行字母键到根布局
            Button b = createKeyButton(KeyLabels.letterRow1[i], 1001 + i);
            RelativeLayout.LayoutParams keyLayoutParams = new RelativeLayout.LayoutParams(keyWidth, keyHeight);
            keyLayoutParams.setMargins(0, keyMargin, 0, keyMargin);
            keyLayoutParams.addRule(RelativeLayout.ABOVE, 1011);
            if (i == 0) {
                keyLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            }
            else {
                keyLayoutParams.addRule(RelativeLayout.RIGHT_OF, 1001 + i - 1);
            }

            rootLayout.addView(b, keyLayoutParams);

            letterButtons.add(b);
        }
    }

    /**
     * 添加字母键盘第2行字母键、删除键
     */
    private void addLetterRow2() {
        RelativeLayout.LayoutParams keyLayoutParams;
        // Letter row 2 uses ids from 1011 and sits above the shift button, id 1027.
        for (int i = 0; i < KeyLabels.letterRow2.length; i++) {
            // 添加字母键盘第2行字母键到根布局
            Button b = createKeyButton(KeyLabels.letterRow2[i], 1011 + i);

            keyLayoutParams = new RelativeLayout.LayoutParams(keyWidth, keyHeight);
            keyLayoutParams.setMargins(0, keyMargin, 0, keyMargin);
            keyLayoutParams.addRule(RelativeLayout.ABOVE, 1027);
            if (i == 0) {
                keyLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            }
            else {
                keyLayoutParams.addRule(RelativeLayout.RIGHT_OF, 1011 + i - 1);
            }
            rootLayout.addView(b, keyLayoutParams);

            letterButtons.add(b);
        }

        // The delete key goes right of view 1019 in letter row 2, also above the shift button.
        keyLayoutParams = new RelativeLayout.LayoutParams(keyWidth, keyHeight);
        keyLayoutParams.addRule(RelativeLayout.ABOVE, 1027);
        keyLayoutParams.addRule(RelativeLayout.RIGHT_OF, 1019);
        keyLayoutParams.setMargins(0, keyMargin, 0, keyMargin);
        rootLayout.addView(deleteButton, keyLayoutParams);
    }

    /**
     * 添加字母键盘最后一行：大小写，字母，完成按钮
     */
    private void addBottomRow() {
        // Shift key is doneKeyWidth wide at the bottom-left.
        RelativeLayout.LayoutParams keyLayoutParams = new RelativeLayout.LayoutParams(this.doneKeyWidth, bottomKeyHeight);
        keyLayoutParams.setMargins(0, keyMargin, 0, keyMargin);
        keyLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        keyLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        rootLayout.addView(shiftButton, keyLayoutParams);

        // Bottom letters take ids from 1020, and the first starts right of the shift key; the done
        // key is then placed right of id 1026.
        for (int i = 0; i < KeyLabels.letterRow3.length; i++) {
            Button b = createKeyButton(KeyLabels.letterRow3[i], 1020 + i);
            RelativeLayout.LayoutParams keyLayoutParams2 = new RelativeLayout.LayoutParams(keyWidth, keyHeight);
            keyLayoutParams2.setMargins(0, keyMargin, 0, keyMargin);
            keyLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            if (i == 0) {
                keyLayoutParams2.addRule(RelativeLayout.RIGHT_OF, 1027);
            }
            else {
                keyLayoutParams2.addRule(RelativeLayout.RIGHT_OF, 1020 + i - 1);
            }

            rootLayout.addView(b, keyLayoutParams2);

            letterButtons.add(b);
        }

        RelativeLayout.LayoutParams keyLayoutParams3 = new RelativeLayout.LayoutParams(this.doneKeyWidth, bottomKeyHeight);
        keyLayoutParams3.setMargins(0, keyMargin, 0, keyMargin);
        keyLayoutParams3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        keyLayoutParams3.addRule(RelativeLayout.RIGHT_OF, 1026);
        rootLayout.addView(doneButton, keyLayoutParams3);
    }

    /**
     * 根据大小写状态设置大小写切换的按钮上面的图片
     */
    final void updateShiftIcon() {
        InputStream is;
        // Icon choice: state 1 uses the fa image, state 2 the sy image, and state 0 the fn image.
        String icon = shiftState == 1 ? "/picture/cfca_key_shift_fa.png" : "/picture/cfca_key_shift_fn.png";
        if (shiftState == 2) {
            icon = "/picture/cfca_key_shift_sy.png";
        }

        is = SipBox.class.getResourceAsStream(icon);
        Bitmap bitmap = BitmapFactory.decodeStream(is);
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        // Scaled to 90% of doneKeyWidth, keeping the aspect ratio; doneKeyWidth 162 gives 145.8,
        // truncated to 145 px wide.
        float dw = doneKeyWidth * 0.9f;
        float dh = dw / width * height;

        Bitmap bmp = Bitmap.createScaledBitmap(bitmap, Float.valueOf(dw).intValue(),
                Float.valueOf(dh).intValue(), true);
        try {
            is.close();
        }
        catch (IOException e) {
            Log.e("cfca_sip", "关闭流出错getDelButtonBitmap()：" + e.getMessage(), e);
        }
        shiftButton.setImageBitmap(bmp);
    }

    /**
     * 改变键盘的大小写时，设置字母按钮的可见性
     */
    final void updateKeyVisibility() {
        // INVISIBLE rather than GONE keeps hidden keys in the layout, so symbol keys aligned to
        // letter and digit ids keep their places. Only state 2 shows the symbols; states 0 and 1
        // show letters and digits.
        int letterLayoutVisiblity = View.VISIBLE;
        int symbolLayoutVisiblity = View.INVISIBLE;
        if (shiftState == 2) {
            letterLayoutVisiblity = View.INVISIBLE;
            symbolLayoutVisiblity = View.VISIBLE;
        }

        for (int i = 0; i < symbolButtons.size(); i++) {
            symbolButtons.get(i).setVisibility(symbolLayoutVisiblity);
        }

        for (int i = 0; i < numberButtons.size(); i++) {
            numberButtons.get(i).setVisibility(letterLayoutVisiblity);
        }

        for (int i = 0; i < letterButtons.size(); i++) {
            letterButtons.get(i).setVisibility(letterLayoutVisiblity);
        }
    }

    /**
     * 创建一个输入字符的按钮，为了加入预览效果,重写此创建按钮的方法
     */
    final Button createKeyButton(char text, int buttonId) {
        // The base button handles click input and masking; this adds the preview touch listener,
        // which the base version does not set.
        Button characterButton = super.createKeyButton(text, buttonId);

        // 按下时显示预览控件，抬起或移出按钮时隐藏
        characterButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    playClickSound();
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(popupWidth,
                            popupHeight);

                    // The preview's bottom edge is aligned with the pressed key's bottom, so it
                    // covers the key and extends upward.
                    layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, v.getId());
                    // Ids 1000, 1010 and the last keys of symbol rows 1 and 2 pin the preview to
                    // the right edge. Ids 991, 1001, 1011, 2027 and 2037, the first keys of their
                    // rows, pin it to the left edge. This keeps a preview twice a key's width from
                    // being cut off at the screen edge.
                    if (v.getId() == 1000 || v.getId() == 1010 || v.getId() == 2027 + KeyLabels.symbolRow1.length - 1
                            || v.getId() == 2037 + KeyLabels.symbolRow2.length - 1) {
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        layoutParams.setMargins(0, 0, 0, 0);
                    }
                    else if (v.getId() == 991 || v.getId() == 1001 || v.getId() == 1011 || v.getId() == 2027 || v.getId() == 2037) {
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        layoutParams.setMargins(0, 0, 0, 0);
                    }
                    else {
                        layoutParams.addRule(RelativeLayout.ALIGN_LEFT, v.getId());
                        // Other keys get a roughly centred preview, shifted left by 10/19 of the
                        // extra width; with keyWidth 108 and popupWidth 216 that is (216 - 108) ×
                        // 10 / 19 = 56 px.
                        layoutParams.setMargins(-(popupWidth - keyWidth) * 10 / 19, 0, (popupWidth - keyWidth) * 10 / 19,
                                0);
                    }
                    getPopupView().setLayoutParams(layoutParams);
                    getPopupView().setVisibility(View.VISIBLE);

                    getPopupView().setText(((Button) v).getText().toString());
                }

                // Hidden on release, or when a move takes the finger outside the key's own bounds.
                if (event.getAction() == MotionEvent.ACTION_UP
                        || (event.getAction() == MotionEvent.ACTION_MOVE
                        && (event.getX() > v.getWidth() || event.getY() > v.getHeight() || event.getX() < 0 || event
                        .getY() < 0))) {
                    getPopupView().setVisibility(View.INVISIBLE);
                }
                // Returning false keeps the base click listener working, so the character is
                // entered on release.
                return false;
            }
        });
        return characterButton;
    }

    /**
     * 获取字符按钮按下时显示的预览控件，首次调用时创建并以图片作背景
     */
    private KeyPreviewView getPopupView() {
        // Created once, on first use; its size depends on keyWidth, so the first call must follow
        // the size computation in buildLayout.
        if (popupView == null) {
            popupView = new KeyPreviewView(activity);
            InputStream is = SipBox.class.getResourceAsStream("/picture/cfca_btnpop.png");

            Bitmap bg = BitmapFactory.decodeStream(is);
            float width = bg.getWidth();
            float height = bg.getHeight();

            popupWidth = Float.valueOf(keyWidth << 1).intValue();
            // Example: keyWidth 108 gives width 216, and a 200 × 260 background gives height 216 /
            // 200 × 260 = 280.8, truncated to 280.
            popupHeight = Float.valueOf(popupWidth / width * height).intValue();
            try {
                is.close();
            }
            catch (IOException e) {
                Log.e("cfca_sip", "关闭流出错getPopImageView()：" + e.getMessage(), e);
            }
            popupView.setImageDrawable(new BitmapDrawable(bg));
        }
        return popupView;
    }
}
