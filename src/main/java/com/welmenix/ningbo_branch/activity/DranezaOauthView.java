/*
 * Builds a login input view from XML attributes: a user-name field and a password SipBox stacked
 * vertically, with a divider between them. The constructor must read every styleable attribute in
 * initAttr before initWidgetView builds the child views, because the views are configured from
 * those field values. Callers read the entered values through getUserName and getPwd, both
 * trimmed, or reach the password box directly through getSipBox.
 */
package com.welmenix.ningbo_branch.activity;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cfca.mobile.sip.SipBox;

import com.welmenix.draneza.sdk.util.DRANEZAEditPwdView;
import com.welmenix.draneza.sdk.util.DRANEZAEditView;
import com.draneza.ningbobranch.R;

/**
 * 鉴权用户名密码输入控件
 */
public class DranezaOauthView extends LinearLayout {
	
	/** 用户名Drawable */
	private Drawable userBackground;
	
	/** 密码Drawable */
	private Drawable pwdBackground;
	
	/** 内容Drawable */
	private Drawable widgetBackground;
	
	/** 内容分隔线Drawable */
	private Drawable widgetDivBackground;
	
	/** 中部内页 */
	private LinearLayout centerView;
	
	/** 用户名编辑框*/
	private DRANEZAEditView edtUser;
	
	/** 密码编辑框*/
	private DRANEZAEditPwdView edtPwd;
	
	/** 布局参数 */
	private LinearLayout.LayoutParams param = null;
	
	/** 分隔线 */
	private ImageView img = null;
	
	/** 用户名 */
	private String userText;
	
	/** 用户名提示文本 */
	private String userHintText;
	
	/** 用户名字颜色 */
	private int userTextColor;
	
	/** 密码字颜色 */
	private int pwdTextColor;
	
	/** 用户名提示字颜色 */
	private int userHintTextColor;
	
	/** 密码提示字颜色 */
	private int pwdHintTextColor;
	
	/** 用户名字大小 */
	private float userTextSize;
	
	/** 密码字大小 */
	private float pwdTextSize;
	
	/** 用户名编辑框宽度 */
	private float userEditSize;
	
	/** 密码编辑框宽度 */
	private float pwdEditSize;
	
	/** 用户名提示字大小 */
	private float userHintTextSize;
	
	/** 密码提示字大小 */
	private float pwdHintTextSize;
	
	/** 顶部内页参数 */
	private LinearLayout.LayoutParams paramTop = null;
	
	/** 底部内页参数 */
	private LinearLayout.LayoutParams paramBottom = null;
	
	/** 内页参数 */
	private LinearLayout.LayoutParams paramView = null;
	
	/** 密码 */
	private String pwdText;
	
	/** 密码输入文本 */
	private String pwdHintText;
	
	/** 用户名编辑框 */
	private LinearLayout userView;
	
	/** 密码编辑框 */
	private LinearLayout pwdView;
	
	public DranezaOauthView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// 初始化参数
		initAttr(context, attrs);
		
