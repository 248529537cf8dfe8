/*
 * Shift-key handler for LetterKeyboard: it moves shiftState through 0, 1, 2 and back to 0, changes
 * the case of the letter labels, then refreshes key visibility and the shift icon.
 */
package cfca.mobile.sip;

import android.view.View;

/**
 * 用于“大小写”键的点击事件
 */
final class ShiftClickListener implements View.OnClickListener {
    private LetterKeyboard keyboard;

    ShiftClickListener(LetterKeyboard keyboard) {
        this.keyboard = keyboard;
    }

    @Override
    public void onClick(View v) {
        // 在小写、大写、符号三种状态间循环切换
        if (keyboard.shiftState == 2) {
            keyboard.shiftState = 0;
        }
        else {
            keyboard.shiftState += 1;
        }

        // 循环设置字母键相应的大小写
        for (int i = 0; i < keyboard.letterButtons.size(); i++) {
            // Shifts the first character by 32: it subtracts on entering 1, adds on entering 0,
            // and does nothing in 2, so a full cycle restores the labels; 'q' (113) becomes 'Q'
            // (81).
            int text = keyboard.letterButtons.get(i).getText().charAt(0);
            if (keyboard.shiftState == 1) {
                keyboard.letterButtons.get(i).setText((char) (text - 32) + "");
            }

            if (keyboard.shiftState == 0) {
                keyboard.letterButtons.get(i).setText((char) (text + 32) + "");
            }
        }

        keyboard.updateKeyVisibility();
        keyboard.updateShiftIcon();
    }
}
