package com.valmeren.magnifier.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.valmeren.magnifier.R;
import com.valmeren.magnifier.models.Gallery;

/**
 * One page of the photo view: shows its picture.
 */
public class ItemPhotoViewFragment extends Fragment {

    private Gallery gallery;

    public ItemPhotoViewFragment(Gallery gallery) {
        this.gallery = gallery;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ImageView imgPhoto = (ImageView) inflater.inflate(R.layout.item_photo_view, container, false);
        Glide.with(this).load(gallery.getPath()).into(imgPhoto);
        return imgPhoto;
    }
}
