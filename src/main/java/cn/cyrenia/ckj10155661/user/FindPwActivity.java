/*
 * Declares a password-recovery screen whose initView, onClick and handleMessage bodies are all
 * empty.
 */
package cn.cyrenia.ckj10155661.user;

import android.os.Message;
import android.view.View;

import cn.cyrenia.ckj10155661.BaseActivity;

/**
 * 找回密码
 */
public class FindPwActivity extends BaseActivity {

    @Override
    public final void initView() {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public final void handleMessage(Message msg) {
    }

}
