/*
 * Sends fixed-format GBK XML requests to a backend and turns the replies into local SQLite data
 * and UI notifications. Each request method builds the same frame: a fixed-width prefix, then an
 * XML body whose TRN_CODE and body fields vary. It encodes the frame as GBK and posts it through
 * DRANEZACommonInterface with an anonymous AsyncHttpResponseHandler. On success, most handlers cut
 * the reply down to its XML and read ERR_CODE with SaxService; an empty code or "99" stops
 * processing. Otherwise they map repeated element groups into bean arrays, replace the matching
 * table via SQLiteDBUserInfo, and report through a service singleton, a broadcast Intent or the
 * shared Handler.
 */
package com.welmenix.ningbo_branch.bussiness;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.welmenix.ningbo_branch.Bean.AreaTableBean;
import com.welmenix.ningbo_branch.Bean.BookingInfoBean;
import com.welmenix.ningbo_branch.Bean.CurrencyBean;
import com.welmenix.ningbo_branch.Bean.NetWorkInformationBean;
import com.welmenix.ningbo_branch.DataImpl.SQLiteDBHelper;
import com.welmenix.ningbo_branch.DataImpl.SQLiteDBUserInfo;
import com.welmenix.ningbo_branch.Declare;
import com.welmenix.ningbo_branch.activity.MyReservationService;
import com.welmenix.ningbo_branch.activity.Reservationservice;
import com.welmenix.ningbo_branch.util.DRANEZACommonInterface;
import com.welmenix.ningbo_branch.util.CommonData;
import com.welmenix.ningbo_branch.util.L;
import com.welmenix.ningbo_branch.util.SaxService;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

/**
 * The only state is the Handler; every request method is independent and issues one asynchronous
 * post per call, so results arrive later through callbacks, not return values.
 */
public class Bussiness {
	
	/**
	 * getNetWorkInfo, getCurrency and getAreaFromServer send a what=3 message to this Handler from
	 * their success callbacks, so setHandler must be called before those responses arrive.
	 */
	Handler handler;
	
	public Handler getHandler() {
		return handler;
	}
	
	public void setHandler(Handler handler) {
		this.handler = handler;
	}
	
	// Escapes XML special characters so user input cannot alter the request structure
	private static String escapeXml(String value) {
		// A null input stays null, and string concatenation in SubmitBooking then writes the text
		// "null" into the element, e.g. <REMARE>null</REMARE>.
		if (value == null) {
			return null;
		}
		// "&" is replaced first so the ampersands introduced by the later entities are not escaped
		// again; for example "a<b&c" becomes "a&lt;b&amp;c", not "a&amp;lt;b&amp;c".
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
	}
	
