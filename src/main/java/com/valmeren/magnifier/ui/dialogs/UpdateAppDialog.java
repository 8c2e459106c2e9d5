/*
 * Shows an update or promotion prompt whose icon, texts and link come from the update fields of
 * ConfigID.CONFIG_ID. Callers go through showDialog, which decides whether to show at all;
 * onCreate then fills the views when the dialog is first shown. Install opens the link, preferring
 * the Play Store app, and Cancel dismisses.
 */
package com.valmeren.magnifier.ui.dialogs;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.valmeren.magnifier.R;
import com.valmeren.magnifier.ads.ConfigID;

import java.util.Calendar;
import java.util.Random;

public class UpdateAppDialog extends Dialog {
    private Context context;
    private ImageView imgIcon;
    private TextView tvTitleUpdate, tvMessage, tvTime, btnCancel;
    private Button btnInstall;

    public UpdateAppDialog(@NonNull Context context) {
        super(context, R.style.Dialog_Theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update_app);
        initID();
        initView();
    }

    private void initID() {
        imgIcon = findViewById(R.id.imgIcon);
        tvTitleUpdate = findViewById(R.id.tvTitleUpdate);
        tvMessage = findViewById(R.id.tvMessage);
        tvTime = findViewById(R.id.tvTime);
        btnCancel = findViewById(R.id.btnCancel);
        btnInstall = findViewById(R.id.btnInstall);
    }

    private void initView() {
        Glide.with(context).load(ConfigID.CONFIG_ID.getUpdateIcon()).into(imgIcon);
        tvTitleUpdate.setText(ConfigID.CONFIG_ID.getUpdateTitle());
        tvMessage.setText(ConfigID.CONFIG_ID.getUpdateMessage());

        btnCancel.setOnClickListener(view -> {
            dismiss();
        });

        btnInstall.setOnClickListener(view -> {
            goToStore(getContext(), ConfigID.CONFIG_ID.getUpdateLink());
        });

        // The time shown is now, so getDateTime takes its same-day branch.
        tvTime.setText(getDateTime(System.currentTimeMillis()));

        // The ad label stays only when update_is_ad is exactly "1".
        if (!ConfigID.CONFIG_ID.getUpdateIsAd().equals("1")) {
            findViewById(R.id.tv_ads).setVisibility(View.GONE);
        }
    }

    public void showDialog() {
        // A plain update prompt is shown on every call.
        if (!ConfigID.CONFIG_ID.getUpdateIsAd().equals("1")) {
            show();
        } else {
            // For a promotion, nothing shows once the target package is installed.
            if (!isPackageInstalled(ConfigID.CONFIG_ID.getTargetId(), context.getPackageManager())) {
                // nextInt(100) gives 0 to 99, so a frequency of 30 shows on rolls 0 to 29, about
                // 30 in 100 calls; 0 never shows and 100 or more always does.
                int nextInt = new Random().nextInt(100);
                try {
                    if (nextInt < Integer.parseInt(ConfigID.CONFIG_ID.getAdsFrequency())) {
                        show();
                    }
                } catch (Exception e) {
                    System.out.print(e.getMessage());
                    show();
                }
            }
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is absent, which maps to false.
     */
    private boolean isPackageInstalled(String packageName, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void goToStore(Context context, String link) {
        if (link.contains("https://play.google.com/")) {
            // Stripping the details prefix leaves the package id, e.g. com.example.app, which is
            // tried first as a market link and then as the web page when no store app answers.
            String id = link.replace("https://play.google.com/store/apps/details?id=", "");
            try {
                // NEW_TASK lets the start work when the context is not an Activity.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (ActivityNotFoundException e) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + id)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        } else {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
            } catch (ActivityNotFoundException e) {
                // No app opens this link: the tap does nothing and the dialog stays.
            }
        }
    }

    /**
     * Same day and year gives the time, same week and year the weekday name, else the date; e.g. 3
     * pm today gives 15:00 PM.
     */
    private static String getDateTime(long time) {
        Calendar curDate = Calendar.getInstance();
        Calendar mDate = Calendar.getInstance();
        mDate.setTimeInMillis(time);
        if (mDate.get(Calendar.DAY_OF_YEAR) == curDate.get(Calendar.DAY_OF_YEAR) && mDate.get(Calendar.YEAR) == curDate.get(Calendar.YEAR)) {
            return DateFormat.format("HH:mm aa", mDate).toString();
        } else if (mDate.get(Calendar.WEEK_OF_YEAR) == curDate.get(Calendar.WEEK_OF_YEAR) && mDate.get(Calendar.YEAR) == curDate.get(Calendar.YEAR)) {
            return DateFormat.format("EEEE", mDate).toString();
        }
        return DateFormat.format("dd/MM/yyyy", mDate).toString();
    }
}
