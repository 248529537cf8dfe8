package cfca.mobile.sip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import android.app.Activity;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.PopupWindow;

import com.welmenix.ningbo_branch.AppTestSupport;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SipBoxTest {

	private SipBox box;

	@Before
	public void showKeyboard() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		box = new SipBox(activity);
		box.setPasswordMaxLength(6);
		activity.setContentView(box);
		box.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	@Test
	public void typedPasswordIsKeptAndDoneHidesKeyboard() {
		PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(window.isShowing());
		int[] action = { 0 };
		box.setOnEditorActionListener((v, id, event) -> {
			action[0] = id;
			return true;
		});
		type("ab1");
		assertEquals("ab1", box.getValue());
		key("完成").performClick();
		assertFalse(window.isShowing());
		assertEquals(EditorInfo.IME_ACTION_DONE, action[0]);
	}

	@Test
	public void shiftCyclesLowerUpperSymbolsAndBack() {
		type("a");
		box.keyboard.shiftButton.performClick();
		type("A");
		box.keyboard.shiftButton.performClick();
		type("!");
		box.keyboard.shiftButton.performClick();
		type("a1");
		assertEquals("aA!a1", box.getValue());
	}

	@Test
	public void maxLengthStopsTypingAndDeleteDropsLast() {
		type("abcdefg");
		assertEquals("abcdef", box.getValue());
		assertEquals(6, box.getText().length());
		box.keyboard.deleteButton.performClick();
		type("x");
		assertEquals("abcdex", box.getValue());
		for (int i = 0; i < 7; i++) {
			box.keyboard.deleteButton.performClick();
		}
		assertEquals("", box.getValue());
		assertEquals(0, box.getText().length());
	}

	@Test
	public void typedCharactersTurnToStars() throws Exception {
		type("ab");
		assertEquals("*b", box.getText().toString());
		AppTestSupport.waitFor(() -> "**".equals(box.getText().toString()));
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, box.getInputType());
		assertEquals("ab", box.getValue());
	}

	private void type(String keys) {
		for (char c : keys.toCharArray()) {
			key(String.valueOf(c)).performClick();
		}
	}

	/** The visible key with this label. */
	private Button key(String label) {
		for (int i = 0; i < box.keyboard.rootLayout.getChildCount(); i++) {
			View v = box.keyboard.rootLayout.getChildAt(i);
			if (v instanceof Button && v.getVisibility() == View.VISIBLE
					&& label.equals(((Button) v).getText().toString())) {
				return (Button) v;
			}
		}
		throw new AssertionError("no visible key " + label);
	}
}
