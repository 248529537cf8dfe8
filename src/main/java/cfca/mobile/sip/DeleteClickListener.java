/*
 * Delete-key handler shared by both keyboards: it reports the deletion to SipBox, drops the last
 * visible character if there is one, and deactivates the pending mask timer.
 */
package cfca.mobile.sip;

import android.text.Editable;
import android.view.View;

/**
 * “删除”按钮点击事件
 */
final class DeleteClickListener implements View.OnClickListener {
    private BaseKeyboard keyboard;

    DeleteClickListener(BaseKeyboard keyboard) {
        this.keyboard = keyboard;
    }

    @Override
    public void onClick(View v) {
        Editable editable = keyboard.sipBox.getText();
        // Reported even when the field is empty.
        keyboard.sipBox.onKeyInput(true, null);

        if (editable.length() > 0) {
            editable.delete(editable.length() - 1, editable.length());
        }

        if (keyboard.maskThread != null) {
            keyboard.maskThread.deactivate(false);
        }
    }
}
