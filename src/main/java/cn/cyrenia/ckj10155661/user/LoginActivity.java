/*
 * Login screen. At start it reads the saved phone and password from preferences and logs in at
 * once when both are non-empty. Otherwise it waits for the login button. login() checks the phone
 * format and the network before calling Api.login. The UserProfileListener callbacks send message
 * 0 with the profile or message 1 with the error reason to handleMessage. On success that stores
 * the user on the application and in preferences, finishes MainActivity instances and starts a new
 * one. Text links open registration and forgotten-password screens.
 */
package cn.cyrenia.ckj10155661.user;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cyrenia.ckj10155661.ActivityStack;
import cn.cyrenia.ckj10155661.BaseActivity;
import cn.cyrenia.ckj10155661.MainActivity;
import cn.cyrenia.ckj10155661.MyApplication;
import cn.cyrenia.ckj10155661.R;
import cn.cyrenia.ckj10155661.api.Api;
import cn.cyrenia.ckj10155661.callback.UserProfileListener;
import cn.cyrenia.ckj10155661.model.UserInfo2;
import cn.cyrenia.ckj10155661.register.RegisterSchoolActivity;
import cn.cyrenia.ckj10155661.util.AppUtils;

/**
 * 登陆
 */
public class LoginActivity extends BaseActivity implements UserProfileListener {

    @Override
    public final void initView() {
        setContentView(R.layout.layout_user_login);
        app = (MyApplication) getApplication();
        usernameInput = (EditText) findViewById(R.id.et_login_username);
        passwordInput = (EditText) findViewById(R.id.et_login_password);
        loginLayout = (RelativeLayout) findViewById(R.id.rl_login);
        registerText = (TextView) findViewById(R.id.tv_login_register);
        loginLayout.setOnClickListener(LoginActivity.this);
        registerText.setOnClickListener(LoginActivity.this);
        progressBar = (ProgressBar) findViewById(R.id.pb_login_loading);
        forgetText = (TextView) findViewById(R.id.tv_login_forget);
        forgetText.setOnClickListener(this);
        backLayout = (RelativeLayout) findViewById(R.id.rl_back);
        backLayout.setOnClickListener(LoginActivity.this);

        //read local username & password,if already stored, then login directly
        String phone = AppUtils.getPreference(this, "login_phone", "");
        String pw = AppUtils.getPreference(this, "login_pw", "");
        // Both values must be non-empty. A phone saved with an empty password, as
        // ForgetInputPwActivity does after a failed login, leaves the form empty.
        if (AppUtils.isNotEmpty(phone) && AppUtils.isNotEmpty(pw)) {
            usernameInput.setText(phone);
            passwordInput.setText(pw);
            login(phone, pw);
        }

    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                showToast("登录成功");
                progressBar.setVisibility(View.INVISIBLE);
                app.setLoginState(1);
                UserInfo2 info2 = (UserInfo2) msg.obj;
                // The phone and password come from the text fields, not from the server reply. On
                // both paths the fields hold what was passed to login: auto-login fills them
                // first, and the button reads them.
                info2.setTel(usernameInput.getText().toString());
                info2.setPassword(passwordInput.getText().toString());
                app.setCurrentUser(info2);
                // 用户名和密码一起记住
                AppUtils.putPreference(LoginActivity.this, "login_phone", info2.getTel());
                AppUtils.putPreference(LoginActivity.this, "login_pw", info2.getPassword());
                AppUtils.putPreference(LoginActivity.this, "login_id", info2.getUserId());
                // Finishes MainActivity instances held by ActivityStack before a fresh one is
                // started, so the new screen is built with the new user.
                ActivityStack.getInstance().finishActivitiesOfClass(MainActivity.class);
                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                startActivity(intent);
                LoginActivity.this.finish();
                break;
            case 1:
                // onError forwards the reason, not the code, so these comparisons match against
                // the reason text. The special cases are E10004 (wrong password), E10003 (no such
                // account) and a network-error string; anything else gets a generic failure toast.
                String errorCode = (String) msg.obj;
                if ("E10004".equals(errorCode)) {
                    showToast("密码错误,请重新输入");
                } else if ("E10003".equals(errorCode)) {
                    showToast("该账号不存在,请重试");
                } else if ("网络异常".equals(errorCode)) {
                    showToast("您的网络异常,请检查网络...");
                } else {
                    showToast("登录失败,请稍后再试");
                }
                progressBar.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public final void onProfile(UserInfo2 info) {
        sendMessage(0, info);
    }

    @Override
    public final void onError(String code, String reason) {
        // Only the reason is passed on; the code argument is dropped.
        sendMessage(1, reason);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.rl_login:
                String username = usernameInput.getText().toString();
                String password = passwordInput.getText().toString();
                // Only emptiness is checked here; the phone format is checked inside login.
                if (AppUtils.isNotEmpty(username) && AppUtils.isNotEmpty(password)) {
                    login(username, password);
                } else {
                    showToast("请输入有效的内容");
                }
                break;
            case R.id.tv_login_register:
                intent = new Intent(LoginActivity.this, RegisterSchoolActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_login_forget:
                intent = new Intent(LoginActivity.this, ForgetPwActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_back:
                finish();
                break;
        }
    }

    /**
     * Checks the phone number and the network, then sends the login request.
     */
    private void login(String username, String password) {
        // The phone format is checked before the network. Either failure shows a toast and sends
        // no request, and the progress bar stays hidden.
        if (!AppUtils.isMobileNumber(username)) {
            showToast("请输入正确的手机号");
        } else {
            if (!AppUtils.isNetworkAvailable(LoginActivity.this)) {
                showToast("您好像未开启手机网络,请检查您的网络设置...");
            } else {
                AppUtils.hideKeyboard(LoginActivity.this);
                progressBar.setVisibility(View.VISIBLE);
                // The result arrives through onProfile or onError; the progress bar stays visible
                // until handleMessage hides it.
                Api.login(this, "http://203.0.113.10/user!login.ux", username, password, this);

                // 测试加密 & 解码代码
                String pw = AppUtils.encrypt("testuser");
                System.out.println(pw);
                String op = AppUtils.decrypt(pw);
                System.out.println(op);
            }
        }
    }

    private MyApplication app;
    private EditText usernameInput;
    private EditText passwordInput;
    private RelativeLayout loginLayout;
    private TextView registerText;
    private TextView forgetText;
    private RelativeLayout backLayout;
    private ProgressBar progressBar;
}
