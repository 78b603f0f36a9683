/*
 * First step of password recovery. It validates a phone number, requests an SMS code with
 * Api.requestSmsCode and starts a one-second Timer countdown on the get-code button. On submit it
 * compares the typed code with the code the server returned and opens ForgetInputPwActivity with
 * the phone. The SimpleListener callbacks forward results to handleMessage as code 0 (code
 * received) or 1 (failure, countdown reset). Codes 2 and 3 show the remaining seconds on the
 * button and end the countdown. The counting flag blocks new requests while a countdown runs.
 */
package cn.cyrenia.ckj10155661.user;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cyrenia.ckj10155661.BaseActivity;
import cn.cyrenia.ckj10155661.R;
import cn.cyrenia.ckj10155661.api.Api;
import cn.cyrenia.ckj10155661.callback.SimpleListener;
import cn.cyrenia.ckj10155661.util.AppUtils;

import java.util.Timer;

public class ForgetPwActivity extends BaseActivity implements SimpleListener {
    @Override
    public final void initView() {
        setContentView(R.layout.layout_user_forget_pw);
        phoneInput = (EditText) findViewById(R.id.et_forget_pw_number);
        codeInput = (EditText) findViewById(R.id.et_forget_pw_code);
        getCodeLayout = (RelativeLayout) findViewById(R.id.rl_user_forget_pw_get_code);
        getCodeLayout.setOnClickListener(ForgetPwActivity.this);
        submitLayout = (RelativeLayout) findViewById(R.id.rl_forget_pw);
        submitLayout.setOnClickListener(ForgetPwActivity.this);
        progressBar = (ProgressBar) findViewById(R.id.pb_ufp_loading);
        getCodeText = (TextView) findViewById(R.id.tv_ufp_get);
        backLayout = (RelativeLayout) findViewById(R.id.rl_back);
        backLayout.setOnClickListener(ForgetPwActivity.this);
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Keeps the server's code so the submit click can compare it locally; codePhone
                // records which number it belongs to.
                sentCode = (String) msg.obj;
                progressBar.setVisibility(View.GONE);
                showToast("短信验证码成功,请注意您的手机短信");
                break;
            case 1:
                String error = (String) msg.obj;
                // Only error E10001 gets its own message; every other error is reported as a
                // network problem.
                if ("E10001".equals(error)) {
                    showToast("手机号已经被注册,请更换手机号");
                } else {
                    showToast("网络异常,请稍后再试");
                }
                progressBar.setVisibility(View.GONE);
                // Resets countdown to 120, cancels the Timer and clears counting so the button
                // works again. A cancelled java.util.Timer cannot be scheduled again, which is why
                // onClick creates a new Timer for each request.
                if (countdownTimer != null) {
                    countdown = 120;
                    countdownTimer.cancel();
                    counting = false;
                }
                getCodeText.setText("获取验证码");
                break;
            case 2:
                String countStr = (String) msg.obj;
                // The seconds arrive as a string, so a value of "87" is shown as "87S".
                getCodeText.setText(countStr + "S");
                break;
            case 3:
                getCodeText.setText("重新发送");
                if (countdownTimer != null) {
                    countdown = 120;
                    countdownTimer.cancel();
                    counting = false;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void onSuccess(String code) {
        sendMessage(0, code);
    }

    @Override
    public final void onFailure(String error) {
        sendMessage(1, error);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_user_forget_pw_get_code: {
                // While counting is true, taps on the button are ignored, so only one request is
                // sent per countdown.
                if (!counting) {
                    phone = phoneInput.getText().toString();
                    boolean isValid = false;
                    if (phone == null || phone.trim().equals("")) {
                        showToast("请输入手机号");
                    } else {
                        if (!AppUtils.isMobileNumber(phone)) {
                            showToast("请输入有效的手机号");
                        } else {
                            isValid = true;
                        }
                    }

                    if (isValid) {
                        progressBar.setVisibility(View.VISIBLE);
                        countdownTimer = new Timer();
                        counting = true;
                        // The first tick runs after 1000 ms and then every 1000 ms on the Timer's
                        // own thread.
                        countdownTimer.schedule(new ForgetPwCountdownTask(ForgetPwActivity.this), 1000L, 1000L);
                        // Clearing the old code means a code from an earlier request cannot match
                        // until the new one arrives.
                        sentCode = null;
                        codePhone = phone;
                        Api.requestSmsCode(phone, 1, ForgetPwActivity.this);
                    }
                }
                break;
            }
            case R.id.rl_forget_pw: {
                phone = phoneInput.getText().toString();
                code = codeInput.getText().toString();
                if (phone == null || phone.trim().equals("")) {
                    showToast("请输入手机号");
                } else {
                    if (!AppUtils.isMobileNumber(phone)) {
                        showToast("请输入有效的手机号");
                    } else {
                        if (code == null || code.trim().equals("")) {
                            showToast("请输入验证码");
                        } else {
                            // Both must hold: the code equals the last received one, and the phone
                            // is still the number the code was sent to. While sentCode is null,
                            // code.equals(null) is false and the user is told the code is wrong.
                            if (code.equals(sentCode) && phone.equals(codePhone)) {
                                Intent intent = new Intent(ForgetPwActivity.this, ForgetInputPwActivity.class);
                                intent.putExtra("phone", phone);
                                startActivity(intent);
                            } else {
                                showToast("请输入正确的验证码");
                            }
                        }
                    }
                }
                break;
            }
            case R.id.rl_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the Timer thread from running further countdown tasks after the screen
        // is gone.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    private EditText phoneInput;
    private EditText codeInput;
    private RelativeLayout getCodeLayout;
    private RelativeLayout submitLayout;
    private RelativeLayout backLayout;
    private String phone;
    private String code;
    private String sentCode;
    private String codePhone;// 验证码发往的手机号
    private ProgressBar progressBar;

    // 计时器
    private Timer countdownTimer;
    private TextView getCodeText;
    /**
     * Starts at 120 and is set back to 120 whenever a countdown is ended by failure or code 3; it
     * is package-visible.
     */
    int countdown = 120;
    /**
     * True from a get-code request until the countdown is cancelled.
     */
    private boolean counting = false;
}
