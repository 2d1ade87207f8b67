package com.fr.android.app.activity;

/**
 * 修改密码页
 */
public class IFChangePasswordActivity4Pad extends IFChangePasswordActivity {


}
