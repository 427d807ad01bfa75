/*
 * Adds, replaces, finds, shows and dismisses support-library fragments, using each fragment
 * class's fully qualified name as its tag. Each add or replace family is a chain of overloads that
 * fills in defaults and ends in one six-argument method. Without a name there is no back stack;
 * passing a back-stack name turns it on, and the arguments default to null. The full method looks
 * the tag up first and only instantiates and commits a new fragment when none is found, so
 * repeated calls return the existing fragment instead of adding another. The AllowingStateLoss
 * variants differ only in how they commit.
 */
package com.common.utils;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * fragment工具类
 */
public class FragmentUtils {
    /**
     * 添加一个Fragment
     */
    public static Fragment addFragment(final FragmentManager manager, Class<? extends Fragment> clazz, int containerViewId) {
        // Adds the fragment with no back-stack entry and no arguments.
        return addFragment(manager,clazz,containerViewId,false,null);
    }

    /**
     * 添加一个Fragment
     */
    public static Fragment addFragment(final FragmentManager manager, Class<? extends Fragment> clazz, int containerViewId,String backStackName) {
        // Supplying a back-stack name also turns on adding to the back stack.
        return addFragment(manager,clazz,containerViewId,true,backStackName);
    }

    /**
     * 添加一个Fragment
     */
    public static Fragment addFragment(final FragmentManager manager, Class<? extends Fragment> clazz, int containerViewId,
                                       boolean addToBackStack,String backStackName) {
       // Completes the chain with null arguments.
       return addFragment(manager,clazz,containerViewId,addToBackStack,backStackName,null);
    }

