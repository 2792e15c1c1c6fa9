// Stand-in for QMUI's arch module QMUIActivity (not served by any registry here): an AppCompatActivity
// that registers QMUI's default skin manager while it is started, so skinned views (the top bar's
// buttons) take their colours from the theme.
package com.qmuiteam.qmui.arch;

import androidx.appcompat.app.AppCompatActivity;

import com.qmuiteam.qmui.skin.QMUISkinManager;

public class QMUIActivity extends AppCompatActivity {
    @Override
    protected void onStart() {
        super.onStart();
        QMUISkinManager.defaultInstance(this).register(this);
    }

    @Override
    protected void onStop() {
        QMUISkinManager.defaultInstance(this).unRegister(this);
        super.onStop();
    }
}
