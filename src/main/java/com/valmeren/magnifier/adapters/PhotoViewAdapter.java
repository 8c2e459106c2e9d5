/*
 * Pages through a Gallery list with one ItemPhotoViewFragment per item and lets the caller delete
 * a page, after which every page is rebuilt.
 */
package com.valmeren.magnifier.adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.valmeren.magnifier.models.Gallery;
import com.valmeren.magnifier.ui.fragments.ItemPhotoViewFragment;

import java.util.ArrayList;

public class PhotoViewAdapter extends FragmentStatePagerAdapter {

    private ArrayList<Gallery> galleryArrayList;

    public PhotoViewAdapter(@NonNull FragmentManager fm, ArrayList<Gallery> galleryArrayList) {
        // With this behavior only the visible page reaches the resumed state; the other pages stay
        // started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.galleryArrayList = galleryArrayList;
    }

    /**
     * When pos equals the size, the last element (pos-1) is removed instead; e.g. with 3 items,
     * pos 3 removes index 2, while pos 1 removes index 1.
     */
    public void removeCurrentItem(int pos){
        if (pos == galleryArrayList.size()){
            galleryArrayList.remove(pos-1);
        }else {
            galleryArrayList.remove(pos);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int pos) {
        return new ItemPhotoViewFragment(galleryArrayList.get(pos));
    }

    @Override
    public int getCount() {
        return galleryArrayList.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the pager drop and rebuild every page after notifyDataSetChanged, so
        // a removed photo does not linger.
        return POSITION_NONE;
    }
}