    /**
     * 添加一个Fragment
     */
    public static Fragment addFragment(final FragmentManager manager, Class<? extends Fragment> clazz, int containerViewId,
                                       boolean addToBackStack,String backStackName,Bundle args) {
        Fragment fragment = null;
        try {
            // Because the class name is the tag, the same class always maps to the same lookup key
            // in this manager.
            String tag = clazz.getName();
            fragment = manager.findFragmentByTag(tag);
            // A fragment already under this tag is returned untouched: no transaction runs and
            // args are not applied to it.
            if (fragment == null) {
                // newInstance needs an accessible no-argument constructor; when reflection fails,
                // the trace is printed and null is returned, because fragment is only assigned
                // after creation succeeds.
                fragment = clazz.newInstance();
                // The arguments are set while the fragment is still unattached, which setArguments
                // requires.
                fragment.setArguments(args);
                FragmentTransaction ft = manager.beginTransaction().add(containerViewId, fragment, tag);
                if(addToBackStack){
                    // backStackName may be null even when addToBackStack is true, which gives an
                    // unnamed back-stack entry.
                    ft.addToBackStack(backStackName);
                }
                // commit() schedules the transaction instead of running it at once, and it throws
                // if the host's state has already been saved.
                ft.commit();
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return fragment;
    }

    /**
     * 添加一个Fragment
     */
    public static Fragment addFragmentAllowingStateLoss(final FragmentManager manager, Class<? extends Fragment> clazz, int containerViewId) {
        // Same defaults as the plain add chain: no back stack and no arguments.
        return addFragmentAllowingStateLoss(manager,clazz,containerViewId,false,null);
    }

    /**
     * 添加一个Fragment
     */
    public static Fragment addFragmentAllowingStateLoss(final FragmentManager manager, Class<? extends Fragment> clazz, int containerViewId,String backStackName) {
        // A back-stack name implies adding to the back stack.
        return addFragmentAllowingStateLoss(manager,clazz,containerViewId,true,backStackName);
    }

    /**
     * 添加一个Fragment
     */
    public static Fragment addFragmentAllowingStateLoss(final FragmentManager manager, Class<? extends Fragment> clazz, int containerViewId,
                                       boolean addToBackStack,String backStackName) {
        // Completes the chain with null arguments.
        return addFragmentAllowingStateLoss(manager,clazz,containerViewId,addToBackStack,backStackName,null);
    }

    /**
     * 添加一个Fragment
     */
    public static Fragment addFragmentAllowingStateLoss(final FragmentManager manager, Class<? extends Fragment> clazz, int containerViewId,
                                       boolean addToBackStack,String backStackName,Bundle args) {
        Fragment fragment = null;
        try {
            String tag = clazz.getName();
            fragment = manager.findFragmentByTag(tag);
            if (fragment == null) {
                fragment = clazz.newInstance();
                fragment.setArguments(args);
                FragmentTransaction ft = manager.beginTransaction().add(containerViewId, fragment, tag);
                if(addToBackStack){
                    ft.addToBackStack(backStackName);
                }
                // commitAllowingStateLoss accepts a commit after the state has been saved, but the
                // change can be lost if the activity is later restored from that state.
                ft.commitAllowingStateLoss();
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return fragment;
    }

    /**
     * 替换一个Fragment
     */
    public static Fragment replaceFragment(final FragmentManager manager, Class<? extends Fragment> clazz, int containerViewId) {
        // Replaces the container's content with no back-stack entry and no arguments.
        return replaceFragment(manager,clazz,containerViewId,false,null);
    }

    /**
     * 替换一个Fragment
     */
    public static Fragment replaceFragment(final FragmentManager manager, Class<? extends Fragment> clazz, int containerViewId,String backStackName) {
        // A back-stack name implies adding to the back stack.
        return replaceFragment(manager,clazz,containerViewId,true,backStackName);
    }

    /**
     * 替换一个Fragment
     */
    public static Fragment replaceFragment(final FragmentManager manager, Class<? extends Fragment> clazz, int containerViewId,
                                       boolean addToBackStack,String backStackName) {
        // Completes the chain with null arguments.
        return replaceFragment(manager,clazz,containerViewId,addToBackStack,backStackName,null);
    }

    /**
     * 替换一个Fragment
     */
    public static Fragment replaceFragment(final FragmentManager manager, Class<? extends Fragment> clazz, int containerViewId,
                                       boolean addToBackStack,String backStackName,Bundle args) {
        Fragment fragment = null;
        try {
            String tag = clazz.getName();
            fragment = manager.findFragmentByTag(tag);
            if (fragment == null) {
                fragment = clazz.newInstance();
                fragment.setArguments(args);
                // replace removes the fragments currently in the container before adding the new
                // one, but it is only reached when nothing is found under this tag.
                FragmentTransaction ft = manager.beginTransaction().replace(containerViewId, fragment, tag);
                if(addToBackStack){
                    ft.addToBackStack(backStackName);
                }
                ft.commit();
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return fragment;
    }

    /**
     * 替换一个Fragment
     */
    public static Fragment replaceFragmentAllowingStateLoss(final FragmentManager manager, Class<? extends Fragment> clazz, int containerViewId) {
        // Same defaults as replaceFragment, but the commit allows state loss.
        return replaceFragmentAllowingStateLoss(manager,clazz,containerViewId,false,null);
    }

    /**
     * 替换一个Fragment
     */
    public static Fragment replaceFragmentAllowingStateLoss(final FragmentManager manager, Class<? extends Fragment> clazz, int containerViewId,String backStackName) {
        return replaceFragmentAllowingStateLoss(manager,clazz,containerViewId,true,backStackName);
    }

    /**
     * 替换一个Fragment
     */
    public static Fragment replaceFragmentAllowingStateLoss(final FragmentManager manager, Class<? extends Fragment> clazz, int containerViewId,
                                       boolean addToBackStack,String backStackName) {
        // Completes the chain with null arguments.
        return replaceFragmentAllowingStateLoss(manager,clazz,containerViewId,addToBackStack,backStackName,null);
    }

    /**
     * 替换一个Fragment
     */
    public static Fragment replaceFragmentAllowingStateLoss(final FragmentManager manager, Class<? extends Fragment> clazz, int containerViewId,
                                       boolean addToBackStack,String backStackName,Bundle args) {
        Fragment fragment = null;
        try {
            String tag = clazz.getName();
            fragment = manager.findFragmentByTag(tag);
            if (fragment == null) {
                fragment = clazz.newInstance();
                fragment.setArguments(args);
                FragmentTransaction ft = manager.beginTransaction().replace(containerViewId, fragment, tag);
                if(addToBackStack){
                    ft.addToBackStack(backStackName);
                }
                // The commit is accepted even after the state has been saved, and the replacement
                // may then be lost on restore.
                ft.commitAllowingStateLoss();
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return fragment;
    }

    /**
     * 查找一个fragment
     */
    public static Fragment findFragment(final FragmentManager manager, Class<? extends Fragment> clazz) {
        // Returns the fragment under the class-name tag, or null if there is none.
        String tag = clazz.getName();
        return manager.findFragmentByTag(tag);
    }

    /**
     * 显示对话框
     */
    public static DialogFragment showDialogFragment(final FragmentManager manager, Class<? extends DialogFragment> clazz) {
        String tag = clazz.getName();
        DialogFragment fragment = (DialogFragment)manager.findFragmentByTag(tag);
        // Only a missing dialog is created and shown; one already under the tag is returned as it
        // is, without being shown again.
        if (fragment == null) {
            try {
                fragment = clazz.newInstance();
                // show() adds the dialog in its own transaction under the class-name tag, so
                // findFragment and dismissDialogFragment can locate it later.
                fragment.show(manager,tag);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        }
        return fragment;
    }

    /**
     * 关闭对话框
     */
    public static void dismissDialogFragment(final FragmentManager manager, Class<? extends DialogFragment> clazz) {
        DialogFragment fragment = (DialogFragment)findFragment(manager, clazz);
        // Dismissing a dialog that was never shown, or is already gone, does nothing because the
        // lookup returns null.
        if(fragment!=null){
           fragment.dismiss();
        }
    }

}