		// 初始化界面
		initWidgetView(context);
		
	}
	
	/** 初始化属性 */
	private void initAttr(Context context, AttributeSet attrs){
		// A missing attribute gives null for strings and drawables and 0 for colors, which is
		// fully transparent. Sizes fall back to 14 for text and 20 for edit widths, and
		// getDimension returns them in pixels.
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DranezaOauthView);
		
		userText = ta.getString(R.styleable.DranezaOauthView_userText);
		userHintText = ta.getString(R.styleable.DranezaOauthView_userHintText);
		userTextColor = ta.getColor(R.styleable.DranezaOauthView_userTextColor, 0);
		userHintTextColor = ta.getColor(R.styleable.DranezaOauthView_userHintTextColor, 0);
		userTextSize = ta.getDimension(R.styleable.DranezaOauthView_userTextSize, 14f);
		userEditSize = ta.getDimension(R.styleable.DranezaOauthView_userEditSize, 20f);
		userHintTextSize = ta.getDimension(R.styleable.DranezaOauthView_userHintTextSize, 14f);
		
		pwdText = ta.getString(R.styleable.DranezaOauthView_pwdText);
		pwdHintText = ta.getString(R.styleable.DranezaOauthView_pwdHintText);
		pwdTextColor = ta.getColor(R.styleable.DranezaOauthView_pwdTextColor, 0);
		pwdHintTextColor = ta.getColor(R.styleable.DranezaOauthView_pwdHintTextColor, 0);
		pwdTextSize = ta.getDimension(R.styleable.DranezaOauthView_pwdTextSize, 14f);
		pwdEditSize = ta.getDimension(R.styleable.DranezaOauthView_pwdEditSize, 20f);
		pwdHintTextSize = ta.getDimension(R.styleable.DranezaOauthView_pwdHintTextSize, 14f);
		
		widgetBackground = ta.getDrawable(R.styleable.DranezaOauthView_widgetBackground);
		widgetDivBackground = ta.getDrawable(R.styleable.DranezaOauthView_widgetDivBackground);
		userBackground = ta.getDrawable(R.styleable.DranezaOauthView_userBackground);
		pwdBackground = ta.getDrawable(R.styleable.DranezaOauthView_pwdBackground);
		
		// Returns the TypedArray to the system once every value has been copied into fields.
		ta.recycle();
	}
	
	/** 初始化界面 */
	private void initWidgetView(Context context){
		// Used only to read the display height for the password view.
		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);

        // 获取总布局
        this.setOrientation(LinearLayout.VERTICAL);
        
        // 初始化默认界面
        LinearLayout inputUserPwdView = new LinearLayout(getContext());
        inputUserPwdView.setOrientation(LinearLayout.VERTICAL);
        
        // 初始化分隔符
        img = new ImageView(getContext());
        img.setBackgroundDrawable(widgetDivBackground);
        
        // 初始化用户名
        userView = new LinearLayout(getContext());
        userView.setOrientation(LinearLayout.VERTICAL);
        
        // 初始化密码
        pwdView = new LinearLayout(getContext());
        pwdView.setOrientation(LinearLayout.VERTICAL);
        
        // ==================控件编码 ===============
        
        // new 一个用户名编辑框
        edtUser = new DRANEZAEditView(context, userText, userHintText, 200);
        edtUser.setText(userText);
        edtUser.setTextColor(userTextColor);
        edtUser.setTextSize(userTextSize);
        edtUser.setHint(userHintText);
        edtUser.setHintTextColor(userHintTextColor);
        edtUser.setHintTextSize(userHintTextSize);
        // The width comes from getDimension as a float and is truncated to whole pixels here.
        edtUser.setEditWidth((int)userEditSize);
        
        // new 一个密码编辑框
        edtPwd = new DRANEZAEditPwdView(context, pwdText, pwdHintText, 6, 16);
        
        // The default display's height in pixels is passed to the password view together with the
        // outer input layout it belongs to.
        int height = wm.getDefaultDisplay().getHeight();
        edtPwd.setWindowHeight(height);
        edtPwd.setLayoutLogin(inputUserPwdView);
        edtPwd.setText(pwdText);
        edtPwd.setTextColor(pwdTextColor);
        edtPwd.setTextSize(pwdTextSize);
        edtPwd.setHint(pwdHintText);
        edtPwd.setHintTextColor(pwdHintTextColor);
        edtPwd.setHintTextSize(pwdHintTextSize);
        edtPwd.setEditWidth((int)pwdEditSize);
	    
	    // ==================控件定义结束 ===============
	    
	    // 默认界面编码
		param = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		param.gravity = Gravity.CENTER;
		paramTop = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		paramTop.gravity = Gravity.CENTER;
		paramTop.setMargins(0, 10, 0, 5);
		paramBottom = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		paramBottom.gravity = Gravity.CENTER;
		paramBottom.setMargins(0, 5, 0, 10);
		
        
		// Each field, and each wrapper around a field, gets 10 pixels of margin above and below.
		paramView = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		paramView.gravity = Gravity.CENTER;
		paramView.setMargins(0, 10, 0, 10);
        
        userView.addView(edtUser, paramView);
        pwdView.addView(edtPwd, paramView);
	    
	    // 默认界面控件背景定义
        edtUser.getEditView().setBackgroundDrawable(userBackground);
        edtPwd.getSipBox().setBackgroundDrawable(pwdBackground);
        
        // 默认界面编码
		inputUserPwdView.addView(userView, paramView);
		inputUserPwdView.addView(img, param);
		inputUserPwdView.addView(pwdView, paramView);
		
		this.centerView = new LinearLayout(getContext()); 
		
		centerView.setOrientation(LinearLayout.VERTICAL);
		centerView.setLayoutParams(param);
		centerView.addView(inputUserPwdView, param);
		
		setLayoutParams(param);
		this.setBackgroundDrawable(widgetBackground);
		addView(centerView, param);
	}
	
	
	/**
	 * 获取SipBox.
	 */
	public SipBox getSipBox() {
		return edtPwd.getSipBox();
	}
	
	public String getUserName() {
		// Leading and trailing spaces are removed, so input made only of spaces comes back as an
		// empty string.
		return edtUser.getEditView().getText().toString().trim();
	}
	
	public String getPwd() {
		// Reads the text from the SipBox and trims it in the same way as the user name.
		return edtPwd.getSipBox().getText().toString().trim();
	}
}
