/*
 * Exercises the currency calculator reached from the rates screen. open goes through
 * PaijiaActivityTest.open, clicks the calculator button, builds CalculatorActivity from the
 * started intent and then tears the rates screen down. pick opens a currency dialog and clicks one
 * row; calculate types an amount, presses the calculate button and reads the result field. The
 * expected figures and positions follow the rates the server returns, in its order.
 */
package com.welmenix.ningbo_branch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.draneza.ningbobranch.R;

@RunWith(RobolectricTestRunner.class)
public class CalculatorActivityTest {

	private CalculatorActivity open() throws Exception {
		ActivityController<PaijiaActivity> rates = PaijiaActivityTest.open();
		rates.get().findViewById(R.id.btnJsq).performClick();
		CalculatorActivity calculator = Robolectric.buildActivity(CalculatorActivity.class,
				shadowOf(rates.get()).getNextStartedActivity()).setup().get();
		// Pausing, stopping and destroying the rates screen leaves only the calculator running.
		rates.pause().stop().destroy();
		return calculator;
	}

	// picks the currency at position (0 = RMB, then the rates in the server's order)
	private static void pick(CalculatorActivity activity, int viewId, int position) {
		activity.findViewById(viewId).performClick();
		ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
		// populateItems builds the list rows so performItemClick finds a row at the position.
		shadowOf(choices).populateItems();
		shadowOf(choices).performItemClick(position);
	}

	private static String calculate(CalculatorActivity activity, int inputId, String amount, int outputId) {
		((EditText) activity.findViewById(inputId)).setText(amount);
		activity.findViewById(R.id.btnCal).performClick();
		return ((TextView) activity.findViewById(outputId)).getText().toString();
	}

	@Test
	public void convertsBothWaysWithCashAndSpotRates() throws Exception {
		CalculatorActivity activity = open();
		// With the starting currencies, 1000 typed into etold converts to 161.89 in etNew.
		assertEquals("161.89", calculate(activity, R.id.etold, "1000", R.id.etNew));

		// Picking position 1 for the held side moves RMB to the exchange side and enables btnXc.
		pick(activity, R.id.tvhold, 1);
		assertEquals("人民币(RMB)", ((TextView) activity.findViewById(R.id.tvExchange)).getText().toString());
		assertTrue(activity.findViewById(R.id.btnXc).isEnabled());
		assertEquals("610.3", calculate(activity, R.id.etold, "100", R.id.etNew));
		// rlHoldH switches the held currency's rate kind, changing the result for 100 from 610.3
		// to 615.23.
		activity.findViewById(R.id.rlHoldH).performClick();
		assertEquals("615.23", calculate(activity, R.id.etold, "100", R.id.etNew));

		activity.findViewById(R.id.btnChange).performClick();
		// After btnChange the direction flips: 615.23 typed into etNew converts back to 100.0 in
		// etold.
		assertEquals("100.0", calculate(activity, R.id.etNew, "615.23", R.id.etold));
	}

	@Test
	public void refusesACurrencyWithoutTheChosenRate() throws Exception {
		CalculatorActivity activity = open();
		TextView rate = activity.findViewById(R.id.tv_paijia);
		// The currency at position 10 lacks the rate kind chosen next, so the rate shows dashes,
		// the result stays empty and a toast refuses the calculation.
		pick(activity, R.id.tvExchange, 10);
		activity.findViewById(R.id.rlExChanegeH).performClick();
		assertEquals("牌价:--", rate.getText().toString());
		assertEquals("", calculate(activity, R.id.etold, "1000", R.id.etNew));
		assertEquals("当前币种无法以现汇兑换", ShadowToast.getTextOfLatestToast());

		// The currency at position 11 lacks the rate kind then in use, giving the same refusal
		// with the other toast text.
		pick(activity, R.id.tvExchange, 11);
		assertEquals("牌价:--", rate.getText().toString());
		assertEquals("", calculate(activity, R.id.etold, "1000", R.id.etNew));
		assertEquals("当前币种无法以现钞兑换", ShadowToast.getTextOfLatestToast());
	}
}
