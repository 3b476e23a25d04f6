/*
 * Adds nothing to BaseActivity; all of its behaviour is inherited.
 */
package com.calrodor.happychat.ui.activity;

import com.calrodor.happychat.ui.BaseActivity;

public class LoginActivity extends BaseActivity {
}
