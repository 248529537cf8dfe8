/*
 * Done-key handler: it hides the keyboard first, then tells SipBox that done was pressed.
 */
package cfca.mobile.sip;

import android.view.View;

/**
 * “完成”按钮点击事件
 */
final class DoneClickListener implements View.OnClickListener {
    private BaseKeyboard keyboard;

    DoneClickListener(BaseKeyboard keyboard) {
        this.keyboard = keyboard;
    }

    @Override
    public void onClick(View v) {
        keyboard.sipBox.hideSecurityKeyBoard();
        keyboard.sipBox.clickDoneButton();
    }
}
