/*
 * Base activity that gives its subclasses a transparent status bar through BarUtils.
 */
package com.calrodor.happychat.ui;

import androidx.appcompat.app.AppCompatActivity;

import com.calrodor.happychat.utils.common.BarUtils;

public class BaseActivity extends AppCompatActivity {
    protected void setStatusBarTransparent() {
        BarUtils.setStatusBarTransparent(this);
    }
}
