/*
 * Second step of password recovery: it takes the phone number from the "phone" extra, has the user
 * type a new password twice, and after the checks pass starts a PasswordRetrieveRunnable on a new
 * thread. Results reach handleMessage as message codes. Code 0 logs in with the new password
 * through Api.login, and code 1 shows a reset-failed toast. The UserProfileListener callbacks turn
 * that login's outcome into code 2 or code 3. Code 2 stores the login and opens MainActivity. Code
 * 3 keeps only the phone and opens LoginActivity.
 */
package cn.cyrenia.ckj10155661.user;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.cyrenia.ckj10155661.BaseActivity;
import cn.cyrenia.ckj10155661.MainActivity;
import cn.cyrenia.ckj10155661.MyApplication;
import cn.cyrenia.ckj10155661.R;
import cn.cyrenia.ckj10155661.api.Api;
import cn.cyrenia.ckj10155661.callback.UserProfileListener;
import cn.cyrenia.ckj10155661.model.UserInfo2;
import cn.cyrenia.ckj10155661.util.AppUtils;

public class ForgetInputPwActivity extends BaseActivity implements UserProfileListener {
    @Override
    public final void initView() {
        setContentView(R.layout.layout_user_forget_input_pw);
        app = (MyApplication) getApplication();
        Intent intent = getIntent();
        // Null when the launching intent carries no "phone" extra; ForgetPwActivity puts it there
        // before starting this screen.
        phone = intent.getStringExtra("phone");

        passwordInput = (EditText) findViewById(R.id.et_forget_input_pw);
        confirmInput = (EditText) findViewById(R.id.et_forget_input_pw_s);
        submitLayout = (RelativeLayout) findViewById(R.id.rl_forget_input_pw);
        submitLayout.setOnClickListener(ForgetInputPwActivity.this);
        progressBar = (ProgressBar) findViewById(R.id.pb_loading);
        backLayout = (RelativeLayout) findViewById(R.id.rl_back);
        backLayout.setOnClickListener(ForgetInputPwActivity.this);
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                progressBar.setVisibility(View.GONE);
                // Logs in with the phone from the intent and the password saved by the last submit
                // click; the outcome comes back through onProfile or onError.
                Api.login(this, "http://203.0.113.10/user!login.ux", phone, password, this);
                progressBar.setVisibility(View.VISIBLE);
                break;
            case 1:
                progressBar.setVisibility(View.GONE);
                showToast("重置密码失败,请重试");
                break;
            case 2:
                UserInfo2 info2 = (UserInfo2) msg.obj;
                // Records the login and the returned user on the application object. It then saves
                // phone, password and user id under the same preference keys LoginActivity reads
                // at start-up.
                app.setLoginState(1);
                app.setCurrentUser(info2);
                progressBar.setVisibility(View.GONE);
                AppUtils.putPreference(ForgetInputPwActivity.this, "login_phone", phone);
                AppUtils.putPreference(ForgetInputPwActivity.this, "login_pw", password);
                AppUtils.putPreference(ForgetInputPwActivity.this, "login_id", info2.getUserId());
                Intent intent = new Intent(ForgetInputPwActivity.this, MainActivity.class);
                startActivity(intent);
                break;
            case 3:
                progressBar.setVisibility(View.GONE);
                AppUtils.putPreference(ForgetInputPwActivity.this, "login_phone", phone);
                // Stores an empty password, so LoginActivity's start-up check, which needs both
                // phone and password non-empty, does not log in by itself.
                AppUtils.putPreference(ForgetInputPwActivity.this, "login_pw", "");
                Intent intent2 = new Intent(ForgetInputPwActivity.this, LoginActivity.class);
                startActivity(intent2);
                break;
            default:
                break;
        }

    }

    @Override
    public final void onProfile(UserInfo2 info) {
        // Forwards the profile as message 2 so the state and UI changes happen in handleMessage.
        sendMessage(2, info);
    }

    @Override
    public final void onError(String code, String reason) {
        // Every login error, whatever its code or reason, becomes message 3 and sends the user to
        // the login screen.
        sendEmptyMessage(3);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_forget_input_pw: {
                password = passwordInput.getText().toString();
                confirmPassword = confirmInput.getText().toString();
                // The checks run in order: both fields non-empty, then length at least 6, then
                // equality. For example "12345" typed twice fails on length before equality is
                // tested.
                if (AppUtils.isNotEmpty(password) && AppUtils.isNotEmpty(confirmPassword)) {
                    if (password.length() < 6) {
                        showToast("请设置6位以上的密码");
                    } else {
                        if (!password.equals(confirmPassword)) {
                            showToast("两次输入的密码不一致");
                        } else {
                            progressBar.setVisibility(View.VISIBLE);
                            // The runnable receives this activity; password and phone are
                            // package-visible fields, set just above and in initView.
                            PasswordRetrieveRunnable runnable = new PasswordRetrieveRunnable(ForgetInputPwActivity.this);
                            new Thread(runnable).start();
                        }
                    }
                } else {
                    showToast("密码不能为空");
                }
                break;
            }
            case R.id.rl_back:
                finish();
                break;
        }
    }

    private MyApplication app;
    private EditText passwordInput;
    private EditText confirmInput;
    private RelativeLayout submitLayout;
    private RelativeLayout backLayout;
    /**
     * Overwritten on each submit click and read again by handleMessage for the login and the saved
     * preference.
     */
    String password;
    private String confirmPassword;
    String phone;
    private ProgressBar progressBar;
}
