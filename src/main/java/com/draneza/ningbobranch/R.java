package com.draneza.ningbobranch;

/**
 * 此类为生成资源ID的类，生成后勿修改
 *
 * */
public final class R {
	public static final class anim {
		/** loading页面动画 */
		public static final int anim_loading_pg = 0x7f040000;
		public static final int push_top_in2 = 0x7f040001;
		public static final int push_top_out2 = 0x7f040002;
	}
	public static final class attr {
		public static final int adapterViewBackground = 0x7f010000;
		public static final int headerBackground = 0x7f010001;
		public static final int headerTextColor = 0x7f010002;
		public static final int mode = 0x7f010003;
		public static final int userTextSize = 0x7f010004;
		public static final int pwdTextSize = 0x7f010005;
		public static final int userHintTextSize = 0x7f010006;
		public static final int pwdHintTextSize = 0x7f010007;
		public static final int userText = 0x7f010008;
		public static final int userHintText = 0x7f010009;
		public static final int userTextColor = 0x7f01000a;
		public static final int userHintTextColor = 0x7f01000b;
		public static final int pwdHintTextColor = 0x7f01000f;
		public static final int pwdText = 0x7f01000c;
		public static final int pwdHintText = 0x7f01000d;
		public static final int pwdTextColor = 0x7f01000e;
		public static final int userEditSize = 0x7f010010;
		public static final int pwdEditSize = 0x7f010011;
		public static final int widgetBackground = 0x7f010012;
		public static final int widgetDivBackground = 0x7f010013;
		public static final int userBackground = 0x7f010014;
		public static final int pwdBackground = 0x7f010015;
	}
	public static final class color {
		/**白色*/
		public static final int white = 0x7f050000;
		/**红色*/
		public static final int red = 0x7f050002;
		/**黄色*/
		public static final int yellow = 0x7f050001;
		public static final int fs = 0x7f050003;
		public static final int ls = 0x7f050004;
		public static final int transparent = 0x7f050008;
		public static final int tzlbj = 0x7f050007;
		/**正常状态*/
		public static final int zhengchang = 0x7f050009;
		/**整改状态*/
		public static final int zhenggai = 0x7f05000a;
		/**待定状态*/
		public static final int daiding = 0x7f05000b;
		public static final int bule = 0x7f05000c;
		public static final int gray = 0x7f05000d;
		public static final int ll = 0x7f05000e;
		/**黑色*/
		public static final int black = 0x7f050006;
		public static final int green = 0x7f050005;
		public static final int grey = 0x7f05000f;
		/**联系人的搜索色*/
		public static final int contact_search_p = 0x7f050010;
		public static final int listview_item_bg = 0x7f050011;
		/**忘记密码颜色*/
		public static final int forget_pwd = 0x7f050012;
		/**tab页面文字颜色*/
		public static final int tab_text_p = 0x7f050013;
		/**线条颜色*/
		public static final int xianchao_p = 0x7f050014;
	}
	public static final class dimen {
		public static final int activity_horizontal_margin = 0x7f060000;
		public static final int activity_vertical_margin = 0x7f060001;
		public static final int welcometp1h = 0x7f060002;
		public static final int welcometp2h = 0x7f060003;
		public static final int welcometp3h = 0x7f060004;
		public static final int title=0x7f060005;
		/**预约按钮的大小*/
		public static final int reservationbtnsd = 0x7f060006;
		public static final int reservafontsize=0x7f060007;
		public static final int reservasubmit = 0x7f060008;

		public static final int reservasubmitfontsize = 0x7f060009;

		public static final int mapdialogbtn1 = 0x7f06000a;
		public static final int mapdialogbtnfontsize = 0x7f06000b;

