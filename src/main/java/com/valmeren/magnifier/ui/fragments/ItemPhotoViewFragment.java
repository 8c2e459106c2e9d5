/*
 * Builds one ViewPager page: the Gallery is put in the fragment's arguments when the page is
 * created, and onCreateView loads that file path into the inflated ImageView with Glide.
 */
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

    private static final String ARG_GALLERY = "gallery";

    // The picture travels in the arguments, so that a page that the system recreates keeps it.
    public ItemPhotoViewFragment() {
    }

    public ItemPhotoViewFragment(Gallery gallery) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_GALLERY, gallery);
        setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout's root is the ImageView itself, so the inflated view is cast and returned as
        // is.
        ImageView imgPhoto = (ImageView) inflater.inflate(R.layout.item_photo_view, container, false);
        // requireArguments throws when no arguments were ever set, as with the empty constructor
        // alone.
        Gallery gallery = (Gallery) requireArguments().getSerializable(ARG_GALLERY);
        Glide.with(this).load(gallery.getPath()).into(imgPhoto);
        return imgPhoto;
    }
}
