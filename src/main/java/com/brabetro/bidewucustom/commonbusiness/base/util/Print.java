/*
 * A static logging gate. Nothing is logged or written until `configure` turns printing on. Calls
 * that take a class and method name log under the tag "类->class 方法->method". Most of them also
 * append to out3.txt in `logDirectory`, while `logErrorAndWrite` uses `errorFileName`. A `null` in
 * any required argument drops the call. `level` is never changed in this class, so it stays at
 * verbose and every level check passes.
 */
package com.brabetro.bidewucustom.commonbusiness.base.util;

import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * 打印工具类
 */
public class Print
{

    private static boolean enabled;// 是否打开打印
    private static String logDirectory;

    private static final int LEVEL_VERBOSE = 0;
    private static final int LEVEL_INFO = 1;
    private static final int LEVEL_DEBUG = 2;
    private static final int LEVEL_ERROR = 3;

    /**
     * Lower values are more verbose, and a message is logged when `level <= its level`.
     */
    private static int level = LEVEL_VERBOSE;


    /**
     * 打印配置 配置是否开启打印以及日志文件新文件
     *
     * @param logDirectory 存储打印信息的文件路径
     */
    public static void configure(boolean enabled, String logDirectory)
    {
        Print.enabled = enabled;
        // `logDirectory` may be `null`. The file writers check for that and then write nothing.
        Print.logDirectory = logDirectory;
    }

    /**
     * The methodName argument appears in the tag as the method name. Any null argument suppresses
     * output. The message is also appended to out3.txt.
     */
    public static void logError(String classname, String methodName, String errorInfo)
    {
        if (!enabled)
        {
            return;
        }
        if (classname != null && methodName != null && errorInfo != null)
        {
            if (level <= LEVEL_ERROR)
            {
                Log.e("类->" + classname + " 方法->" + methodName, errorInfo);
            }
            writeLogFile(classname, methodName, errorInfo);
        }
    }

    /**
     * Logs to logcat only and never writes a file.
     */
    public static void log(String classname, String message)
    {
        if (!enabled)
        {
            return;
        }
        if (classname != null && message != null)
        {
            if (level <= LEVEL_INFO)
            {
                Log.i(classname, message);
            }
        }
    }

    /**
     * Logs at info level and appends to out3.txt like `logError`.
     */
    public static void logMethod(String classname, String methodName, String errorInfo)
    {
        if (!enabled)
        {
            return;
        }
        if (classname != null && methodName != null && errorInfo != null)
        {
            if (level <= LEVEL_INFO)
            {
                Log.i("类->" + classname + " 方法->" + methodName, errorInfo);
            }
            writeLogFile(classname, methodName, errorInfo);

        }
    }

    /**
     * Logs to logcat only.
     */
    public static void logDebug(String classname, String message)
    {
        if (!enabled)
        {
            return;
        }
        if (classname != null && message != null)
        {
            if (level <= LEVEL_DEBUG)
            {
                Log.d(classname, message);
            }
        }

    }

    public static void logDebugWithTrace(String classname, String methodName, String errorInfo)
    {
        if (!enabled)
        {
            return;
        }
        if (classname != null && methodName != null && errorInfo != null)
        {
            if (level <= LEVEL_DEBUG)
            {
                Log.d("类->" + classname + " 方法->" + methodName, errorInfo);
            }
            // Debug calls that carry a method name are also appended to out3.txt.
            writeLogFile(classname, methodName, errorInfo);
        }
    }

    /**
     * Logs to logcat only, with no file write.
     */
    public static void logVerboseWithTrace(String classname, String methodName, String errorInfo)
    {
        if (!enabled)
        {
            return;
        }
        if (classname != null && methodName != null && errorInfo != null)
        {
            if (level <= LEVEL_VERBOSE)
            {
                Log.v("类->" + classname + " 方法->" + methodName, errorInfo);
            }
        }
    }

    /**
     * 把异常信息写入到本地文件夹
     *
     * @param classname   类名
     * @param methodName 方法
     * @param errorInfo   异常信息
     */
    public static void writeLogFile(String classname, String methodName, String errorInfo)
    {
        // The check is repeated here, so a direct call is also silent while printing is off.
        if (!enabled)
        {
            return;
        }
        if (logDirectory == null)
        {
            return;
        }
        if (classname != null && methodName != null && errorInfo != null)
        {
            File file = new File(logDirectory);
            if (!file.exists())
            {
                // Creates the missing parent directories before the file is opened.
                file.mkdirs();
            }
            PrintWriter printWriter = null;
            try
            {
                // Opens in append mode, so entries build up across calls. Each entry is a
                // timestamp line, a line such as "Foo..bar..boom", and a blank line.
                printWriter = new PrintWriter(new FileWriter(new File(file, "out3.txt"), true));
                printWriter.write(TimeUtils.getCurrentTime() + "\n");
                printWriter.write(classname + ".." + methodName + ".." + errorInfo + "\n");
                printWriter.write("\n");
                printWriter.close();
            } catch (FileNotFoundException e1)
            {
                e1.printStackTrace();
            } catch (IOException e)
            {
                e.printStackTrace();
            }
        }

    }

    /**
     * Public and mutable. It is read on each call to `writeErrorFile`.
     */
    public static String errorFileName="outError.txt";

    public static void logErrorAndWrite(String classname, String methodName, String errorInfo)
    {
        if (!enabled)
        {
            return;
        }
        if (classname != null && methodName != null && errorInfo != null)
        {
            // Logs at error level directly, with no `level` check.
            Log.e("类->" + classname + " 方法->" + methodName, errorInfo);
            writeErrorFile(classname, methodName, errorInfo);
        }
    }

    public static void writeErrorFile(String classname, String methodName, String errorInfo)
    {
        // Skips the enabled check, so it writes even when printing is off. Before configure has
        // set logDirectory it writes nothing.
        if (logDirectory == null)
        {
            return;
        }
        if (classname != null && methodName != null && errorInfo != null)
        {
            File file = new File(logDirectory);
            if (!file.exists())
            {
                file.mkdirs();
            }
            PrintWriter printWriter = null;
            try
            {
                // Same append format as out3.txt, written to whatever name `errorFileName` holds
                // at the time of the call.
                printWriter = new PrintWriter(new FileWriter(new File(file, errorFileName), true));
                printWriter.write(TimeUtils.getCurrentTime() + "\n");
                printWriter.write(classname + ".." + methodName + ".." + errorInfo + "\n");
                printWriter.write("\n");
                printWriter.close();
            } catch (FileNotFoundException e1)
            {
                e1.printStackTrace();
            } catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * 把信息写入指定名的文件
     */
    public static void writeToNamedFile(String info, String fileName)
    {
        if (!enabled)
        {
            return;
        }
        // The entry is the text plus a blank line, with no timestamp or class prefix.
        File file = new File(logDirectory);
        if (!file.exists())
        {
            file.mkdirs();
        }
        PrintWriter printWriter = null;
        try
        {
            printWriter = new PrintWriter(new FileWriter(new File(file, fileName), true));
            printWriter.write(info + "\n");
            printWriter.write("\n");
            printWriter.close();
        } catch (FileNotFoundException e1)
        {
            e1.printStackTrace();
        } catch (IOException e)
        {
            e.printStackTrace();
        }
    }

}
