/*
 * Takes the list and start position that MainActivity put in the intent and pages through them
 * with PhotoViewAdapter. Delete removes the current picture's file and its page, and the screen
 * closes once no pictures are left.
 */
package com.valmeren.magnifier.ui.activities;

import android.os.Bundle;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.valmeren.magnifier.R;
import com.valmeren.magnifier.adapters.PhotoViewAdapter;
import com.valmeren.magnifier.models.Gallery;

import java.io.File;
import java.util.ArrayList;

/**
 * Pages through the gallery's pictures, from the tapped one; Delete removes the shown picture.
 */
public class PhotoViewActivity extends AppCompatActivity {

    public static final String EXTRA_POSITION = "position";
    public static final String EXTRA_GALLERY = "gallery";

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);

        ArrayList<Gallery> galleryArrayList = (ArrayList<Gallery>) getIntent().getSerializableExtra(EXTRA_GALLERY);
        PhotoViewAdapter photoViewAdapter = new PhotoViewAdapter(getSupportFragmentManager(), galleryArrayList);
        ViewPager vpPhoto = findViewById(R.id.vpPhoto);
        vpPhoto.setAdapter(photoViewAdapter);
        vpPhoto.setCurrentItem(getIntent().getIntExtra(EXTRA_POSITION, 0));

        Button btnDelete = findViewById(R.id.btnDelete);
        btnDelete.setOnClickListener(v -> {
            // The file is deleted before the adapter drops the entry, because the path is looked
            // up in the list by the current position.
            int pos = vpPhoto.getCurrentItem();
            new File(galleryArrayList.get(pos).getPath()).delete();
            photoViewAdapter.removeCurrentItem(pos);
            // Closing at zero leaves no page without a picture.
            if (galleryArrayList.isEmpty()) {
                finish();
            }
        });
    }
}
