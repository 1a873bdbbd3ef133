package com.dallavan.hoavt.photo.facechanger.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tool.photoblender.facechanger.R;

/**
 * Adds the editor's option panels to its bottom bar and shows or hides them. Commits allow state
 * loss because the panels are added from a background task's completion.
 */
public class FragmentUtils {

    public static void addFragment(FragmentManager fragmentManager, Fragment fragment) {
        // add, not replace: every call puts one more panel into group_option_bottom, and which
        // panel shows is then set with show and hide.
        fragmentManager.beginTransaction().add(R.id.group_option_bottom, fragment).commitAllowingStateLoss();
    }

    public static void showFragment(FragmentManager fragmentManager, Fragment fragment) {
        fragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss();
    }

    public static void hideFragment(FragmentManager fragmentManager, Fragment fragment) {
        fragmentManager.beginTransaction().hide(fragment).commitAllowingStateLoss();
    }

    public static int getFragmentCount(FragmentManager fragmentManager) {
        // Counts every fragment this manager holds, not only those in group_option_bottom.
        return fragmentManager.getFragments().size();
    }

    public static void clearFragments(FragmentManager fragmentManager) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Removes every fragment this manager holds, whatever its container, in one transaction.
        for (Fragment fragment : fragmentManager.getFragments()) {
            transaction.remove(fragment);
        }
        transaction.commitAllowingStateLoss();
    }
}