	public void sendmsg1(Context context) {
	
		// Only the "clentid" and "type" headers are sent here, because this request goes through
		// the unlogged entry point and carries no user id or token.
		Header clientId = new BasicHeader("clentid",Declare.CONSUMER_KEY);
		Header typeId = new BasicHeader("type","1");
		L.i("Litest", "Bussiness");
		
		// The request is a fixed prefix followed directly by an XML document declared as GBK; this
		// one has an empty CDPNO and a CDPTYPE of 2 and takes no parameters.
		String st1 = "00E1091500010400012               38201402211715421392974142713858                                                                 00480NBOPEN<?xml version='1.0' encoding='GBK'?><XML_PACK><UTILITY_PAYMENT><CONST_HEAD><REQUEST_TYPE>0240</REQUEST_TYPE><REQUEST_MERCH>DRANEZA000</REQUEST_MERCH><AGENT_CODE>WLTB0000</AGENT_CODE><TRN_CODE>NBOPEN</TRN_CODE><FRONT_TRACENO></FRONT_TRACENO><FRONT_DATE></FRONT_DATE><FRONT_TIME></FRONT_TIME><TERM_ID></TERM_ID><CHANNEL_FLAG>38</CHANNEL_FLAG></CONST_HEAD><DATA_AREA><head><MSTTYPE>0E</MSTTYPE></head><body><CDPTYPE>2</CDPTYPE><CDPNO></CDPNO></body></DATA_AREA></UTILITY_PAYMENT></XML_PACK>";
		try {
			// The bytes must match the GBK encoding declared in the XML; if GBK were unsupported,
			// the catch at the end of the method would print the trace and nothing would be
			// posted.
			byte[] m = st1.getBytes("GBK");
			
			// The callbacks here only log and show toasts; unlike the other methods, no reply is
			// parsed or stored.
			DRANEZACommonInterface.AccessUnloginMcis(context, new Header[]{clientId,typeId}, m, new AsyncHttpResponseHandler() {
				
				@Override
				public void onStart() {
					L.d("post start..");
				}
				
				@Override
				public void onFinish() {
					L.d("post finish..");
				}

				@Override
				public void onSuccess(final int statusCode, final Header[] headers, final byte[] binaryData) {
					L.d("post success.." + statusCode);
					try {
						if (headers != null && headers.length != 0) {
							for (Header h : headers) {
								// Header values are URL-decoded only so they read clearly in the
								// log; nothing else uses them.
								L.d("Bussiness测试    "+h.getName() + "----------->" + java.net.URLDecoder.decode(h.getValue(), "UTF-8"));
							}
						}
						if (binaryData != null) {
							
							L.d("content : " + new String(binaryData, "GBK"));
						}
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
					L.d("post failure.." + statusCode);
				
					try {
						if (headers != null && headers.length != 0) {
							for (Header h : headers) {
							
								// One long toast is shown per response header, and then a general
								// failure toast; they use Declare.context, not the context passed
								// in.
								Toast.makeText(Declare.context, "失败了    "+h.getName() + "----------->" + java.net.URLDecoder.decode(h.getValue(), "UTF-8"), Toast.LENGTH_LONG).show();
								L.d(h.getName() + "----------->" + java.net.URLDecoder.decode(h.getValue(), "UTF-8"));
							}
						}
						Toast.makeText(Declare.context, "发送失败", Toast.LENGTH_LONG).show();
						L.e("Litest", "发送失败");
						if (binaryData != null) {
							L.d("content : " + new String(binaryData, "GBK"));
						}
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					
					
				}
			});
		} catch (UnsupportedEncodingException e2) {
			e2.printStackTrace();
		}
		
	
	}
	/**
	 * Submits one booking: all ten arguments are XML-escaped into the body in the order given. The
	 * success callback stores the returned records and moves the Reservationservice screen on, or
	 * shows the server's error message.
	 */
	public void SubmitBooking(Context context,String YUYUE_DATE,String ORGID,String PHONE,String CUST_NAME,String ID_NUM,
			String SOURCE_MONEY,
			String CURRENCY,
			String MONEY,String REMARE,String USERID) {
		Header clientId = new BasicHeader("clentid",Declare.CONSUMER_KEY);
		Header typeId = new BasicHeader("type","1");
		// The user id and access token are read from CommonData at call time, so a logged-in
		// session must already exist; "acton" is the header name as sent.
		Header userId = new BasicHeader("userid",CommonData.getuserid());	
		Header action = new BasicHeader("acton",CommonData.gettoken_access());
		L.i("Litest", "登录的token   "+CommonData.gettoken_access());
		
		L.i("Litest", "Bussiness");
		
				
		// Every field goes through escapeXml, so a name such as "Li & Co" is sent as "Li &amp; Co"
		// and cannot open or close tags in the body.
		String st1 = "00E1091500010400012               38201402211715421392974142713858                                                                 00480NBOPEN<?xml version='1.0' encoding='GBK'?><XML_PACK><UTILITY_PAYMENT><CONST_HEAD><REQUEST_TYPE>0240</REQUEST_TYPE><REQUEST_MERCH>DRANEZA000</REQUEST_MERCH><AGENT_CODE>WLTB0000</AGENT_CODE><TRN_CODE>YYTJFS</TRN_CODE><FRONT_TRACENO></FRONT_TRACENO><FRONT_DATE></FRONT_DATE><FRONT_TIME></FRONT_TIME><TERM_ID></TERM_ID><CHANNEL_FLAG>38</CHANNEL_FLAG></CONST_HEAD><DATA_AREA><head><MSTTYPE>0E</MSTTYPE></head><body><YUYUE_DATE>" + escapeXml(YUYUE_DATE) + "</YUYUE_DATE><ORGID>" + escapeXml(ORGID) + "</ORGID><PHONE>" + escapeXml(PHONE) + "</PHONE><CUST_NAME>" + escapeXml(CUST_NAME) + "</CUST_NAME><ID_NUM>" + escapeXml(ID_NUM) + "</ID_NUM><SOURCE_MONEY>" + escapeXml(SOURCE_MONEY) + "</SOURCE_MONEY><CURRENCY>" + escapeXml(CURRENCY) + "</CURRENCY><MONEY>" + escapeXml(MONEY) + "</MONEY><REMARE>" + escapeXml(REMARE) + "</REMARE><USERID>" + escapeXml(USERID) + "</USERID></body></DATA_AREA></UTILITY_PAYMENT></XML_PACK>";
		try {
			byte[] m = st1.getBytes("GBK");
			
			// Logged-in requests send four headers in this order: client id, user id, token, type.
			DRANEZACommonInterface.AccessLoginMciscsp(context, new Header[]{clientId,userId,action,typeId}, m, new AsyncHttpResponseHandler() {
				
				@Override
				public void onStart() {
					L.d("post start..");
				}
				
				@Override
				public void onFinish() {
					L.d("post finish..");
				}

				@Override
				public void onSuccess(final int statusCode, final Header[] headers, final byte[] binaryData) {
					L.d("post success.." + statusCode);
					try {

							for (Header h : headers) {
								L.d("Bussiness测试    "+h.getName() + "----------->" + java.net.URLDecoder.decode(h.getValue(), "UTF-8"));
							}
						if (binaryData != null) {
							
							// The whole reply is decoded as GBK, matching the encoding of the
							// request.
							String str = new String(binaryData, "GBK");
							L.i("rtn values--------" + str);
							// A reply without an XML declaration goes to the else branch, which
							// shows a toast suggesting a phone booking; nothing is stored.
							if(str.contains("<?xml")){
								// Splitting on the declaration drops the fixed-width prefix, and
								// it is put back on the XML part so SaxService gets a whole
								// document; for "PREFIX<?xml version='1.0'?><A/>", parts[1] is "
								// version='1.0'?><A/>" and bb becomes "<?xml version='1.0'?><A/>".
								String[] parts = str.split("<\\?xml");
								byte[] bb = ("<?xml" + parts[1]).getBytes();
								ByteArrayInputStream in = new ByteArrayInputStream(bb);
								// Only the first ERR_CODE found is used; if the element is
								// missing, err_code stays "" and the reply counts as a failure.
								ArrayList<HashMap> errcode = SaxService.getList(in, "ERR_CODE");
								String err_code = "";
								if (errcode != null && errcode.size() != 0) {
									err_code = errcode.get(0).get("ERR_CODE").toString();
								}
								// Both an empty code and "99" mean failure; any other value goes
								// on to read the data groups.
								if (err_code.equals("") || err_code.equals("99")) {
									// 返回失败，不做数据库处理
									if(Reservationservice.INSTANCE!=null){
										
										// The progress dialog is dismissed here because both
										// failure exits return before the dismiss call further
										// down.
										Reservationservice.INSTANCE.dismissPro();
									}
									// A new stream over bb is needed for each SaxService pass,
									// because the previous parse has already read the earlier
									// stream to its end.
									ByteArrayInputStream in1 = new ByteArrayInputStream(bb);
									ArrayList<HashMap> errmsg = SaxService.getList(in1, "ERR_MSG");
									if (errmsg == null || errmsg.size() == 0) {
										L.e("Litest", "区域信息 getAreaFromServer 返回失败     errcode= " + err_code);
										return;
									}
									L.e("Litest", "区域信息 getAreaFromServer 返回失败     errcode= " + errmsg.get(0).get("ERR_MSG").toString());
									Toast.makeText(Declare.context, errmsg.get(0).get("ERR_MSG").toString(), Toast.LENGTH_SHORT).show();
									return;
								}
								//DATA_AREA
								
								ByteArrayInputStream in2 = new ByteArrayInputStream(bb);
								// Each DATA_AREA group becomes one BookingInfoBean; for a
								// submission the reply carries TRANSNUM, STATE, ORG_NAME, YYDATE
								// and UPDATE_DATE, but no currency or amount.
								ArrayList<HashMap> rails = SaxService.getList(in2, "DATA_AREA");
								if (rails != null && rails.size() != 0) {
									L.d("Litest", "查询预约信息    rails.szie= " + rails.size() + "  获取到的值为   rails= " + rails);
									
									BookingInfoBean[] bookingInfo = new BookingInfoBean[rails.size()];
									for (int i=0;i<rails.size();i++) {
										 BookingInfoBean infoBean = new BookingInfoBean();
										 infoBean.setTRANSNUM(rails.get(i).get("TRANSNUM").toString());//TRANSNUM 流水号
										 infoBean.setSTATE(rails.get(i).get("STATE").toString());//STATE 交易状态
										infoBean.setORG_NAME(rails.get(i).get("ORG_NAME").toString());
										infoBean.setYYDATE(rails.get(i).get("YYDATE").toString());
										// UPDATE_DATE arrives as text and is stored as a long,
										// e.g. "1400000000000" becomes 1400000000000L.
										infoBean.setUPDATE_DATE(Long.parseLong(rails.get(i).get("UPDATE_DATE").toString()));
										bookingInfo[i] = infoBean;
									}
									// The whole array goes to the database in a single call.
									SQLiteDBUserInfo.updateAllBookingInfoBean(SQLiteDBHelper.getInstance(), bookingInfo);
									
									// The next page is opened only when at least one group was
									// stored; the dismiss below then still runs.
									if(Reservationservice.INSTANCE!=null){Reservationservice.INSTANCE.intentPage();}
								}
							}else{
								Toast.makeText(Declare.context, "后台通讯异常，欢迎电话预约", Toast.LENGTH_LONG).show();
							}
							// This dismiss runs after a stored result, after an empty group list
							// and after a non-XML reply, but not on the error-code path, which
							// dismissed and returned earlier.
							if(Reservationservice.INSTANCE!=null){Reservationservice.INSTANCE.dismissPro();}
							L.d("content : " + new String(binaryData, "GBK"));
						}
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
					L.d("post failure.." + statusCode);
					// The dialog is closed first, so a failed post never leaves the progress
					// indicator showing.
					if(Reservationservice.INSTANCE!=null){Reservationservice.INSTANCE.dismissPro();}
					try {
						if (headers != null && headers.length != 0) {
							for (Header h : headers) {
								L.d(h.getName() + "----------->" + java.net.URLDecoder.decode(h.getValue(), "UTF-8"));
							}
						}
						Toast.makeText(Declare.context, "发送失败", Toast.LENGTH_SHORT).show();
						L.e("Litest", "发送失败");
						if (binaryData != null) {
							L.d("content : " + new String(binaryData, "GBK"));
						}
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
			});
		} catch (UnsupportedEncodingException e2) {
			e2.printStackTrace();
		}
		
	
	}





	/**
	 * Fetches booking records changed since UPDATE_DATE. The success and failure callbacks each
	 * send exactly one "UPADTE_RESERVATION" broadcast, with an "update" flag plus a "msg" or
	 * "size" extra.
	 */
	public void QueryTransactions(Context context,String USERID,long UPDATE_DATE) {
		Header clientId = new BasicHeader("clentid",Declare.CONSUMER_KEY);
		Header typeId = new BasicHeader("type","1");
		Header userId = new BasicHeader("userid",CommonData.getuserid());	
		Header action = new BasicHeader("acton",CommonData.gettoken_access());
		
		L.i("Litest", "Bussiness");
		
				
		// USERID and UPDATE_DATE are placed into the body as they are; the long is written as its
		// decimal digits.
		String st1 = "00E1091500010400012               38201402211715421392974142713858                                                                 00480NBOPEN<?xml version='1.0' encoding='GBK'?><XML_PACK><UTILITY_PAYMENT><CONST_HEAD><REQUEST_TYPE>0240</REQUEST_TYPE><REQUEST_MERCH>DRANEZA000</REQUEST_MERCH><AGENT_CODE>WLTB0000</AGENT_CODE><TRN_CODE>YYLBCH</TRN_CODE><FRONT_TRACENO></FRONT_TRACENO><FRONT_DATE></FRONT_DATE><FRONT_TIME></FRONT_TIME><TERM_ID></TERM_ID><CHANNEL_FLAG>38</CHANNEL_FLAG></CONST_HEAD><DATA_AREA><head><MSTTYPE>0E</MSTTYPE></head><body><USERID>" + USERID + "</USERID><UPDATE_DATE>" + UPDATE_DATE + "</UPDATE_DATE></body></DATA_AREA></UTILITY_PAYMENT></XML_PACK>";
		try {
			byte[] m = st1.getBytes("GBK");
			
			DRANEZACommonInterface.AccessLoginMciscsp(context, new Header[]{clientId,userId,action,typeId}, m, new AsyncHttpResponseHandler() {
				
				@Override
				public void onStart() {
					L.d("post start..");
				}
				
				@Override
				public void onFinish() {
					L.d("post finish..");
				}

				@Override
				public void onSuccess(final int statusCode, final Header[] headers, final byte[] binaryData) {
					L.d("post success.." + statusCode);
					// The intent is created before the try so that the finally block can broadcast
					// it on every exit path, including the early returns.
					Intent intent = new Intent("UPADTE_RESERVATION");
					try {

							for (Header h : headers) {
								L.d("Bussiness测试    "+h.getName() + "----------->" + java.net.URLDecoder.decode(h.getValue(), "UTF-8"));
							}
						if (binaryData != null) {
							
							String str = new String(binaryData, "GBK");
							// If no XML declaration is present, no extras are added and the
							// broadcast still goes out, carrying neither "update" nor "msg".
							if(str.contains("<?xml")){
								String[] parts = str.split("<\\?xml");
								byte[] bb = ("<?xml" + parts[1]).getBytes();
								ByteArrayInputStream in = new ByteArrayInputStream(bb);
								ArrayList<HashMap> errcode = SaxService.getList(in, "ERR_CODE");
								String err_code = "";
								if (errcode != null && errcode.size() != 0) {
									err_code = errcode.get(0).get("ERR_CODE").toString();
								}
								if (err_code.equals("") || err_code.equals("99")) {
									// 返回失败，不做数据库处理
									ByteArrayInputStream in1 = new ByteArrayInputStream(bb);
									ArrayList<HashMap> errmsg = SaxService.getList(in1, "ERR_MSG");
									if (errmsg == null || errmsg.size() == 0) {
										L.e("Litest", "区域信息 getAreaFromServer 返回失败     errcode= " + err_code);
										// This return still runs the finally block, so listeners
										// receive update=false with a generic failure message.
										intent.putExtra("msg", "预约信息更新失败");
										intent.putExtra("update", false);
										return;
									}
									L.e("Litest", "区域信息 getAreaFromServer 返回失败     errcode= " + errmsg.get(0).get("ERR_MSG").toString());
									Toast.makeText(Declare.context, errmsg.get(0).get("ERR_MSG").toString(), Toast.LENGTH_SHORT).show();
									// The server's own ERR_MSG text becomes the broadcast message,
									// as well as the toast.
									intent.putExtra("msg", errmsg.get(0).get("ERR_MSG").toString());
									intent.putExtra("update", false);
									return;
								}
								//YYTJFH
								
								ByteArrayInputStream in2 = new ByteArrayInputStream(bb);
								// Records come in YYTJFH groups here, not DATA_AREA as in
								// SubmitBooking, and each also carries CURR_NAME and MONEY.
								ArrayList<HashMap> rails = SaxService.getList(in2, "YYTJFH");
								if (rails != null && rails.size() != 0) {
									L.d("Litest", "查询预约信息    rails.szie= " + rails.size() + "  获取到的值为   rails= " + rails);
									
									BookingInfoBean[] bookingInfo = new BookingInfoBean[rails.size()];
									for (int i=0;i<rails.size();i++) {
										 BookingInfoBean infoBean = new BookingInfoBean();
										 infoBean.setTRANSNUM(rails.get(i).get("TRANSNUM").toString());//TRANSNUM 流水号
										 infoBean.setSTATE(rails.get(i).get("STATE").toString());//STATE 交易状态
										infoBean.setCURR_NAME(rails.get(i).get("CURR_NAME").toString());
										// MONEY is stored as a float, e.g. "1500.50" becomes
										// 1500.5f.
										infoBean.setMONEYCOUNT(Float.parseFloat(rails.get(i).get("MONEY").toString()));
										infoBean.setORG_NAME(rails.get(i).get("ORG_NAME").toString());
										infoBean.setYYDATE(rails.get(i).get("YYDATE").toString());
										infoBean.setUPDATE_DATE(Long.parseLong(rails.get(i).get("UPDATE_DATE").toString()));
										bookingInfo[i] = infoBean;
									}
									// The fetched records are written first, then the sync time is
									// saved; the saved time is the device clock at this moment,
									// not any UPDATE_DATE from the reply.
									SQLiteDBUserInfo.updateAllBookingInfoBean(SQLiteDBHelper.getInstance(), bookingInfo);
									// 持久化时间
									CommonData.setBookInfoTimePerferences(System.currentTimeMillis());
									// A live MyReservationService instance is refreshed directly;
									// the broadcast below informs any other listeners.
									if (MyReservationService.INSTANCE != null) {
										MyReservationService.INSTANCE.updateData();
									}
									intent.putExtra("update", true);
									intent.putExtra("size", rails.size());
								} else {
									// A valid reply with no groups still counts as a successful
									// update, with size 0.
									intent.putExtra("update", true);
									intent.putExtra("size", 0);
								}
								
							}
							L.d("content : " + new String(binaryData, "GBK"));
						}
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
						// An encoding failure is reported as a failed update, with a generic
						// message.
						intent.putExtra("update", false);
						intent.putExtra("msg", "预约信息更新失败");
					} finally {
						// Sent from finally so that exactly one broadcast follows each success
						// callback, whichever branch ran.
						Declare.context.sendBroadcast(intent);
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
					L.d("post failure.." + statusCode);
					// The failure broadcast is built before any logging, so listeners always see
					// update=false and "发送失败".
					Intent intent = new Intent("UPADTE_RESERVATION");
					intent.putExtra("update", false);
					intent.putExtra("msg", "发送失败");
					try {
						if (headers != null && headers.length != 0) {
							for (Header h : headers) {
								L.d(h.getName() + "----------->" + java.net.URLDecoder.decode(h.getValue(), "UTF-8"));
							}
						}
						Toast.makeText(Declare.context, "发送失败", Toast.LENGTH_SHORT).show();
						L.e("Litest", "发送失败");
						if (binaryData != null) {
							L.d("content : " + new String(binaryData, "GBK"));
						}
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					} finally {
						Declare.context.sendBroadcast(intent);
					}
				}
			});
		} catch (UnsupportedEncodingException e2) {
			e2.printStackTrace();
		}
		
	
	}




	/**
	 * 银行网点的更新
	 * @param context
	 * @param UPDATE_DATE
	 */
	public void getNetWorkInfo (Context context,long UPDATE_DATE){
		// Refreshes the branch list changed since UPDATE_DATE: the WDXXFH groups replace the
		// network table, the network sync time is saved, and the Handler receives what=3.
		Header clientId = new BasicHeader("clentid",Declare.CONSUMER_KEY);
		Header typeId = new BasicHeader("type","1");
		Header userId = new BasicHeader("userid",CommonData.getuserid());	
		Header action = new BasicHeader("acton",CommonData.gettoken_access());
		
		L.i("Litest", "Bussiness");
		// Only UPDATE_DATE is sent in the body, under TRN_CODE WDXXCH.
		String st1 = "00E1091500010400012               38201402211715421392974142713858                                                                 00480NBOPEN<?xml version='1.0' encoding='GBK'?><XML_PACK><UTILITY_PAYMENT><CONST_HEAD><REQUEST_TYPE>0240</REQUEST_TYPE><REQUEST_MERCH>DRANEZA000</REQUEST_MERCH><AGENT_CODE>WLTB0000</AGENT_CODE><TRN_CODE>WDXXCH</TRN_CODE><FRONT_TRACENO></FRONT_TRACENO><FRONT_DATE></FRONT_DATE><FRONT_TIME></FRONT_TIME><TERM_ID></TERM_ID><CHANNEL_FLAG>38</CHANNEL_FLAG></CONST_HEAD><DATA_AREA><head><MSTTYPE>0E</MSTTYPE></head><body><UPDATE_DATE>" + UPDATE_DATE + "</UPDATE_DATE></body></DATA_AREA></UTILITY_PAYMENT></XML_PACK>";
		try {
			byte[] m = st1.getBytes("GBK");
			// Passing the main Looper runs the callbacks on the main thread, which the toasts and
			// the Handler message below need, whatever thread made the call.
			DRANEZACommonInterface.AccessLoginMciscsp(context, new Header[]{clientId,userId,action,typeId}, m, new AsyncHttpResponseHandler(Looper.getMainLooper()) {
				
				@Override
				public void onStart() {
					L.d("post start..");
				}
				
				@Override
				public void onFinish() {
					L.d("post finish..");
				}

				@Override
				public void onSuccess(final int statusCode, final Header[] headers, final byte[] binaryData) {
					L.d("post success.." + statusCode);
					try {
							for (Header h : headers) {
								// Unlike the other methods, header values are decoded as GBK here,
								// for logging only.
								L.d("Bussiness测试    "+h.getName() + "----------->" + java.net.URLDecoder.decode(h.getValue(), "GBK"));
							}
						if (binaryData != null) {
							String str = new String(binaryData, "GBK");
							if(str.contains("<?xml")){
								String[] parts = str.split("<\\?xml");
								byte[] bb = ("<?xml" + parts[1]).getBytes();
								ByteArrayInputStream in = new ByteArrayInputStream(bb);
								ArrayList<HashMap> errcode = SaxService.getList(in, "ERR_CODE");
								String err_code = "";
								if (errcode != null && errcode.size() != 0) {
									err_code = errcode.get(0).get("ERR_CODE").toString();
									
									L.i("hlfeng", "err_code="+err_code);
								}
								
								// A failure return here skips the what=3 message, so the Handler
								// hears nothing for an error reply.
								if (err_code.equals("") || err_code.equals("99")) {
									// 网点信息没更新，不做数据库处理
									ByteArrayInputStream in1 = new ByteArrayInputStream(bb);
									ArrayList<HashMap> errmsg = SaxService.getList(in1, "ERR_MSG");
									if (errmsg == null || errmsg.size() == 0) {
										L.e("Litest", "区域信息 getAreaFromServer 返回失败     errcode= " + err_code);
										return;
									}
									L.e("Litest", "区域信息 getAreaFromServer 返回失败     errcode= " + errmsg.get(0).get("ERR_MSG").toString());
									Toast.makeText(Declare.context, errmsg.get(0).get("ERR_MSG").toString(), Toast.LENGTH_SHORT).show();
									return;
								}
								
								ByteArrayInputStream in2 = new ByteArrayInputStream(bb);
								// Each WDXXFH group supplies AREA_ID, ORGID, ORG_NAME and
								// UPDATE_DATE for one NetWorkInformationBean.
								ArrayList<HashMap> rails = SaxService.getList(in2, "WDXXFH");
								if (rails != null && rails.size() != 0) {
									L.d("Litest", "网点信息获取    rails.szie= " + rails.size() + "  获取到的值为   rails= " + rails);
									
									NetWorkInformationBean[] netWorks = new NetWorkInformationBean[rails.size()];
									for (int i=0;i<rails.size();i++) {
										 NetWorkInformationBean infoBean = new NetWorkInformationBean();
										 infoBean.setAREA_ID(rails.get(i).get("AREA_ID").toString());//AREA_ID
										 infoBean.setORGID(rails.get(i).get("ORGID").toString());
										infoBean.setORG_NAME(rails.get(i).get("ORG_NAME").toString());
										infoBean.setUPDATE_DATE(Long.parseLong(rails.get(i).get("UPDATE_DATE").toString()));
										netWorks[i] = infoBean;
									}
									// The sync time is saved only after this write, so an empty
									// group list leaves the stored time unchanged.
									SQLiteDBUserInfo.updateAllNetWorkInformation(SQLiteDBHelper.getInstance(), netWorks);
									
									// 持久化时间
									CommonData.setNetWorkTimePerferences(System.currentTimeMillis());
								}
								
							}
							
							L.d("content : " + new String(binaryData, "GBK"));
							// what=3 is sent after stored data, after an empty group list and
							// after a non-XML reply, but never for a null body, an error code or a
							// failed post.
							Message msg = handler.obtainMessage();
							msg.what = 3;
							msg.sendToTarget();
						}
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
					L.d("post failure.." + statusCode);
					try {
						if (headers != null && headers.length != 0) {
							for (Header h : headers) {
								L.d(h.getName() + "----------->" + java.net.URLDecoder.decode(h.getValue(), "UTF-8"));
							}
						}
						Toast.makeText(Declare.context, "发送失败", Toast.LENGTH_SHORT).show();
						L.e("Litest", "发送失败");
						if (binaryData != null) {
							L.d("content : " + new String(binaryData, "GBK"));
						}
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
			});
		} catch (UnsupportedEncodingException e2) {
			e2.printStackTrace();
		}
		
	}




	/**
	 * 币种信息的更新
	 * @param context
	 * @param UPDATE_DATE
	 */
	public void getCurrency (Context context,long UPDATE_DATE){
		// Refreshes currency data changed since UPDATE_DATE: BZXXFH groups become CurrencyBean
		// rows, the currency sync time is saved, and the Handler receives what=3.
		Header clientId = new BasicHeader("clentid",Declare.CONSUMER_KEY);
		Header typeId = new BasicHeader("type","1");
		Header userId = new BasicHeader("userid",CommonData.getuserid());	
		Header action = new BasicHeader("acton",CommonData.gettoken_access());
		
		L.i("Litest", "Bussiness");
		String st1 = "00E1091500010400012               38201402211715421392974142713858                                                                 00480NBOPEN<?xml version='1.0' encoding='GBK'?><XML_PACK><UTILITY_PAYMENT><CONST_HEAD><REQUEST_TYPE>0240</REQUEST_TYPE><REQUEST_MERCH>DRANEZA000</REQUEST_MERCH><AGENT_CODE>WLTB0000</AGENT_CODE><TRN_CODE>BZXXCH</TRN_CODE><FRONT_TRACENO></FRONT_TRACENO><FRONT_DATE></FRONT_DATE><FRONT_TIME></FRONT_TIME><TERM_ID></TERM_ID><CHANNEL_FLAG>38</CHANNEL_FLAG></CONST_HEAD><DATA_AREA><head><MSTTYPE>0E</MSTTYPE></head><body><UPDATE_DATE>" + UPDATE_DATE + "</UPDATE_DATE></body></DATA_AREA></UTILITY_PAYMENT></XML_PACK>";
		try {
			byte[] m = st1.getBytes("GBK");
			
			// The callbacks run on the main Looper, as in getNetWorkInfo.
			DRANEZACommonInterface.AccessLoginMciscsp(context, new Header[]{clientId,userId,action,typeId}, m, new AsyncHttpResponseHandler(Looper.getMainLooper()) {
				
				@Override
				public void onStart() {
					L.d("post start..");
				}
				
				@Override
				public void onFinish() {
					L.d("post finish..");
				}

				@Override
				public void onSuccess(final int statusCode, final Header[] headers, final byte[] binaryData) {
					L.d("post success.." + statusCode);
					try {
							for (Header h : headers) {
								L.d("Bussiness测试    "+h.getName() + "----------->" + java.net.URLDecoder.decode(h.getValue(), "UTF-8"));
							}
						if (binaryData != null) {
							String str = new String(binaryData, "GBK");
							if(str.contains("<?xml")){
								String[] parts = str.split("<\\?xml");
								byte[] bb = ("<?xml" + parts[1]).getBytes();
								ByteArrayInputStream in = new ByteArrayInputStream(bb);
								ArrayList<HashMap> errcode = SaxService.getList(in, "ERR_CODE");
								String err_code = "";
								if (errcode != null && errcode.size() != 0) {
									err_code = errcode.get(0).get("ERR_CODE").toString();
								}
								// Same failure test as the other requests; the return here also
								// skips the Handler message.
								if (err_code.equals("") || err_code.equals("99")) {
									// 币种信息没更新，不做数据库处理
									ByteArrayInputStream in1 = new ByteArrayInputStream(bb);
									ArrayList<HashMap> errmsg = SaxService.getList(in1, "ERR_MSG");
									if (errmsg == null || errmsg.size() == 0) {
										L.e("Litest", "区域信息 getAreaFromServer 返回失败     errcode= " + err_code);
										return;
									}
									L.e("Litest", "区域信息 getAreaFromServer 返回失败     errcode= " + errmsg.get(0).get("ERR_MSG").toString());
									Toast.makeText(Declare.context, errmsg.get(0).get("ERR_MSG").toString(), Toast.LENGTH_SHORT).show();
									return;
								}
								
								ByteArrayInputStream in2 = new ByteArrayInputStream(bb);
								ArrayList<HashMap> rails = SaxService.getList(in2, "BZXXFH");
								if (rails != null && rails.size() != 0) {
									L.d("Litest", "币种信息    rails.szie= " + rails.size() + "  获取到的值为   rails= " + rails);
									
									CurrencyBean[] currencies = new CurrencyBean[rails.size()];
									for (int i=0;i<rails.size();i++) {
										 CurrencyBean infoBean = new CurrencyBean();
										 // The reply's CURR_ID is stored in the bean's CURRENCY
										 // field.
										 infoBean.setCURRENCY(rails.get(i).get("CURR_ID").toString());
										 infoBean.setCURR_NAME(rails.get(i).get("CURR_NAME").toString());
										// MIN_MONEY is optional; "500" becomes 500.0, and a
										// missing element becomes 0.0 instead of failing to parse.
										if(rails.get(i).get("MIN_MONEY")!=null){
											infoBean.setMIN_MONEY(Double.parseDouble(rails.get(i).get("MIN_MONEY").toString()));
										}else{
											infoBean.setMIN_MONEY(0.0);
										}
										infoBean.setUPDATE_DATE(Long.parseLong(rails.get(i).get("UPDATE_DATE").toString()));
										currencies[i] = infoBean;
									}
									// All currencies from the reply are written in one call,
									// before the sync time is saved.
									SQLiteDBUserInfo.updateAllCurrencyBean(SQLiteDBHelper.getInstance(), currencies);
									
									// 持久化时间
									CommonData.setCurrencyTimePerferences(System.currentTimeMillis());
								}
								
							}
							
							L.d("content : " + new String(binaryData, "GBK"));
							// Sent on the same paths as in getNetWorkInfo, so one Handler can
							// treat all three catalogue refreshes alike.
							Message msg = handler.obtainMessage();
							msg.what = 3;
							msg.sendToTarget();
						}
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
					L.d("post failure.." + statusCode);
					
					try {
						if (headers != null && headers.length != 0) {
							for (Header h : headers) {
								L.d(h.getName() + "----------->" + java.net.URLDecoder.decode(h.getValue(), "UTF-8"));
							}
						}
						Toast.makeText(Declare.context, "发送失败", Toast.LENGTH_SHORT).show();
						L.e("Litest", "发送失败");
						if (binaryData != null) {
							L.d("content : " + new String(binaryData, "GBK"));
						}
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					
					
				}
			});
		} catch (UnsupportedEncodingException e2) {
			e2.printStackTrace();
		}
		
	
	}

	
	/**
	 * 去服务器取得区域信息
	 * 
	 * @param context
	 * @param UPDATE_DATE
	 */
	public void getAreaFromServer(Context context, long UPDATE_DATE) {
		// Refreshes area data changed since UPDATE_DATE: QYXXFH groups become AreaTableBean rows,
		// the area sync time is saved, and the Handler receives what=3.
		Header clientId = new BasicHeader("clentid", Declare.CONSUMER_KEY);
		Header typeId = new BasicHeader("type", "1");
		Header userId = new BasicHeader("userid", CommonData.getuserid());
		Header action = new BasicHeader("acton", CommonData.gettoken_access());

		L.i("Litest", "Bussiness");
		String st1 = "00E1091500010400012               38201402211715421392974142713858                                                                 00480NBOPEN<?xml version='1.0' encoding='GBK'?><XML_PACK><UTILITY_PAYMENT><CONST_HEAD><REQUEST_TYPE>0240</REQUEST_TYPE><REQUEST_MERCH>DRANEZA000</REQUEST_MERCH><AGENT_CODE>WLTB0000</AGENT_CODE><TRN_CODE>QYXXCH</TRN_CODE><FRONT_TRACENO></FRONT_TRACENO><FRONT_DATE></FRONT_DATE><FRONT_TIME></FRONT_TIME><TERM_ID></TERM_ID><CHANNEL_FLAG>38</CHANNEL_FLAG></CONST_HEAD><DATA_AREA><head><MSTTYPE>0E</MSTTYPE></head><body><UPDATE_DATE>" + UPDATE_DATE + "</UPDATE_DATE></body></DATA_AREA></UTILITY_PAYMENT></XML_PACK>";
		try {
			byte[] m = st1.getBytes("GBK");

			DRANEZACommonInterface.AccessLoginMciscsp(context, new Header[] { clientId, userId, action, typeId }, m,
					new AsyncHttpResponseHandler(Looper.getMainLooper()) {

						@Override
						public void onStart() {
							L.d("post start..");
						}

						@Override
						public void onFinish() {
							L.d("post finish..");
						}

						@Override
						public void onSuccess(final int statusCode, final Header[] headers, final byte[] binaryData) {
							L.d("post success.." + statusCode);
							try {
								for (Header h : headers) {
									L.d("Bussiness测试    " + h.getName() + "----------->" + java.net.URLDecoder.decode(h.getValue(), "UTF-8"));
								}
								if (binaryData != null) {
									String str = new String(binaryData, "GBK");
									if (str.contains("<?xml")) {
										String[] parts = str.split("<\\?xml");
										byte[] bb = ("<?xml" + parts[1]).getBytes();
										ByteArrayInputStream in = new ByteArrayInputStream(bb);
										ArrayList<HashMap> errcode = SaxService.getList(in, "ERR_CODE");
										String err_code = "";
										if (errcode != null && errcode.size() != 0) {
											err_code = errcode.get(0).get("ERR_CODE").toString();
										}
										// Same empty-or-"99" failure test; the toast shows ERR_MSG
										// when present, and the Handler is not notified.
										if (err_code.equals("") || err_code.equals("99")) {
											// 区域信息没更新，不做数据库处理
											ByteArrayInputStream in1 = new ByteArrayInputStream(bb);
											ArrayList<HashMap> errmsg = SaxService.getList(in1, "ERR_MSG");
											if (errmsg == null || errmsg.size() == 0) {
												L.e("Litest", "区域信息 getAreaFromServer 返回失败     errcode= " + err_code);
												return;
											}
											L.e("Litest", "区域信息 getAreaFromServer 返回失败     errcode= " + errmsg.get(0).get("ERR_MSG").toString());
											Toast.makeText(Declare.context, errmsg.get(0).get("ERR_MSG").toString(), Toast.LENGTH_SHORT).show();
											return;
										}

										ByteArrayInputStream in2 = new ByteArrayInputStream(bb);
										// Each QYXXFH group supplies AREA_ID, AREA_NAME and
										// UPDATE_DATE.
										ArrayList<HashMap> rails = SaxService.getList(in2, "QYXXFH");
										if (rails != null && rails.size() != 0) {
											L.d("Litest", "币种信息    rails.szie= " + rails.size() + "  获取到的值为   rails= " + rails);

											AreaTableBean[] areas = new AreaTableBean[rails.size()];
											for (int i = 0; i < rails.size(); i++) {
												AreaTableBean infoBean = new AreaTableBean();
												infoBean.setAREA_ID(rails.get(i).get("AREA_ID").toString());// AREA_ID
												infoBean.setAREA_NAME(rails.get(i).get("AREA_NAME").toString());
												infoBean.setUPDATE_DATE(Long.parseLong(rails.get(i).get("UPDATE_DATE").toString()));
												areas[i] = infoBean;
											}
											// The area table is replaced from this array, and the
											// sync time is then saved.
											SQLiteDBUserInfo.updateAllArea(SQLiteDBHelper.getInstance(), areas);

											// 持久化时间
											CommonData.setAreaTimePerferences(System.currentTimeMillis());
										}

									}

									L.d("content : " + new String(binaryData, "GBK"));
									// Sent on the same paths as in the other two catalogue
									// refreshes.
									Message msg = handler.obtainMessage();
									msg.what = 3;
									msg.sendToTarget();
								}
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
							L.d("post failure.." + statusCode);

							try {
								if (headers != null && headers.length != 0) {
									for (Header h : headers) {
										L.d(h.getName() + "----------->" + java.net.URLDecoder.decode(h.getValue(), "UTF-8"));
									}
								}
								// Unlike the network and currency refreshes, a failed post here
								// only logs and shows no toast.
								L.e("Litest", "发送失败");
								if (binaryData != null) {
									L.d("content : " + new String(binaryData, "GBK"));
								}
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}

						}
					});
		} catch (UnsupportedEncodingException e2) {
			e2.printStackTrace();
		}

	}
	
	
	/**
	 * Deletes one booking on the server and then locally. The "DELETE_RESERVATION" broadcast
	 * returns the caller's list position so the matching row can be removed.
	 */
	public void delTransactions(Context context,String USERID,String TRANSNUM,int position) {
		Header clientId = new BasicHeader("clentid",Declare.CONSUMER_KEY);
		Header typeId = new BasicHeader("type","1");
		Header userId = new BasicHeader("userid",CommonData.getuserid());	
		Header action = new BasicHeader("acton",CommonData.gettoken_access());
		
		// Declared final so the anonymous handler can add extras to it and broadcast it from
		// either callback.
		final Intent intent = new Intent("DELETE_RESERVATION");
		L.i("Litest", "Bussiness");
		
				
		// USERID and TRANSNUM are placed into the body as they are, under TRN_CODE YYLBDEL.
		String st1 = "00E1091500010400012               38201402211715421392974142713858                                                                 00480NBOPEN<?xml version='1.0' encoding='GBK'?><XML_PACK><UTILITY_PAYMENT><CONST_HEAD><REQUEST_TYPE>0240</REQUEST_TYPE><REQUEST_MERCH>DRANEZA000</REQUEST_MERCH><AGENT_CODE>WLTB0000</AGENT_CODE><TRN_CODE>YYLBDEL</TRN_CODE><FRONT_TRACENO></FRONT_TRACENO><FRONT_DATE></FRONT_DATE><FRONT_TIME></FRONT_TIME><TERM_ID></TERM_ID><CHANNEL_FLAG>38</CHANNEL_FLAG></CONST_HEAD><DATA_AREA><head><MSTTYPE>0E</MSTTYPE></head><body><USERID>" + USERID + "</USERID><TRANSNUM>" + TRANSNUM +"</TRANSNUM></body></DATA_AREA></UTILITY_PAYMENT></XML_PACK>";
		try {
			byte[] m = st1.getBytes("GBK");
			
			DRANEZACommonInterface.AccessLoginMciscsp(context, new Header[]{clientId,userId,action,typeId}, m, new AsyncHttpResponseHandler() {
				
				@Override
				public void onStart() {
					L.d("post start..");
				}
				
				@Override
				public void onFinish() {
					L.d("post finish..");
				}

				@Override
				public void onSuccess(final int statusCode, final Header[] headers, final byte[] binaryData) {
					L.d("post success.." + statusCode);
					try {

							for (Header h : headers) {
								L.d("Bussiness测试    "+h.getName() + "----------->" + java.net.URLDecoder.decode(h.getValue(), "UTF-8"));
							}
						if (binaryData != null) {
							
							String str = new String(binaryData, "GBK");
							if(str.contains("<?xml")){
								String[] parts = str.split("<\\?xml");
								byte[] bb = ("<?xml" + parts[1]).getBytes();
								ByteArrayInputStream in = new ByteArrayInputStream(bb);
								ArrayList<HashMap> errcode = SaxService.getList(in, "ERR_CODE");
								String err_code = "";
								if (errcode != null && errcode.size() != 0) {
									err_code = errcode.get(0).get("ERR_CODE").toString();
								}
								if (err_code.equals("") || err_code.equals("99")) {
									// 删除失败，不做数据库处理
									ByteArrayInputStream in1 = new ByteArrayInputStream(bb);
									ArrayList<HashMap> errmsg = SaxService.getList(in1, "ERR_MSG");
									if (errmsg == null || errmsg.size() == 0) {
										L.e("Litest", "区域信息 getAreaFromServer 返回失败     errcode= " + err_code);
										// Returning here still runs the finally block, so a
										// broadcast goes out with no "delete" extra at all.
										return;
									}
									L.e("Litest", "区域信息 删除预约 返回失败     errcode= " + errmsg.get(0).get("ERR_MSG").toString());
									Toast.makeText(Declare.context, errmsg.get(0).get("ERR_MSG").toString(), Toast.LENGTH_SHORT).show();
									return;
								}
								// The local row is removed by TRANSNUM; delete=true and the
								// position are set only when at least one row was deleted,
								// otherwise the broadcast has no "delete" extra.
								if(SQLiteDBUserInfo.deleteBookinginfo(SQLiteDBHelper.getInstance(), TRANSNUM)>0){
									L.i("预约信息删除成功；流水账号："+TRANSNUM);
									intent.putExtra("delete", true);
									intent.putExtra("position", position);
								}
							}
							L.d("content : " + new String(binaryData, "GBK"));
						}else{
							// A reply with no body is reported as delete=false.
							intent.putExtra("delete", false);
						}
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
						intent.putExtra("delete", false);
					}
					finally{
						// The broadcast is sent once per success callback, whatever branch ran.
						Declare.context.sendBroadcast(intent);
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
					L.d("post failure.." + statusCode);
					// On a failed post, listeners get delete=false right away, before the headers
					// and body are logged.
					intent.putExtra("delete", false);
					Declare.context.sendBroadcast(intent);
					try {
						if (headers != null && headers.length != 0) {
							for (Header h : headers) {
								L.d(h.getName() + "----------->" + java.net.URLDecoder.decode(h.getValue(), "UTF-8"));
							}
						}
						L.e("Litest", "删除失败");
						if (binaryData != null) {
							L.d("content : " + new String(binaryData, "GBK"));
						}
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
			});
		} catch (UnsupportedEncodingException e2) {
			e2.printStackTrace();
		}
		
	
	}
	
	
	
}
