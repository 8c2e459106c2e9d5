/*
 * Sets up the gallery list and the quick-access switch, and rebuilds the gallery from the pictures
 * folder on every resume. A tap on a row sends its position and the whole list to
 * PhotoViewActivity. The switch saves QuickAccessPref and asks App to start or stop the floating
 * button, but checks the overlay permission first. An update dialog appears when the update mode
 * is anything but "0".
 */
package com.valmeren.magnifier.ui.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.widget.Switch;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeren.magnifier.App;
import com.valmeren.magnifier.R;
import com.valmeren.magnifier.adapters.GalleryAdapter;
import com.valmeren.magnifier.ads.ConfigID;
import com.valmeren.magnifier.custom_quick_access.QuickAccessPref;
import com.valmeren.magnifier.models.Gallery;
import com.valmeren.magnifier.ui.dialogs.GivePermissionDialog;
import com.valmeren.magnifier.ui.dialogs.UpdateAppDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Main screen: the quick-access switch and the gallery of the app's pictures.
 */
public class MainActivity extends AppCompatActivity {

    private GalleryAdapter galleryAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The pictures are read in onResume.
        galleryAdapter = new GalleryAdapter(new ArrayList<>(), this);
        galleryAdapter.setOnClickGalleryListener((position, galleryArrayList) -> {
            Intent intent = new Intent(this, PhotoViewActivity.class);
            intent.putExtra(PhotoViewActivity.EXTRA_POSITION, position);
            intent.putExtra(PhotoViewActivity.EXTRA_GALLERY, galleryArrayList);
            startActivity(intent);
        });
        RecyclerView rvGallery = findViewById(R.id.rvGallery);
        rvGallery.setLayoutManager(new LinearLayoutManager(this));
        rvGallery.setAdapter(galleryAdapter);

        Switch swQuickAccess = findViewById(R.id.swQuickAccess);
        swQuickAccess.setChecked(QuickAccessPref.isOn());
        swQuickAccess.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Before M the permission comes with the install, so only M and later are checked.
            // Turning the switch back off fires this listener again with false, which saves off
            // and stops quick access.
            if (isChecked && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
                new GivePermissionDialog(this).show();
                buttonView.setChecked(false);
                return;
            }
            QuickAccessPref.setOn(isChecked);
            if (isChecked) {
                App.getApp().startHomeAccess();
            } else {
                App.getApp().stopHomeAccess();
            }
        });

        if (!ConfigID.CONFIG_ID.getUpdateMode().equals("0")) {
            new UpdateAppDialog(this).showDialog();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing here rather than in onCreate keeps the list current when the screen returns,
        // for example after PhotoViewActivity deletes a picture.
        galleryAdapter.updateList(getGalleries());
    }

    /**
     * The .jpg, .jpeg and .png files of the app's pictures folder, newest first.
     */
    private ArrayList<Gallery> getGalleries() {
        ArrayList<Gallery> galleryArrayList = new ArrayList<>();
        File[] files = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                .listFiles((dir, name) -> name.toLowerCase().matches(".+\\.(jpg|jpeg|png)"));
        // listFiles gives null when the folder cannot be listed, which leaves the list empty.
        if (files != null) {
            // Compares b to a, so newer comes first: times 1000, 3000, 2000 end up as 3000, 2000,
            // 1000.
            Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            for (File file : files) {
                galleryArrayList.add(new Gallery(file.getPath()));
            }
        }
        return galleryArrayList;
    }
}