		public static final int mapdialogw = 0x7f06000c;
		public static final int mapdialogh = 0x7f06000d;
		public static final int mapdialogmargin = 0x7f06000e;
		public static final int mapdialogmargin2 = 0x7f06000f;
		public static final int mapdialogtext =0x7f060010;
	}
	public static final class drawable {
		public static final int pic=0x7f0200ab;
		public static final int pic_2=0x7f0200ac;
		public static final int pic_3=0x7f0200ad;
		/** 加载中图标 */
		public static final int loading_01 = 0x7f02006d;
		public static final int loading_02 = 0x7f02006e;
		public static final int loading_03 = 0x7f02006f;
		public static final int loading_04 = 0x7f020070;
		public static final int loading_05 = 0x7f020071;
		public static final int loading_06 = 0x7f020072;
		public static final int loading_07 = 0x7f020073;
		public static final int loading_08 = 0x7f020074;
		public static final int loading_09 = 0x7f020075;
		public static final int loading_10 = 0x7f020076;
		public static final int loading_11 = 0x7f020077;
		public static final int loading_12 = 0x7f020078;
		/** 弹窗背景图片 */
		public static final int pop_dialog_bg = 0x7f0200af;
		public static final int arrow = 0x7f020000;
		public static final int aud=0x7f020001;
		public static final int back=0x7f02000c;
		public static final int button=0x7f020023;
		public static final int cad=0x7f020036;
		public static final int callphone=0x7f020037;
		public static final int chf=0x7f020039;
		public static final int cny=0x7f02003a;
		public static final int deskicon=0x7f02003f;
		public static final int dkk=0x7f020048;
		public static final int eur=0x7f02004b;
		public static final int gbp=0x7f02004d;
		public static final int hkd=0x7f020055;
		public static final int ic_launcher=0x7f020059;
		public static final int icon=0x7f02005b;
		public static final int jpy=0x7f020065;
		public static final int krw=0x7f020069;
		public static final int location=0x7f020079;
		public static final int logo=0x7f02007c;
		public static final int logowb=0x7f02007d;
		public static final int nok=0x7f020096;
		public static final int nzd=0x7f020097;
		public static final int people=0x7f0200a6;
		public static final int preview_widget_small=0x7f0200b6;
		public static final int rub=0x7f0200bd;
		public static final int sek=0x7f0200be;
		public static final int sgd=0x7f0200bf;
		public static final int thb=0x7f0200c3;
		public static final int twd=0x7f0200c8;
		public static final int usd=0x7f0200c9;
		public static final int xl=0x7f0200cb;
		public static final int y=0x7f0200ce;
		public static final int nav_turn_via_1 = 0x7f020095;
		public static final int oy1 = 0x7f020098;
		public static final int oyf1 = 0x7f02009f;
		public static final int oy10 = 0x7f020099;
		public static final int oyf10 = 0x7f0200a0;
		public static final int oy20 = 0x7f02009b;
		public static final int oyf20 = 0x7f0200a2;
		public static final int oy50 = 0x7f02009d;
		public static final int oyf50 = 0x7f0200a4;
		public static final int oy100 = 0x7f02009a;
		public static final int oyf100 = 0x7f0200a1;
		public static final int oy200 = 0x7f02009c;
		public static final int oyf200 = 0x7f0200a3;
		public static final int oy500 = 0x7f02009e;
		public static final int oyf500 = 0x7f0200a5;
		
