/*
 * Activity that tints the status bar and logs the path segments and query of the launching
 * intent's URI when one is present. It then shows a RedPacketFragment in the content area.
 */
package com.cjj.module_cornucopia.view.activity;

import android.content.Intent;
import android.net.Uri;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import android.util.Log;

import app.util.kit.base.log.scope.VLog;
import com.lite.android.core.ui.base.BaseActivity;
import app.module.cornucopia.R;
import app.module.cornucopia.fragment.RedPacketFragment;

import java.util.List;

public final class UnlockRedPacketActivity extends BaseActivity {
    @Override
    public void initFragment() {
        int color = ContextCompat.getColor(this, R.color.colorUnlockReaPacketBar);
        getWindow().setStatusBarColor(color);
        Intent intent = getIntent();
        Uri data = intent.getData();
        // Launches without a data URI skip the logging. The fragment is added either way, and the
        // URI values are only logged, not passed on.
        if (data != null) {
            List<String> pathSegments = data.getPathSegments();
            String query = data.getQuery();
            VLog.Logger logger = VLog.scoped(UnlockRedPacketActivity.class.getSimpleName());
            String message = "pathSegments -> " + pathSegments + "   uriQuery->" + query;
            Log.d(logger.tag, message);
        }
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        beginTransaction.replace(android.R.id.content, new RedPacketFragment()).commit();
    }
}
