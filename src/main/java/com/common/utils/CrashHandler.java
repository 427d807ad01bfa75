/*
 * Installs a process-wide handler for uncaught exceptions that writes a timestamped text report
 * into the app's external "log" folder and then passes the crash on. init must run first, because
 * it records the log path, the previously installed default handler and the application context
 * that is used later for package info and the toast. On a crash, uncaughtException writes the
 * report through saveCrashInfoToFile, createFile and writeSystemInfo. It then delegates to the
 * earlier handler, or, when there was none, waits, shows a toast and kills the process.
 */
package com.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.Toast;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static CrashHandler INSTANCE = new CrashHandler();

    private static final String FILE_PREFIX = "crash_";

    private static final String FILE_SUFFIX = ".txt";

    private Context context;

    private String logDir;

    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler() {
    }


    public static CrashHandler getInstance() {
        return INSTANCE;
    }


    public void init(Context context) {
        // getExternalFilesDir returns null when external storage is unavailable, and a null logDir
        // later turns saving into a no-op.
        File externalLogDir = context.getExternalFilesDir("log");
        this.logDir = externalLogDir != null ? externalLogDir.getPath() : null;
        // The previous handler is read before this one is registered, so the saved reference is
        // not this object.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        this.context = context.getApplicationContext();
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        e.printStackTrace();
        // The report is written before delegating, so it is on disk before control leaves this
        // handler; a failure while saving is printed and does not stop the delegation.
        try {
            saveCrashInfoToFile(e);
        } catch (IOException exc) {
            exc.printStackTrace();
        }
        e.printStackTrace();
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        } else {
            try {
                Thread.sleep(2000);
                Toast.makeText(context, "~程序出错了~", Toast.LENGTH_SHORT).show();
            } catch (InterruptedException exc) {

            }
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    /**
     * 保存错误日志到SD卡
     */
    private void saveCrashInfoToFile(Throwable ex) throws IOException {
        // No report is written when the folder was unavailable at init or does not exist now,
        // because the folder is never created here.
        if (logDir == null) {
            return;
        }
        File dir = new File(logDir);
        if (!dir.exists()) {
            return;
        }
        long timestamp = System.currentTimeMillis();
        // The yyyy_MM_dd_HH_mm_ss stamp both heads the report and names the file, so two crashes
        // within the same second share one name, and the later write replaces the earlier file.
        String time = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(new Date(timestamp));
        File crashFile = createFile(logDir + File.separator + FILE_PREFIX + time + FILE_SUFFIX);
        // Any exception while writing, including NameNotFoundException from writeSystemInfo, is
        // swallowed here, so the report can stop partway.
        try {
            PrintWriter pw = new PrintWriter(new BufferedWriter(new FileWriter(crashFile)));
            pw.println(time);
            pw.println();
            writeSystemInfo(pw);
            pw.println();
            ex.printStackTrace(pw);
            pw.close();
        } catch (Exception e) {
        }
    }


    /**
     * 创建指定文件，如果不存在则创建该文件；创建失败时返回null
     */
    public static File createFile(String path) {
        // Returns an existing file as it is and creates an empty one otherwise; a null path gives
        // null, and an IOException during creation prints the trace and gives null.
        File file = null;
        if (path != null) {
            file = new File(path);
            if (!file.exists()) {
                try {

                    file.createNewFile();

                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }
        return file;
    }


    /**
     * 系统信息
     *
     * @throws PackageManager.NameNotFoundException
     */
    private void writeSystemInfo(PrintWriter pw) throws PackageManager.NameNotFoundException {
        // Writes the app version name and code, the OS release and SDK level, the manufacturer,
        // the model and the CPU ABI, each under a Chinese label, with underscores joining paired
        // values and a blank line after each entry.
        PackageManager pm = context.getPackageManager();
        PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
        pw.print("app版本: ");
        pw.print(pi.versionName);
        pw.print("_");
        pw.println(pi.versionCode);
        pw.println();
        pw.print("系统版本: ");
        pw.print(Build.VERSION.RELEASE);
        pw.print("_");
        pw.println(Build.VERSION.SDK_INT);
        pw.println();
        pw.print("手机制造商: ");
        pw.println(Build.MANUFACTURER);
        pw.println();
        pw.print("手机型号: ");
        pw.println(Build.MODEL);
        pw.println();
        pw.print("CPU_ABI: ");
        pw.println(Build.CPU_ABI);
        pw.println();
    }
}
