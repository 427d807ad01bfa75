/*
 * Shows simple alert dialogs with a fixed Chinese title; showContactDialog sends one fixed message
 * through showMessage.
 */
package com.common.utils;

import android.content.Context;
import android.support.v7.app.AlertDialog;

/**
 * 对话框工具类
 */

public class DialogUtils {

    public static void showMessage(Context context,String msg){
        new AlertDialog.Builder(context).setMessage(msg).setTitle("提示").create().show();
    }

    public static void showContactDialog(Context context){
        showMessage(context,"请添加大师微信110,进行在线咨询沟通");
    }
}
