/*
 * Checks the knowledge screen's two-level navigation: the topic list, a topic page shown in
 * llKonwledge, and, under the money topic, a currency page shown in llInstrauction. Back, by key
 * or by the title bar's backbtn, steps out one level at a time, and only from the list does it
 * finish the activity, while llBack finishes it straight away. The helpers work on the page field,
 * which each test sets before using them.
 */
package com.welmenix.ningbo_branch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowView;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.draneza.ningbobranch.R;

@RunWith(RobolectricTestRunner.class)
public class KnowledgeActivityTest {

	private KnowledgeActivity page;

	@Test
	public void opensACurrencyPageAndGoesBackStepByStep() {
		Welcome welcome = Robolectric.buildActivity(Welcome.class).setup().get();
		welcome.findViewById(R.id.rl_konwledge).performClick();
		// Opening the page from Welcome checks the launch intent as well as the screen.
		page = Robolectric.buildActivity(KnowledgeActivity.class, shadowOf(welcome).getNextStartedActivity())
				.setup().get();
		assertEquals("外汇小知识", title());

		click(R.id.rl_money_introduction);
		assertEquals("知识简介", title());
		assertShows(R.id.llKonwledge, R.string.money_instroduction);
		click(R.id.rl_dollar_introduction);
		assertShows(R.id.llInstrauction, R.string.dollar_instroduction);

		// The first back closes only the currency page and hides llInstrauction again.
		pressBack();
		assertShows(R.id.llKonwledge, R.string.money_instroduction);
		assertEquals(View.GONE, page.findViewById(R.id.llInstrauction).getVisibility());
		pressBack();
		assertEquals("外汇小知识", title());
		assertEquals(View.VISIBLE, page.findViewById(R.id.ll_item).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.llKonwledge).getVisibility());
		// Back at the list the activity is still open; the third back finishes it.
		assertFalse(page.isFinishing());
		pressBack();
		assertTrue(page.isFinishing());
	}

	@Test
	public void eachTopicShowsItsTextAndTheTitleBarGoesBack() {
		// This test builds the page directly, without going through Welcome.
		page = Robolectric.buildActivity(KnowledgeActivity.class).setup().get();
		int[][] topics = { { R.id.rl_rate_introduction, R.string.rate_instroduction },
				{ R.id.rl_overseas, R.string.overseas_outward_remittance },
				{ R.id.rl_certificate, R.string.certificate_of_deposit },
				{ R.id.rl_domestic, R.string.the_domestic_agent_overseas_accounts_witness_services } };
		for (int[] topic : topics) {
			click(topic[0]);
			assertShows(R.id.llKonwledge, topic[1]);
			click(R.id.backbtn);
			assertEquals(View.VISIBLE, page.findViewById(R.id.ll_item).getVisibility());
		}
		int[][] currencies = { { R.id.rl_euro_introduction, R.string.euro_instroduction },
				{ R.id.rl_pound_introduction, R.string.pound_instroduction },
				{ R.id.rl_australian_introduction, R.string.australian_instroduction } };
		// Currency pages are reached from inside the money topic, so it is opened once before the
		// loop.
		click(R.id.rl_money_introduction);
		for (int[] currency : currencies) {
			click(currency[0]);
			assertShows(R.id.llInstrauction, currency[1]);
			// backbtn from a currency page returns to the money topic page, not to the list.
			click(R.id.backbtn);
			assertShows(R.id.llKonwledge, R.string.money_instroduction);
		}
		// llBack finishes the activity from the money topic page without stepping through the
		// list.
		click(R.id.llBack);
		assertTrue(page.isFinishing());
	}

	private String title() {
		return ((TextView) page.findViewById(R.id.titletext)).getText().toString();
	}

	private void click(int id) {
		page.findViewById(id).performClick();
	}

	private void pressBack() {
		// Each step back in the tests comes from this key-down event alone, with no matching
		// key-up.
		page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	private void assertShows(int containerId, int textId) {
		View container = page.findViewById(containerId);
		assertEquals(View.VISIBLE, container.getVisibility());
		// innerText gathers the text of the container's descendants, so the check passes if the
		// topic string appears anywhere inside it.
		assertTrue(ShadowView.innerText(container).contains(page.getString(textId)));
	}
}
