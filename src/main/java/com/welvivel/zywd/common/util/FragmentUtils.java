package com.welvivel.zywd.common.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Fragment工具
 */
public class FragmentUtils {
    /**
     * 设置Fragment
     * 
     * @param fm
     *            FragmentManager
     * @param container
     *            要替换的显示区域的资源ID
     * @param fragment
     *            Fragment对象
     */
    public static void setFragment(FragmentManager fm, int container, Fragment fragment) {
        setFragment(fm, container, fragment, false);
    }

    /**
     * 设置Fragment
     * 
     * @param fm
     * @param container
     * @param fragment
     * @param addToBackStack
     *            是否加入回退栈
     */
    public static void setFragment(FragmentManager fm, int container, Fragment fragment, boolean addToBackStack) {
        FragmentTransaction ft = fm.beginTransaction();
        // replace removes every fragment already added to this container before adding the new
        // one.
        ft.replace(container, fragment);
        if (addToBackStack) {
            // null tag: the entry can only be popped in order, not by name.
            ft.addToBackStack(null);
        }
        // Commits even after state is saved, so the change may be lost if the activity is
        // restored, but no IllegalStateException is thrown.
        ft.commitAllowingStateLoss();
    }
}
