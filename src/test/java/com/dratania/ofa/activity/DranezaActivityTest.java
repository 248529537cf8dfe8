package com.dratania.ofa.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.draneza.ningbobranch.R;
import com.dratania.ofa.ui.TitlebarView;

@RunWith(RobolectricTestRunner.class)
public class DranezaActivityTest {

	/** A caller of the kit: one field for each mapping, click methods found by name. */
	public static class KitActivity extends DranezaActivity {
		final List<String> calls = new ArrayList<String>();
		TextView tvPaijia; // HumpMarkedInjectMapping (the application's): tv_paijia
		Button btnCal; // EqualInjectMapping: btnCal
		ListView mDialogList; // IgnorePrefixHumpMarkedInjectMapping: dialog_list
		@ViewInject(id = R.id.tv_item, click = "labelTapped")
		TextView label;

		@Override
		public void setLayout() {
			calls.add("setLayout");
			LinearLayout root = new LinearLayout(this);
			root.addView(withId(new TextView(this), R.id.tv_paijia));
			root.addView(withId(new Button(this), R.id.btnCal));
			root.addView(withId(new TextView(this), R.id.tv_item));
			ListView list = new ListView(this);
			list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new String[] { "a", "b" }));
			root.addView(withId(list, R.id.dialog_list));
			setTitleContentView(root);
		}

		private View withId(View view, int id) {
			view.setId(id);
			return view;
		}

		@Override
		public void getSavedInstanceState(android.os.Bundle savedInstanceState) {
			calls.add("getSavedInstanceState");
		}

		@Override
		public void getDataFromBefore() {
			calls.add("getDataFromBefore");
		}

		@Override
		public void init() {
			calls.add("init");
			startInject();
		}

		@Override
		public void setEventListener() {
			calls.add("setEventListener");
		}

		@Override
		public void initData() {
			calls.add("initData");
		}

		@Override
		public void loadData() {
			calls.add("loadData");
		}

		@Override
		public void setData() {
			calls.add("setData");
		}

		public void tvPaijiaClick(View v) {
			calls.add("tvPaijiaClick");
		}

		public void labelTapped(View v) {
			calls.add("labelTapped");
		}

		public void btnCalClick(View v) {
			calls.add("btnCalClick");
		}

		public boolean btnCalLongClick(View v) {
			calls.add("btnCalLongClick");
			return true;
		}

		public void mDialogListItemClick(AdapterView<?> parent, View v, int position, long id) {
			calls.add("itemClick " + position);
		}

		public boolean mDialogListItemLongClick(AdapterView<?> parent, View v, int position, long id) {
			calls.add("itemLongClick " + position);
			return true;
		}
	}

	public static class NoViewActivity extends DranezaActivity {
		@Override
		public void setLayout() {
		}

		@Override
		public void init() {
			startInject();
		}
	}

	public static class WrongTypeActivity extends DranezaActivity {
		Button tvPaijia;

		@Override
		public void setLayout() {
			TextView text = new TextView(this);
			text.setId(R.id.tv_paijia);
			setContentView(text);
		}

		@Override
		public void init() {
			startInject();
		}
	}

	@Before
	public void loadTitlebarConfig() {
		TitlebarView.TitlebarConfig config = new TitlebarView.TitlebarConfig();
		config.setLayoutId(R.layout.title);
		config.setLeftBtnId(R.id.backbtn);
		config.setRightBtnId(R.id.callbtn);
		config.setTextViewId(R.id.titletext);
		TitlebarView.loadConfig(config);
	}

	private KitActivity start() {
		return Robolectric.buildActivity(KitActivity.class).setup().get();
	}

	@Test
	public void templateInjectionModesLoadingAndTitlebar() {
		KitActivity activity = start();
		assertEquals(Arrays.asList("setLayout", "getSavedInstanceState", "getDataFromBefore", "init",
				"setEventListener", "initData", "loadData", "setData"), activity.calls);
		activity.calls.clear();

		assertSame(activity.findViewById(R.id.tv_paijia), activity.tvPaijia);
		activity.tvPaijia.performClick();
		activity.label.performClick();
		assertEquals(Arrays.asList("tvPaijiaClick", "labelTapped"), activity.calls);

		activity.pushVisibleView(ModeManager.FLAG_LOAD_SUCCESS, activity.tvPaijia);
		activity.changeModeByFlag(ModeManager.FLAG_LOADING);
		assertTrue(activity.getLoadingDialog().isShowing());
		assertEquals(View.INVISIBLE, activity.tvPaijia.getVisibility());
		activity.changeModeByFlag(ModeManager.FLAG_LOAD_SUCCESS);
		assertFalse(activity.getLoadingDialog().isShowing());
		assertEquals(View.VISIBLE, activity.tvPaijia.getVisibility());
		assertEquals(ModeManager.FLAG_LOAD_SUCCESS, activity.getCurrentFlag());

		activity.getTitlebarView().setTitle("外币预约");
		assertEquals("外币预约", ((TextView) activity.findViewById(R.id.titletext)).getText().toString());
		activity.getTitlebarView().getLeftBtn().performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void equalAndIgnorePrefixMappingsBindClicksByName() {
		KitActivity activity = start();
		activity.calls.clear();
		assertNull(activity.btnCal);
		assertNull(activity.mDialogList);

		new ViewInjectHelper(activity, new EqualInjectMapping()).startInject();
		new ViewInjectHelper(activity, new IgnorePrefixHumpMarkedInjectMapping()).startInject();
		assertSame(activity.findViewById(R.id.btnCal), activity.btnCal);
		assertSame(activity.findViewById(R.id.dialog_list), activity.mDialogList);

		activity.btnCal.performClick();
		assertTrue(activity.btnCal.performLongClick());
		activity.mDialogList.performItemClick(null, 1, 1);
		assertTrue(activity.mDialogList.getOnItemLongClickListener().onItemLongClick(activity.mDialogList, null, 0, 0));
		assertEquals(Arrays.asList("btnCalClick", "btnCalLongClick", "itemClick 1", "itemLongClick 0"), activity.calls);
	}

	static class Names {
		Object tvTitleText, TvTitle, mTvTitleText, abc;
	}

	private static String id(InjectMapping mapping, String field) throws Exception {
		return mapping.getIdNameByField(Names.class.getDeclaredField(field));
	}

	@Test
	public void mappingsTurnFieldNamesIntoIdNames() throws Exception {
		assertEquals("tv_title_text", id(new HumpMarkedInjectMapping(), "tvTitleText"));
		assertEquals("tv_title", id(new HumpMarkedInjectMapping(), "TvTitle"));
		assertEquals("tv_title_text", id(new IgnorePrefixHumpMarkedInjectMapping(), "mTvTitleText"));
		assertEquals("abc", id(new IgnorePrefixHumpMarkedInjectMapping(3), "abc"));
		assertEquals("tvTitleText", id(new EqualInjectMapping(), "tvTitleText"));
	}

	@Test
	public void injectionRefusesMissingViewAndWrongFieldType() {
		try {
			Robolectric.buildActivity(NoViewActivity.class).create();
			fail();
		} catch (IllegalStateException expected) {
		}
		try {
			Robolectric.buildActivity(WrongTypeActivity.class).create();
			fail();
		} catch (ViewInjectException expected) {
			assertTrue(expected.getMessage().contains("tvPaijia"));
		}
	}

	@Test
	public void aViewSharedByTwoModesFollowsTheCurrentMode() {
		KitActivity activity = start();
		View retry = activity.tvPaijia, list = activity.label;
		activity.pushVisibleView(ModeManager.FLAG_LOAD_FAIL, retry).pushVisibleView(ModeManager.FLAG_LOAD_EMPTY, retry);
		activity.pushVisibleView(ModeManager.FLAG_DEFAULT, list).pushGoneView(ModeManager.FLAG_LOAD_FAIL, list);
		for (int flag : new int[] { ModeManager.FLAG_LOAD_FAIL, ModeManager.FLAG_LOAD_EMPTY }) {
			activity.changeModeByFlag(flag);
			assertEquals(View.VISIBLE, retry.getVisibility());
		}
		activity.changeModeByFlag(ModeManager.FLAG_LOAD_FAIL);
		assertEquals(View.GONE, list.getVisibility());
		activity.changeModeByFlag(ModeManager.FLAG_DEFAULT);
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(View.INVISIBLE, retry.getVisibility());
	}
}