		public static final int my1 = 0x7f020086;
		public static final int myf1 = 0x7f02008d;
		public static final int my2 = 0x7f020089;
		public static final int myf2 = 0x7f020090;
		public static final int my5 = 0x7f02008b;
		public static final int myf5 = 0x7f020092;
		public static final int my10 = 0x7f020087;
		public static final int myf10 = 0x7f02008e;
		public static final int my20 = 0x7f02008a;
		public static final int myf20 = 0x7f020091;
		public static final int my50 = 0x7f02008c;
		public static final int myf50 = 0x7f020093;
		public static final int my100 = 0x7f020088;
		public static final int myf100 = 0x7f02008f;
		public static final int myr = 0x7f020094;
		/** 平台标题的背景图片*/
		public static final int bocoptitle = 0x7f020012;
		public static final int retur_n = 0x7f0200bb;
		public static final int retur_n1 = 0x7f0200bc;
		public static final int draneza_line = 0x7f020010;
		public static final int del = 0x7f02003c;
		public static final int del1 = 0x7f02003d;
		public static final int loginground = 0x7f02007b;
		public static final int login_input_xx = 0x7f02007a;
		/** 字体背景图片*/
		public static final int text_back = 0x7f0200c2;
		public static final int mapbtn = 0x7f020081;
		/** 钱币图标*/
		public static final int icon_money = 0x7f02005f;
		public static final int ayf100 = 0x7f020008;
		public static final int ayf20 = 0x7f020009;
		public static final int ayf50 = 0x7f02000b;
		public static final int ayf10 = 0x7f020007;
		public static final int ayf5 = 0x7f02000a;
		public static final int ay100 = 0x7f020003;
		public static final int ay20 = 0x7f020004;
		public static final int ay50 = 0x7f020006;
		public static final int ay10 = 0x7f020002;
		public static final int ay5 = 0x7f020005;
		public static final int line = 0x7f02006a;
		public static final int tck_back = 0x7f0200c1;
		public static final int icon_bz = 0x7f02005d;
		public static final int icon_phone = 0x7f020060;
		public static final int dt_back = 0x7f02004a;
		public static final int button_l = 0x7f020027;
		public static final int button_l1 = 0x7f020028;
		public static final int button_dt = 0x7f020025;
		public static final int button_dt1 = 0x7f020026;
		public static final int button_qx = 0x7f020032;
		public static final int button_qx1 = 0x7f020033;
		public static final int brn_list = 0x7f02001a;
		public static final int brn_list1 = 0x7f02001b;
		public static final int brn_dx = 0x7f020013;
		public static final int brn_dx1 = 0x7f020014;
		public static final int brn_dx2 = 0x7f020015;
		public static final int brn_pj = 0x7f02001c;
		public static final int brn_pj1 = 0x7f02001d;
		public static final int xl1 = 0x7f0200cc;
		public static final int ic_arrow_up = 0x7f020057;
		public static final int btn_js_selector = 0x7f020021;
		public static final int dhyb = 0x7f020041;
		public static final int top = 0x7f0200c5;
		public static final int mop = 0x7f020085;
        public static final int phone1 = 0x7f0200a9;
        public static final int ybf5 = 0x7f0200d5;
        public static final int yb5 = 0x7f0200d1;
        public static final int ybf10 = 0x7f0200d3;
        public static final int yb10 = 0x7f0200cf;
        public static final int ybf20 = 0x7f0200d4;
        public static final int yb20 = 0x7f0200d0;
        public static final int ybf50 = 0x7f0200d6;
        public static final int yb50 = 0x7f0200d2;
        public static final int jt = 0x7f020067;
        public static final int yzmbtn = 0x7f0200d7;
        public static final int submitbtn = 0x7f0200c0;
        public static final int phone = 0x7f0200a8;
        public static final int time = 0x7f0200c4;
        /** 公告背景 */
        public static final int gg = 0x7f02004e;
        public static final int changebtn = 0x7f020038;
        /** popup背景 */
        public static final int popup_down = 0x7f0200b1;
        public static final int pj_selector = 0x7f0200ae;
        public static final int bocoprect = 0x7f020011;
        public static final int banli_table_bg = 0x7f02000f;
        public static final int mid = 0x7f020084;
        public static final int jisuanqi_selector = 0x7f020064;
        public static final int jslog_selector = 0x7f020066;
        /** 公告的显示背景 */
        public static final int gg1 = 0x7f02004f;
        public static final int ic_zx = 0x7f02005a;
        public static final int button1 = 0x7f020024;
        /** file图标的背景*/
        public static final int rec_file_selector = 0x7f0200ba;
        public static final int rec_file_normal = 0x7f0200b8;
        public static final int rec_file_pressed = 0x7f0200b9;
        public static final int home_page_back = 0x7f020056;
        public static final int gg2 = 0x7f020050;
        /** 登录按钮点击事件的背景*/
        public static final int button_login_click_selector = 0x7f020029;
        /** 登录按钮未点击状态的背景 */
        public static final int button_login_up = 0x7f02002b;
        public static final int button_login_down = 0x7f02002a;
        public static final int top_back = 0x7f0200c6;
        public static final int top_tab_txt = 0x7f0200c7;
        public static final int detail_tab_btn_bg = 0x7f020040;
        public static final int dialog_txt_color = 0x7f020047;
        public static final int dialog_back = 0x7f020042;
        public static final int dialog_button_click = 0x7f020044;
        public static final int dialog_button = 0x7f020043;
        public static final int dialog_cancle = 0x7f020045;
        public static final int dialog_sure = 0x7f020046;
        public static final int file_text_selector = 0x7f02004c;
        public static final int group_red_text = 0x7f020054;
        public static final int group_red_selector = 0x7f020053;
        public static final int group_red_normal = 0x7f020051;
        public static final int group_red_pressed = 0x7f020052;
        public static final int btnback = 0x7f020022;
        public static final int del_selector = 0x7f02003e;
        public static final int konwledge_selector = 0x7f020068;
        public static final int datetimeview_val = 0x7f02003b;
        public static final int button_qd = 0x7f02002c;
        public static final int button_qd1 = 0x7f02002d;
        public static final int button_ql = 0x7f02002e;
        public static final int button_ql1 = 0x7f02002f;
        public static final int mapqd = 0x7f020082;
        public static final int mapqx = 0x7f020083;
        public static final int index_contacts_line = 0x7f020061;
        public static final int index_search_clear_back = 0x7f020062;
        public static final int index_search_clear_back_click = 0x7f020063;
        public static final int listview_item_click_bg = 0x7f02006c;
        public static final int quxiaoyuyue = 0x7f0200b7;
        public static final int back_h = 0x7f02000d;
        public static final int back_l = 0x7f02000e;
        public static final int brn_js = 0x7f020016;
        public static final int brn_js1 = 0x7f020017;
        public static final int brn_jsq = 0x7f020018;
        public static final int brn_jsq1 = 0x7f020019;
        public static final int brn_zh = 0x7f02001e;
        public static final int brn_zs = 0x7f02001f;
        public static final int brn_zs1 = 0x7f020020;
        public static final int button_quxiao = 0x7f020030;
        public static final int button_quxiao1 = 0x7f020031;
        public static final int button_zl = 0x7f020034;
        public static final int button_zl1 = 0x7f020035;
        public static final int down = 0x7f020049;
        public static final int ic_jt = 0x7f020058;
        public static final int icon1 = 0x7f02005c;
        public static final int icon_marka = 0x7f02005e;
        public static final int line_h = 0x7f02006b;
        public static final int map_num_bg = 0x7f02007e;
        public static final int map_num_bg_down = 0x7f02007f;
        public static final int map_num_bg_up = 0x7f020080;
        public static final int people1 = 0x7f0200a7;
        public static final int php = 0x7f0200aa;
        public static final int popup = 0x7f0200b0;
        public static final int popup_left = 0x7f0200b2;
        public static final int popup_middle = 0x7f0200b3;
        public static final int popup_right = 0x7f0200b4;
        public static final int popup_side = 0x7f0200b5;
        public static final int userinfobtn = 0x7f0200ca;
        public static final int xzs_selector = 0x7f0200cd;

    }
	public static final class id {
		/** 下拉刷新控件类型*/
		public static final int both = 0x7f090000;
		public static final int pullDownFromTop = 0x7f090001;
		public static final int pullUpFromBottom = 0x7f090002;
		/** 返回按钮*/
		public static final int backbtn=0x7f090004;
		public static final int callbtn=0x7f090006;
		/** 标题*/
		public static final int titletext=0x7f090005;
		/** List*/
		public static final int list=0x7f090008;
		public static final int btn=0x7f09006a;
		public static final int bmapView=0x7f090009;
		public static final int btnChange=0x7f09000d;
		public static final int etold = 0x7f09000c;
		public static final int etNew = 0x7f09000e;
		public static final int tvhold = 0x7f09000f;
		public static final int rlHoldB = 0x7f090010;
		public static final int btnXc = 0x7f090011;
		public static final int tvXc = 0x7f090012;
		public static final int btnXh = 0x7f090014;
		public static final int tvXh = 0x7f090015;
		public static final int rlHoldH = 0x7f090013;
		public static final int tvExchange=0x7f090016;
		public static final int rlExChangeB=0x7f090017;
		public static final int btnNewXc=0x7f090018;
		public static final int tvNewXc=0x7f090019;
		public static final int btnNewXh=0x7f09001b;
		public static final int tvNewXh=0x7f09001c;
		public static final int rlExChanegeH=0x7f09001a;
		/** list列表*/
		public static final int listView = 0x7f090022;
		public static final int loading_dialog_tv = 0x7f090024;
		public static final int b1 = 0x7f090020;
		public static final int b2 = 0x7f090021;
		public static final int dizhi = 0x7f09001f;
		public static final int btnCal = 0x7f09001e;
		public static final int tv_paijia = 0x7f09001d;
		public static final int rl_australian_introduction = 0x7f090028;
		public static final int ll_item = 0x7f090029;
		public static final int tv_item = 0x7f090023;
		public static final int rl_dollar_introduction = 0x7f090025;
		public static final int rl_euro_introduction = 0x7f090026;
		public static final int rl_pound_introduction= 0x7f090027;
		public static final int rl_money_introduction = 0x7f09002a;
		public static final int rl_overseas=0x7f09002c;
		public static final int rl_certificate=0x7f09002d;
		public static final int rl_domestic=0x7f09002e;
		public static final int llKonwledge=0x7f09002f;
		public static final int llInstrauction=0x7f090030;
		public static final int mapView=0x7f090031;
		public static final int rlTitle=0x7f090032;
		public static final int tvRate=0x7f090035;
		public static final int tvContent=0x7f09000b;
		public static final int rlContent=0x7f090034;

