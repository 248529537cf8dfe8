/*
 * Syncs arrays of branch, currency, booking, area and exchange-rate records into local SQLite
 * tables and reads those tables back into bean lists. Each sync method upserts record by record:
 * it runs the matching existence check on the record's key, then issues an update or an insert.
 * Statements are built by string concatenation. Text fields go through escapeSql and sit inside
 * single quotes, while numeric fields are spliced in unquoted. Each reader appends an optional raw
 * clause to a select and maps every cursor row to a bean by column name. Booking sync ends by
 * broadcasting an intent.
 */
package com.welmenix.ningbo_branch.DataImpl;

import android.content.Intent;
import android.database.Cursor;

import com.welmenix.ningbo_branch.Bean.AreaTableBean;
import com.welmenix.ningbo_branch.Bean.BookingInfoBean;
import com.welmenix.ningbo_branch.Bean.CurrencyBean;
import com.welmenix.ningbo_branch.Bean.NetWorkInformationBean;
import com.welmenix.ningbo_branch.Bean.Ratesaplist;
import com.welmenix.ningbo_branch.Declare;
import com.welmenix.ningbo_branch.util.L;

import java.util.ArrayList;
import java.util.List;

public class SQLiteDBUserInfo {

	/**
	 * 转义SQL字符串字面量中的单引号
	 */
	private static String escapeSql(String value) {
		// Doubles every single quote so the value can sit inside a '...' SQL literal, e.g. O'Neil
		// becomes O''Neil. A null input returns null, and the callers' concatenation then writes
		// the text null between the quotes.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * 更新最新网点信息表
	 */
	public static void updateAllNetWorkInformation(SQLiteDBHelper db,
												   NetWorkInformationBean[] netWorks) {
		// Each element is handled on its own, with one select and then one write, so an empty
		// array changes nothing. If two elements share an ORGID, the first inserts and the second
		// updates that same row, so the later element's values remain.
		for (int i = 0; i < netWorks.length; i++) {
			NetWorkInformationBean netWorkBean = netWorks[i];
			if (judgeNetWorkInformation(db, netWorkBean.getORGID())) {
				// 修改
				updateNetWorkInformationTable(db, netWorkBean);
			} else {
				// 添加
				addNetWorkInformationInfo(db, netWorkBean);
			}
		}
	}

	/**
	 * 判断网点信息表中是否有指定信息
	 */
	public static boolean judgeNetWorkInformation(SQLiteDBHelper db, String orgid) {

		String strSQL = "select orgid from netWorkInformation where orgid = '"
				+ escapeSql(orgid) + "'";

		Cursor c = db.queryTheCursor(strSQL);

		// Only the row count matters here. The cursor is closed before returning so it is not left
		// open when the check runs once per record in a sync loop.
		boolean found = c.getCount() > 0;
		c.close();
		return found;
	}

	/**
	 * 向网点信息表中添加一条记录
	 */
	public static void addNetWorkInformationInfo(SQLiteDBHelper db,
												 NetWorkInformationBean netWorkBean) {

		// UPDATE_DATE is appended without quotes, so it is stored as a numeric literal, unlike the
		// three quoted text columns.
		String strSQL = "insert into netWorkInformation(orgid,area_id,org_name,lastUpdateTime) VALUES('"
				+ escapeSql(netWorkBean.getORGID())
				+ "','"
				+ escapeSql(netWorkBean.getAREA_ID())
				+ "','"
				+ escapeSql(netWorkBean.getORG_NAME())
				+ "'," + netWorkBean.getUPDATE_DATE() + ");";

		// The success flag is only logged. Callers get no result and cannot tell whether the
		// insert happened.
		boolean result = db.excuteSQL(strSQL);
		if (result)
			L.i("Litest", "netWorkInformation表插入一条记录：成功");
		else
			L.i("Litest", "netWorkInformation表插入一条记录：失败");
	}

	/**
	 * 修改网点信息表的一条记录
	 */
	public static void updateNetWorkInformationTable(SQLiteDBHelper db,
													 NetWorkInformationBean netWorkBean) {

		// The set clause writes orgid back to the same value the where clause matches on, so the
		// row's key never changes.
		String strSQL = "update netWorkInformation set orgid='"
				+ escapeSql(netWorkBean.getORGID()) + "',area_id='"
				+ escapeSql(netWorkBean.getAREA_ID()) + "',org_name='"
				+ escapeSql(netWorkBean.getORG_NAME()) + "',lastUpdateTime="
				+ netWorkBean.getUPDATE_DATE() + " where orgid = '"
				+ escapeSql(netWorkBean.getORGID()) + "'";

		boolean result = db.excuteSQL(strSQL);
		if (result)
			L.i("Litest", "netWorkInformation表修改一条记录：成功");
		else
			L.i("Litest", "netWorkInformation表修改一条记录：失败");
	}

	/**
	 * 从网点信息表中查得某些记录
	 */
	public static List<NetWorkInformationBean> getNetWorkInformation(
			SQLiteDBHelper db, String where) {
		// The where argument is appended raw after the trailing space, so it must carry its own
		// WHERE keyword, e.g. "where area_id='3'". Passing null selects the whole table.
		String strSQL = "select * from netWorkInformation "
				+ (where == null ? "" : where);

		Cursor c = db.queryTheCursor(strSQL);

		L.i("Litest", strSQL + ";查询结果数：" + c.getCount());
		List<NetWorkInformationBean> list = new ArrayList<NetWorkInformationBean>();
		// Both paths close the cursor and return the same list. With no matching rows the result
		// is an empty list, never null.
		if (c.getCount() > 0) {
			while (c.moveToNext()) {
				NetWorkInformationBean netWorkInformationBean = new NetWorkInformationBean();
				netWorkInformationBean.setORGID(c.getString(c
						.getColumnIndex("orgid")));

				netWorkInformationBean.setAREA_ID(c.getString(c
						.getColumnIndex("area_id")));

				netWorkInformationBean.setORG_NAME(c.getString(c
						.getColumnIndex("org_name")));

				// lastUpdateTime is read back as a long, matching the unquoted number written by
				// the insert and update methods.
				netWorkInformationBean.setUPDATE_DATE(c.getLong(c
						.getColumnIndex("lastUpdateTime")));

				list.add(netWorkInformationBean);
			}
			c.close();
			return list;
		}
		c.close();
		return list;
	}

	/**
	 * 更新币种信息；
	 */
	public static void updateAllCurrencyBean(SQLiteDBHelper db,
											 CurrencyBean[] currencys) {
		// Uses the same upsert pattern as the branch sync, keyed on the currency code.
		for (int i = 0; i < currencys.length; i++) {
			CurrencyBean currencyBean = currencys[i];
			if (judgeCurrency(db, currencyBean.getCURRENCY())) {
				// 修改
				updateCurrencyTable(db, currencyBean);
			} else {
				// 添加
				addCurrency(db, currencyBean);
			}
		}
	}

	public static boolean judgeCurrency(SQLiteDBHelper db, String currency) {
		String strSQL = "select currency from currencyTable where currency = '"
				+ escapeSql(currency) + "'";

		Cursor c = db.queryTheCursor(strSQL);

		boolean found = c.getCount() > 0;
		c.close();
		return found;
	}

	/**
	 * 向币种信息表中添加一条记录
	 */
	public static void addCurrency(SQLiteDBHelper db, CurrencyBean currencyBean) {

		// UPDATE_DATE and MIN_MONEY are both spliced in unquoted, so they land as numeric
		// literals.
		String strSQL = "insert into currencyTable(currency,curr_name,lastUpdateTime,min_money) VALUES('"
				+ escapeSql(currencyBean.getCURRENCY())
				+ "','"
				+ escapeSql(currencyBean.getCURR_NAME())
				+ "',"
				+ currencyBean.getUPDATE_DATE()
				+ "," + currencyBean.getMIN_MONEY() + ");";
		L.i("dbtrace", "currency insert sql = " + strSQL);
		boolean result = db.excuteSQL(strSQL);
		if (result)
			L.i("Litest", "currencyTable表插入一条记录：成功");
		else
			L.i("Litest", "currencyTable表插入一条记录：失败");
	}

	/**
	 * 修改币种信息表的一条记录
	 */
	public static void updateCurrencyTable(SQLiteDBHelper db,
										   CurrencyBean currencyBean) {

		String strSQL = "update currencyTable set currency='"
				+ escapeSql(currencyBean.getCURRENCY()) + "',curr_name='"
				+ escapeSql(currencyBean.getCURR_NAME()) + "',lastUpdateTime="
				+ currencyBean.getUPDATE_DATE() + ",min_money="
				+ currencyBean.getMIN_MONEY() + " where currency = '"
				+ escapeSql(currencyBean.getCURRENCY()) + "'";
		L.i("dbtrace", "currency update sql = " + strSQL);
		boolean result = db.excuteSQL(strSQL);
		if (result)
			L.i("Litest", "currencyTable表修改一条记录：成功");
		else
			L.i("Litest", "currencyTable表修改一条记录：失败");
	}

	/**
	 * 从币种信息表中查得某些记录
	 */
	public static List<CurrencyBean> getCurrencyTable(SQLiteDBHelper db,
													  String where) {
		String strSQL = "select * from currencyTable "
				+ (where == null ? "" : where);

		Cursor c = db.queryTheCursor(strSQL);

		L.i("dbtrace", strSQL + ";查询结果数：" + c.getCount());
		List<CurrencyBean> list = new ArrayList<CurrencyBean>();
		if (c.getCount() > 0) {
			while (c.moveToNext()) {
				CurrencyBean currencyBean = new CurrencyBean();
				currencyBean.setCURRENCY(c.getString(c
						.getColumnIndex("currency")));

				currencyBean.setCURR_NAME(c.getString(c
						.getColumnIndex("curr_name")));

				// min_money is read as a double, the counterpart of the unquoted MIN_MONEY written
				// on insert and update.
				currencyBean.setMIN_MONEY(c.getDouble(c
						.getColumnIndex("min_money")));

				currencyBean.setUPDATE_DATE(c.getLong(c
						.getColumnIndex("lastUpdateTime")));

				list.add(currencyBean);
			}
		}
		L.i("dbtrace", strSQL + ";查询结果数：" + c.getCount() + ";list size = "
				+ list.size());
		c.close();
		return list;
	}

	/**
	 * 更新预约交易表
	 */
	public static void updateAllBookingInfoBean(SQLiteDBHelper db,
												BookingInfoBean[] bookings) {
		// Upserts keyed on TRANSNUM. A repeated TRANSNUM in the array ends with the last element's
		// values.
		for (int i = 0; i < bookings.length; i++) {
			BookingInfoBean bookInfoBean = bookings[i];
			if (judgeBookingInfo(db, bookInfoBean.getTRANSNUM())) {
				// 修改
				updateBookingInfo(db, bookInfoBean);
			} else {
				// 添加
				addBookingInfo(db, bookInfoBean);
			}
		}
		// The broadcast is sent once after the loop, even when the array is empty. Receivers must
		// register for this exact action string.
		Intent intent = new Intent("UPADTE_RESERVATION");
		// Declare.context must already be set before any booking sync, or this line fails after
		// all rows have been written.
		Declare.context.sendBroadcast(intent);
	}

	/**
	 * 删除预约交易
	 */
	public static int deleteBookinginfo(SQLiteDBHelper db, String transnum) {
		// transnum is bound to the ? placeholder rather than spliced into the statement, so it
		// needs no escaping.
		String[] args = {transnum};
		int ret = db.delete("bookingInfo", "transnum=?", args);
		return ret;
	}

	public static boolean judgeBookingInfo(SQLiteDBHelper db, String transnum) {
		String strSQL = "select transnum from bookingInfo where transnum = '"
				+ escapeSql(transnum) + "'";

		Cursor c = db.queryTheCursor(strSQL);

		boolean found = c.getCount() > 0;
		c.close();
		return found;
	}

	/**
	 * 向预约交易表中添加一条记录
	 */
	public static void addBookingInfo(SQLiteDBHelper db,
									  BookingInfoBean bookInfoBean) {

		// MONEYCOUNT and UPDATE_DATE are appended unquoted. The five text columns are escaped and
		// quoted.
		String strSQL = "insert into bookingInfo(transnum,state,yyDate,org_name,curr_name,moneyCount,lastUpdateTime) VALUES('"
				+ escapeSql(bookInfoBean.getTRANSNUM())
				+ "','"
				+ escapeSql(bookInfoBean.getSTATE())
				+ "','"
				+ escapeSql(bookInfoBean.getYYDATE())
				+ "','"
				+ escapeSql(bookInfoBean.getORG_NAME())
				+ "','"
				+ escapeSql(bookInfoBean.getCURR_NAME())
				+ "',"
				+ bookInfoBean.getMONEYCOUNT()
				+ "," + bookInfoBean.getUPDATE_DATE() + ");";

		boolean result = db.excuteSQL(strSQL);
		if (result)
			L.i("Litest", "bookingInfo表插入一条记录：成功");
		else
			L.i("Litest", "bookingInfo表插入一条记录：失败");
	}

	/**
	 * 修改预约交易表的一条记录
	 */
	public static void updateBookingInfo(SQLiteDBHelper db,
										 BookingInfoBean bookInfoBean) {

		String strSQL = "update bookingInfo set transnum='"
				+ escapeSql(bookInfoBean.getTRANSNUM()) + "',state='"
				+ escapeSql(bookInfoBean.getSTATE()) + "',yyDate='"
				+ escapeSql(bookInfoBean.getYYDATE()) + "',org_name='"
				+ escapeSql(bookInfoBean.getORG_NAME()) + "',lastUpdateTime="
				+ bookInfoBean.getUPDATE_DATE() + ",curr_name='"
				+ escapeSql(bookInfoBean.getCURR_NAME()) + "',moneyCount="
				+ bookInfoBean.getMONEYCOUNT() + " where transnum = '"
				+ escapeSql(bookInfoBean.getTRANSNUM()) + "'";

		boolean result = db.excuteSQL(strSQL);
		if (result)
			L.i("Litest", "bookingInfo表修改一条记录：成功");
		else
			L.i("Litest", "bookingInfo表修改一条记录：失败");
	}

	/**
	 * 从预约交易表中查得某些记录
	 */
	public static List<BookingInfoBean> getBookingInfo(SQLiteDBHelper db,
													   String where) {
		// The sort is appended after the caller's clause, so that clause must not contain its own
		// order by. Rows come back with the newest yyDate first and ties broken by the latest
		// lastUpdateTime.
		String strSQL = "select * from bookingInfo "
				+ (where == null ? "" : where)
				+ " order by yyDate desc,lastUpdateTime DESC";

		Cursor c = db.queryTheCursor(strSQL);

		L.i("Litest", strSQL + ";查询结果数：" + c.getCount());
		List<BookingInfoBean> list = new ArrayList<BookingInfoBean>();
		if (c.getCount() > 0) {
			while (c.moveToNext()) {
				BookingInfoBean bookInfoBean = new BookingInfoBean();
				bookInfoBean.setTRANSNUM(c.getString(c
						.getColumnIndex("transnum")));
				bookInfoBean.setSTATE(c.getString(c.getColumnIndex("state")));
				bookInfoBean.setYYDATE(c.getString(c.getColumnIndex("yyDate")));
				bookInfoBean.setORG_NAME(c.getString(c
						.getColumnIndex("org_name")));
				bookInfoBean.setCURR_NAME(c.getString(c
						.getColumnIndex("curr_name")));
				// moneyCount is read back as a float.
				bookInfoBean.setMONEYCOUNT(c.getFloat(c
						.getColumnIndex("moneyCount")));
				bookInfoBean.setUPDATE_DATE(c.getLong(c
						.getColumnIndex("lastUpdateTime")));

				list.add(bookInfoBean);
			}
			c.close();
			return list;
		}
		c.close();
		return list;
	}

	/**
	 * 更新区域号信息表
	 */
	public static void updateAllArea(SQLiteDBHelper db, AreaTableBean[] areas) {
		// Uses the same upsert pattern, keyed on AREA_ID.
		for (int i = 0; i < areas.length; i++) {
			AreaTableBean areaBean = areas[i];
			if (judgeArea(db, areaBean.getAREA_ID())) {
				// 修改
				updateArea(db, areaBean);
			} else {
				// 添加
				addArea(db, areaBean);
			}
		}
	}

	public static boolean judgeArea(SQLiteDBHelper db, String areaId) {
		String strSQL = "select area_id from areaTable where area_id = '"
				+ escapeSql(areaId) + "'";
		Cursor c = db.queryTheCursor(strSQL);
		boolean found = c.getCount() > 0;
		c.close();
		return found;
	}

	/**
	 * 向区域号信息表中添加一条记录
	 */
	public static void addArea(SQLiteDBHelper db, AreaTableBean areaBean) {

		String strSQL = "insert into areaTable(area_id,area_name,lastUpdateTime) VALUES('"
				+ escapeSql(areaBean.getAREA_ID())
				+ "','"
				+ escapeSql(areaBean.getAREA_NAME())
				+ "'," + areaBean.getUPDATE_DATE() + ");";

		boolean result = db.excuteSQL(strSQL);
		if (result)
			L.i("Litest", "areaTable表插入一条记录：成功");
		else
			L.i("Litest", "areaTable表插入一条记录：失败");
	}

	/**
	 * 修改区域号信息表的一条记录
	 */
	public static void updateArea(SQLiteDBHelper db, AreaTableBean areaBean) {

		String strSQL = "update areaTable set area_id='" + escapeSql(areaBean.getAREA_ID())
				+ "',area_name='" + escapeSql(areaBean.getAREA_NAME())
				+ "',lastUpdateTime=" + areaBean.getUPDATE_DATE()
				+ " where area_id = '" + escapeSql(areaBean.getAREA_ID()) + "'";

		boolean result = db.excuteSQL(strSQL);
		if (result)
			L.i("Litest", "areaTable表修改一条记录：成功");
		else
			L.i("Litest", "areaTable表修改一条记录：失败");
	}

	/**
	 * 从区域号信息表中查得某些记录
	 */
	public static List<AreaTableBean> getAreaList(SQLiteDBHelper db,
												  String where) {
		// Results are sorted ascending by area_id.
		String strSQL = "select * from areaTable "
				+ (where == null ? "" : where)+"order by area_id";
		Cursor c = db.queryTheCursor(strSQL);

		L.i("Litest", strSQL + ";查询结果数：" + c.getCount());
		List<AreaTableBean> list = new ArrayList<AreaTableBean>();
		if (c.getCount() > 0) {
			while (c.moveToNext()) {
				AreaTableBean areaBean = new AreaTableBean();
				areaBean.setAREA_ID(c.getString(c.getColumnIndex("area_id")));
				areaBean.setAREA_NAME(c.getString(c
						.getColumnIndex("area_name")));
				areaBean.setUPDATE_DATE(c.getLong(c
						.getColumnIndex("lastUpdateTime")));
				list.add(areaBean);
			}
			c.close();
			return list;
		}
		c.close();
		return list;
	}

	public static void updateRate(SQLiteDBHelper db, ArrayList<Ratesaplist> list) {
		// A null or empty list returns before any query runs.
		if (list == null || list.size() == 0) return;
		String[] strSQL = new String[list.size()];
		// Every existence check runs before any statement executes. If two entries share a crrncy
		// that is not yet in the table, both become inserts.
		for (int i = 0; i < strSQL.length; i++) {
			// All five rate values are stored as quoted text, not as numbers.
			if (judgeRate(db, list.get(i).getCrrncy()))
				strSQL[i] = "update rateTable set bbuyrt='" + escapeSql(list.get(i).getBbuyrt()) + "',bsalrt='" + escapeSql(list.get(i).getBsalrt()) + "',mrate='" + escapeSql(list.get(i).getMrate()) + "',hbuyrt='" + escapeSql(list.get(i).getHbuyrt()) + "',hsalrt='" + escapeSql(list.get(i).getHsalrt()) + "' where crrncy='" + escapeSql(list.get(i).getCrrncy()) + "'";
			else
				strSQL[i] = "insert into rateTable(crrncy,bbuyrt,bsalrt,mrate,hbuyrt,hsalrt) VALUES('" + escapeSql(list.get(i).getCrrncy()) + "','" + escapeSql(list.get(i).getBbuyrt()) + "','" + escapeSql(list.get(i).getBsalrt()) + "','" + escapeSql(list.get(i).getMrate()) + "','" + escapeSql(list.get(i).getHbuyrt()) + "','" + escapeSql(list.get(i).getHsalrt()) + "')";
		}
		// The whole batch of statements is handed over in one call, and its result is not checked.
		db.excuteSQL(strSQL);

	}

	public static ArrayList<Ratesaplist> getRatesaplists(SQLiteDBHelper db) {
		ArrayList<Ratesaplist> list = new ArrayList<Ratesaplist>();
		String strSQL = "select crrncy,bbuyrt,bsalrt,mrate,hbuyrt,hsalrt from rateTable";
		Cursor c = db.queryTheCursor(strSQL);
		while (c.moveToNext()) {
			// Columns are read by position, 0 to 5, in the order of the select list above.
			// Reordering that list changes which rate lands in which constructor argument.
			Ratesaplist ratesaplist = new Ratesaplist(c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4), c.getString(5));
			list.add(ratesaplist);
		}
		c.close();
		return list;
	}

	public static boolean judgeRate(SQLiteDBHelper db, String crrncy) {
		boolean found;
		// Only the count of matching _id rows is used. One or more rows means the currency is
		// already present.
		String strSQL = "select _id from rateTable where crrncy='" + escapeSql(crrncy) + "'";
		Cursor c = db.queryTheCursor(strSQL);
		if (c.getCount() == 0) {
			found = false;
		} else {
			found = true;
		}
		c.close();
		return found;
	}
}
