/*
 * Shows a dialog whose only button closes it and opens the system screen for letting this app draw
 * over other apps.
 */
package com.valmeren.magnifier.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valmeren.magnifier.R;

public class GivePermissionDialog extends Dialog {

    private TextView tvGivePermission;

    /**
     * Kept to read the package name and to start the settings screen.
     */
    private Context context;

    public GivePermissionDialog(@NonNull Context context) {
        super(context, R.style.Dialog_Theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_permission);
        initID();
        initView();
    }

    private void initID() {
        tvGivePermission = findViewById(R.id.tvGivePermission);
    }

    private void initView() {
        tvGivePermission.setOnClickListener(v -> {
            // Closed first so it is gone before the settings screen opens.
            dismiss();
            // The package: URI opens this app's own entry instead of the full list of apps.
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
            context.startActivity(intent);
        });
    }
}