		public static final int progressBar=0x7f090037;
		public static final int pull_to_refresh_text=0x7f090039;
		public static final int pull_to_refresh_progress=0x7f09003b;
		public static final int tvMsg=0x7f090038;
		public static final int pull_to_refresh_image=0x7f09003c;
		public static final int dialog_title=0x7f09003d;
		public static final int name=0x7f09003e;
		/** 日期*/
		public static final int date=0x7f090041;
		/** 币种*/
		public static final int moneyName=0x7f090040;
		/** 币种数目*/
		public static final int moneyCount=0x7f09003f;

		/** 确认按钮*/
		public static final int ok = 0x7f090046;
		/** 取消按钮*/
		public static final int cancel = 0x7f090047;
		public static final int imgLog=0x7f090048;
		public static final int tvCrrncy=0x7f090049;
		public static final int tvBsalrt=0x7f09004b;
		public static final int tvHsalrt=0x7f09004a;
		public static final int tvBbuyrt=0x7f09004d;
        public static final int tvHbuyrt=0x7f09004c;
		public static final int webview = 0x7f09004e;
		public static final int pb = 0x7f09004f;
		public static final int sview = 0x7f090050;
		public static final int idcard=0x7f090051;
		public static final int min=0x7f090054;
		public static final int moneybtn=0x7f090053;
		public static final int tvyywb=0x7f090052;
		public static final int tvTotal=0x7f090055;
		public static final int money=0x7f090056;
		public static final int blwd=0x7f090059;
		public static final int textView1=0x7f090057;
		public static final int timeselect=0x7f090058;
		public static final int mapbtn=0x7f09005b;
		public static final int qu1=0x7f09005a;
		public static final int quyu111=0x7f09005c;
		public static final int blwdtext=0x7f09005d;
		public static final int quyu=0x7f09005e;
		public static final int branch=0x7f090060;
		public static final int qu=0x7f09005f;
		/** 交易号*/
		public static final int jiaoyihao=0x7f090069;
		public static final int type=0x7f090068;
		public static final int mobileno=0x7f090062;
		public static final int tvPhoneno=0x7f090061;
		public static final int btnZs=0x7f090082;
		public static final int tvZx=0x7f090083;
		public static final int bocicon=0x7f090085;
		public static final int loadPro=0x7f090084;
		/** 登录按钮*/
        public static final int loginbutton=0x7f090086;
		public static final int childlayout=0x7f09006d;
		public static final int timePicker1=0x7f09006f;
		public static final int textView2=0x7f090078;
		public static final int title=0x7f090077;
		public static final int content=0x7f090079;
		public static final int sureBtn=0x7f09007a;
		public static final int cancelBtn=0x7f09007b;
		public static final int year=0x7f090070;
		public static final int month=0x7f090071;
		public static final int day=0x7f090072;
		public static final int hour=0x7f090073;
		public static final int mins=0x7f090074;
		public static final int text=0x7f09006e;
		public static final int btnDel=0x7f09006b;
		public static final int sure_btn=0x7f090075;
		public static final int cancle_btn=0x7f090076;
		public static final int rl_konwledge=0x7f090081;
		public static final int rlReservation=0x7f09007c;
		public static final int rl_rate=0x7f09007f;
		public static final int btnPj=0x7f090080;
		public static final int llBack=0x7f090003;
		public static final int swipe_container=0x7f090007;
		public static final int tvTitle=0x7f09000a;
		public static final int rl_rate_introduction=0x7f09002b;
		public static final int btnJsq=0x7f090033;
		public static final int tvRefresh=0x7f090036;
		public static final int pro=0x7f09003a;
		public static final int branchname=0x7f090042;
		public static final int phoneNoTxt=0x7f090043;
		public static final int llRemark=0x7f090044;
		public static final int txtbeizhu=0x7f090045;
		public static final int YZM=0x7f090063;
		public static final int getYZM=0x7f090064;
		public static final int note=0x7f090065;
		public static final int tjyys=0x7f090066;
		public static final int time=0x7f090067;
		public static final int dialog_list=0x7f09006c;
		public static final int register=0x7f09007d;
		public static final int reservation=0x7f09007e;

	}
	public static final class layout{
		public static final int activity_main=0x7f030000;
		public static final int dialog_item=0x7f030007;
		public static final int dialog=0x7f030006;
		public static final int prodialog=0x7f030013;
		public static final int dollar_instruction=0x7f030009;
		public static final int welcome=0x7f03001f;
		public static final int title=0x7f03001d;
		public static final int maps=0x7f03000f;
		public static final int calculator=0x7f030003;
		public static final int paijia=0x7f030011;
		public static final int overseaskonwledge=0x7f030010;
		public static final int domesticknowledge=0x7f03000a;
		public static final int certificatekonwledge=0x7f030004;
		public static final int konwledge=0x7f03000d;
		public static final int kindsofmoney=0x7f03000c;
		public static final int australin_instruction=0x7f030002;
		public static final int erou_instruction=0x7f03000b;
		public static final int pull_to_refresh_header=0x7f030014;
		public static final int pound_instruction=0x7f030012;
		public static final int weltitle=0x7f030020;
		public static final int konwledgefragment=0x7f03000e;
		public static final int searche_select_dialog_adapter=0x7f03001b;
		public static final int search_select_dialog=0x7f03001a;
		public static final int updateversion=0x7f03001e;
		public static final int activity_overlay=0x7f030001;
		public static final int reservationadapter=0x7f030019;
		public static final int reservation=0x7f030018;
		public static final int rate_item=0x7f030016;
		public static final int time_select_dialog=0x7f03001c;
		public static final int custom_text_view=0x7f030005;
		public static final int r_okcanceldialogview=0x7f030015;
		public static final int register=0x7f030017;
		public static final int dialog_loading=0x7f030008;
	}
	public static final class string{
		public static final int app_name = 0x7f070000;
		public static final int hello_world = 0x7f070001;
		public static final int action_settings = 0x7f070002;
		public static final int titletextForwelcomea = 0x7f070003;
		public static final int descimg = 0x7f070004;
		public static final int descbtn = 0x7f070005;
		public static final int strInputAccHint = 0x7f070006;
		/** 用户名的提示*/
		public static final int strAccInputLabel = 0x7f070007;
		/** 用户密码输入的提示*/
		public static final int strInputPwdHint = 0x7f070009;
		public static final int strPswInputLabel = 0x7f070008;
		/** 登录按钮*/
		public static final int login = 0x7f07000a;
		/** 取消登录*/
		public static final int login_cancel = 0x7f07000b;
		public static final int titleText = 0x7f07000c;
		public static final int hintText = 0x7f07000d;
		public static final int successText = 0x7f07000e;
		public static final int phoneNo = 0x7f07000f;
		public static final int money_instroduction = 0x7f070010;
		public static final int rate_instroduction = 0x7f070011;
		public static final int overseas_outward_remittance = 0x7f070012;
		public static final int certificate_of_deposit = 0x7f070013;
		public static final int the_domestic_agent_overseas_accounts_witness_services = 0x7f070014;
		public static final int dollar_instroduction = 0x7f070015;
		public static final int euro_instroduction = 0x7f070016;
		public static final int pound_instroduction = 0x7f070017;
		public static final int australian_instroduction = 0x7f070018;
		public static final int pull_to_refresh_pull_label=0x7f070019;
		public static final int pull_to_refresh_release_label=0x7f07001a;
		public static final int pull_to_refresh_refreshing_label=0x7f07001b;
		public static final int pull_to_refresh_tap_label=0x7f07001c;

	}
	public static final class style{
		public static final int main_tab_bottom = 0x7f080000; 	
		public static final int main_tab_bottom1 = 0x7f080001; 	
		public static final int custom_dialog_dim_disabled=0x7f080003;
		public static final int custom_dialog_dim_enabled=0x7f080004;
		public static final int white=0x7f080002;
		public static final int perference_set_activity=0x7f080005;
		public static final int DialogTheme=0x7f080006;
		public static final int myDialogTheme=0x7f080007;
		public static final int dialog=0x7f080008;
		public static final int MyDialog=0x7f08000a;
		public static final int AppBaseTheme=0x7f08000b;
		public static final int AppTheme=0x7f08000c;
		public static final int AnimTop2=0x7f080009;
	}
	public static final class styleable{
		public static final int[] PullToRefresh = { 0x7f010000, 0x7f010001,
				0x7f010002, 0x7f010003 };
		public static final int PullToRefresh_adapterViewBackground = 0;
		public static final int PullToRefresh_headerBackground = 1;
		public static final int PullToRefresh_headerTextColor = 2;
		public static final int PullToRefresh_mode = 3;
		public static final int[] DranezaOauthView = { 0x7f010004, 0x7f010005,
			0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a,
			0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f,
			0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014,
			0x7f010015 };
		/** <p>This symbol is the offset where the {@link com.draneza.ningbobranch.R.attr#userTextSize}
  attribute's value can be found in the {@link #DranezaOauthView} array.
  */
		public static final int DranezaOauthView_userTextSize = 0;
		/** <p>This symbol is the offset where the {@link com.draneza.ningbobranch.R.attr#pwdTextSize}
  attribute's value can be found in the {@link #DranezaOauthView} array.
  */
		public static final int DranezaOauthView_pwdTextSize = 1;
		/** <p>This symbol is the offset where the {@link com.draneza.ningbobranch.R.attr#userHintTextSize}
  attribute's value can be found in the {@link #DranezaOauthView} array.
  */
		public static final int DranezaOauthView_userHintTextSize = 2;
		/** <p>This symbol is the offset where the {@link com.draneza.ningbobranch.R.attr#pwdHintTextSize}
  attribute's value can be found in the {@link #DranezaOauthView} array.
  */
		public static final int DranezaOauthView_pwdHintTextSize = 3;
		/** <p>This symbol is the offset where the {@link com.draneza.ningbobranch.R.attr#userText}
  attribute's value can be found in the {@link #DranezaOauthView} array.
*/
		public static final int DranezaOauthView_userText = 4;
		/** <p>This symbol is the offset where the {@link com.draneza.ningbobranch.R.attr#userHintText}
  attribute's value can be found in the {@link #DranezaOauthView} array.
*/
		public static final int DranezaOauthView_userHintText = 5;
		/** <p>This symbol is the offset where the {@link com.draneza.ningbobranch.R.attr#userTextColor}
  attribute's value can be found in the {@link #DranezaOauthView} array.
  */
		public static final int DranezaOauthView_userTextColor = 6;
		/** <p>This symbol is the offset where the {@link com.draneza.ningbobranch.R.attr#userHintTextColor}
  attribute's value can be found in the {@link #DranezaOauthView} array.
  */
		public static final int DranezaOauthView_userHintTextColor = 7;
		/** <p>This symbol is the offset where the {@link com.draneza.ningbobranch.R.attr#pwdText}
  attribute's value can be found in the {@link #DranezaOauthView} array.
  */
		public static final int DranezaOauthView_pwdText = 8;
		/** <p>This symbol is the offset where the {@link com.draneza.ningbobranch.R.attr#pwdHintText}
  attribute's value can be found in the {@link #DranezaOauthView} array.
  */
		public static final int DranezaOauthView_pwdHintText = 9;
		/** <p>This symbol is the offset where the {@link com.draneza.ningbobranch.R.attr#pwdTextColor}
  attribute's value can be found in the {@link #DranezaOauthView} array.
  */
		public static final int DranezaOauthView_pwdTextColor = 10;
		/** <p>This symbol is the offset where the {@link com.draneza.ningbobranch.R.attr#pwdHintTextColor}
  attribute's value can be found in the {@link #DranezaOauthView} array.
  */
		public static final int DranezaOauthView_pwdHintTextColor = 11;
		/** <p>This symbol is the offset where the {@link com.draneza.ningbobranch.R.attr#userEditSize}
  attribute's value can be found in the {@link #DranezaOauthView} array.
  */
		public static final int DranezaOauthView_userEditSize = 12;
		/** <p>This symbol is the offset where the {@link com.draneza.ningbobranch.R.attr#pwdEditSize}
  attribute's value can be found in the {@link #DranezaOauthView} array.
  */
		public static final int DranezaOauthView_pwdEditSize = 13;
		/** <p>This symbol is the offset where the {@link com.draneza.ningbobranch.R.attr#widgetBackground}
  attribute's value can be found in the {@link #DranezaOauthView} array.
  */
		public static final int DranezaOauthView_widgetBackground = 14;
		/** <p>This symbol is the offset where the {@link com.draneza.ningbobranch.R.attr#widgetDivBackground}
  attribute's value can be found in the {@link #DranezaOauthView} array.
  */
		public static final int DranezaOauthView_widgetDivBackground = 15;
		/** <p>This symbol is the offset where the {@link com.draneza.ningbobranch.R.attr#userBackground}
  attribute's value can be found in the {@link #DranezaOauthView} array.
  */
		public static final int DranezaOauthView_userBackground = 16;
		/** <p>This symbol is the offset where the {@link com.draneza.ningbobranch.R.attr#pwdBackground}
  attribute's value can be found in the {@link #DranezaOauthView} array.
  */
		public static final int DranezaOauthView_pwdBackground = 17;

	}
}
