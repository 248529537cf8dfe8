/*
 * An EditText whose input comes only from the app's own LetterKeyboard. Touching the box focuses
 * it, moves the caret to the end and pops up the keyboard in a PopupWindow at the bottom of the
 * screen. The keyboard sends each key back through onKeyInput, which keeps it in value. The
 * delegator is told the popup height before the popup shows, and is told again after it hides.
 */
package cfca.mobile.sip;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;

/**
 * Password box typed on the secure letter keyboard instead of the system keyboard.
 * The box shows the typed characters as stars and keeps the characters themselves.
 */
public class SipBox extends EditText {
    /**
     * Told before the keyboard shows and after it hides
     */
    public interface SipDelegator {
        void beforeKeyboardShow(int keyboardHeight);

        void afterKeyboardHidden();
    }

    /**
     * Set by DRANEZAEditPwdView; this class only stores and returns the two limits.
     */
    private int passwordMinLength;
    private int passwordMaxLength;
    /**
     * Only onKeyInput changes it, and getValue reads it.
     */
    private final StringBuilder value = new StringBuilder();
    private SipDelegator sipDelegator;

    /**
     * Null until the first showSecurityKeyBoard call, which creates it together with
     * keyboardWindow.
     */
    LetterKeyboard keyboard;
    private PopupWindow keyboardWindow;

    public SipBox(Context context) {
        super(context);
        // Keeps the system soft keyboard from opening on focus.
        setShowSoftInputOnFocus(false);
    }

    public int getPasswordMinLength() {
        return passwordMinLength;
    }

    public void setPasswordMinLength(int passwordMinLength) {
        this.passwordMinLength = passwordMinLength;
    }

    public int getPasswordMaxLength() {
        return passwordMaxLength;
    }

    public void setPasswordMaxLength(int passwordMaxLength) {
        this.passwordMaxLength = passwordMaxLength;
    }

    public void setSipDelegator(SipDelegator sipDelegator) {
        this.sipDelegator = sipDelegator;
    }

    /**
     * The characters typed so far
     */
    public String getValue() {
        return value.toString();
    }

    /**
     * Keeps a typed character, or drops the last one on delete
     */
    void onKeyInput(boolean delete, String key) {
        // key is appended whole, even if it is more than one character; a delete on an empty value
        // does nothing.
        if (!delete) {
            value.append(key);
        }
        else if (value.length() > 0) {
            value.deleteCharAt(value.length() - 1);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the finger-up event opens the keyboard. Returning true without calling super means
        // the EditText's own touch handling never runs.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            requestFocus();
            setSelection(getText().length());
            showSecurityKeyBoard();
        }
        return true;
    }

    void showSecurityKeyBoard() {
        if (keyboardWindow == null) {
            Context context = getContext();
            // Unwraps ContextWrapper bases until an Activity turns up. A chain that reaches a
            // non-wrapper first fails the cast with ClassCastException.
            while (!(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            keyboard = new LetterKeyboard((Activity) context, this);
            // The popup height is the keyboard height plus one keyUnit, and that full height is
            // what the delegator receives.
            keyboardWindow = new PopupWindow(keyboard.buildLayout(), keyboard.keyboardWidth,
                    keyboard.keyboardHeight + keyboard.keyUnit);
        }

        // Calling this while the popup shows does nothing, so the delegator is not told twice.
        if (!keyboardWindow.isShowing()) {
            if (sipDelegator != null) {
                sipDelegator.beforeKeyboardShow(keyboardWindow.getHeight());
            }
            keyboardWindow.showAtLocation(this, Gravity.BOTTOM, 0, 0);
        }
    }

    void hideSecurityKeyBoard() {
        // Only a popup that is showing is dismissed, so afterKeyboardHidden runs once per show.
        if (keyboardWindow != null && keyboardWindow.isShowing()) {
            keyboardWindow.dismiss();
            if (sipDelegator != null) {
                sipDelegator.afterKeyboardHidden();
            }
        }
    }

    /**
     * The keyboard's done key: reported like the done action of an input method
     */
    void clickDoneButton() {
        // Sends the done key to the listener set with setOnEditorActionListener, as if an input
        // method had sent it.
        onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Hides the popup and tells the delegator before the superclass teardown.
        hideSecurityKeyBoard();
        super.onDetachedFromWindow();
    }
}
