/*
 * Reports device memory, storage and installed-package data, and stops app processes by package
 * name. Storage figures come from two partitions, the one behind Environment.getDataDirectory()
 * and primary external storage. Each is measured with StatFs as a block count times the block size
 * in bytes. Totals add the two partitions, and external storage counts as zero whenever it is not
 * mounted. Used figures are total minus available. Memory figures combine the first line of
 * /proc/meminfo with ActivityManager's available memory. Package and memory lookups get their
 * context from CommonBaseApp.Companion.getContext(), so that context must be ready before they are
 * called.
 */
package com.android.common_base.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.StatFs;

import com.android.common_base.CommonBaseApp;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 *  * 系统资源监控工具类
 *
 */
public class SystemInfoUtil {

    /**
     * 获取非系统应用列表
     * @return 非系统应用列表
     */
   public  static List<PackageInfo> getNonSystemPackages(){
       ArrayList<PackageInfo> list = new ArrayList<>();
            // Passing 0 as flags asks for the basic PackageInfo only. That is enough here, because
            // only applicationInfo.flags is read.
            PackageManager pm = CommonBaseApp.Companion.getContext().getPackageManager();
            List<PackageInfo> installedPackages = pm.getInstalledPackages(0);
           Iterator<PackageInfo> it = installedPackages.iterator();
           while(it.hasNext()){
               PackageInfo info = it.next();
               // Packages with the FLAG_SYSTEM bit set are skipped. The returned list keeps the
               // order of getInstalledPackages.
               if(SystemInfoUtil.isSystemApp(info)){
                   continue;
               }else{
                   list.add(info);
               }
           }
       return  list;

   }

    /**  * 返回可用内存  */
    public static long getAvailableMemory() {
        // availMem is in bytes, the same unit that getTotalMemory returns. That shared unit lets
        // getUsedMemory subtract one from the other directly.
        ActivityManager am = (ActivityManager) CommonBaseApp.Companion.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        return mi.availMem;
    }

    /**  * 返回总的可用存储空间  */
    public static Long getTotalAvailableStorage() {
        // Adds the partition behind Environment.getDataDirectory() to primary external storage.
        // When external storage is not mounted, only the data part counts.
        long rootAvailableStorage = getRootAvailableStorage();
        // Returns 0 unless the external storage state is MEDIA_MOUNTED. In that case the sum is
        // just the data-partition figure.
        long externalAvailableStorage = getExternalAvailableStorage();
        return externalAvailableStorage + rootAvailableStorage;
    }

    /**  * 返回外接存储的可用空间  */
    public static Long getExternalAvailableStorage() {
        String state = Environment.getExternalStorageState();
        long externalStorageSize = 0;
        // Any other state, including read-only mounts, leaves the result at 0.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            File file = Environment.getExternalStorageDirectory();
            StatFs fs = new StatFs(file.getPath());
            // The block size and block counts are stored in long locals before multiplying. This
            // keeps the byte product out of int range.
            long size = fs.getBlockSize();
            long totalBlocks = fs.getBlockCount();
            long availableBlocks = fs.getAvailableBlocks();
            externalStorageSize = availableBlocks * size;
        }
        return externalStorageSize;
    }

    /**  * 返回外接存储的总空间  */
    public static Long getExternalTotalStorage() {
        String state = Environment.getExternalStorageState();
        long externalStorageSize = 0;
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            File file = Environment.getExternalStorageDirectory();
            StatFs fs = new StatFs(file.getPath());
            long size = fs.getBlockSize();
            long totalBlocks = fs.getBlockCount();
            long availableBlocks = fs.getAvailableBlocks();
            externalStorageSize = totalBlocks * size;
        }
        return externalStorageSize;
    }

    /**  * 返回外接存储已用空间  */
    public static Long getExternalUsedStorage() {
        String state = Environment.getExternalStorageState();
        long externalStorageSize = 0;
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            File file = Environment.getExternalStorageDirectory();
            StatFs fs = new StatFs(file.getPath());
            long size = fs.getBlockSize();
            long totalBlocks = fs.getBlockCount();
            long availableBlocks = fs.getAvailableBlocks();
            // Used bytes are total blocks minus available blocks, times the block size. For
            // example, 1000 blocks with 400 available at 4096 bytes each gives 2,457,600.
            externalStorageSize = totalBlocks * size - availableBlocks * size;
        }
        return externalStorageSize;
    }

    /**  * 返回内部存储的可用空间  */
    public static Long getRootAvailableStorage() {
        // The data directory's partition stands for internal storage in all three getRoot*
        // methods.
        File root = Environment.getDataDirectory();
        StatFs sf = new StatFs(root.getPath());
        long blockSize = sf.getBlockSize();
        long totalBlocks = sf.getBlockCount();
        long availableBlocks = sf.getAvailableBlocks();
        return availableBlocks * blockSize;
    }

    /**  * 返回内部存储的总空间  */
    public static Long getRootTotalStorage() {
        File root = Environment.getDataDirectory();
        StatFs sf = new StatFs(root.getPath());
        long blockSize = sf.getBlockSize();
        long totalBlocks = sf.getBlockCount();
        long availableBlocks = sf.getAvailableBlocks();
        return totalBlocks * blockSize;
    }

    /**  * 返回内部存储的已用空间  */
    public static Long getRootUsedStorage() {
        File root = Environment.getDataDirectory();
        StatFs sf = new StatFs(root.getPath());
        long blockSize = sf.getBlockSize();
        long totalBlocks = sf.getBlockCount();
        long availableBlocks = sf.getAvailableBlocks();
        // Same used-space formula as the external variant. It has no mount check, because the data
        // partition is always read.
        return totalBlocks * blockSize - availableBlocks * blockSize;
    }

    /**  * 返回系统总内存  */
    public static long getTotalMemory() {
        long totalMemorySize = 0;
        String dir = "/proc/meminfo";
        try {
            FileReader fr = new FileReader(dir);
            BufferedReader br = new BufferedReader(fr, 8192);
            String memoryLine = br.readLine();
            // The first line of /proc/meminfo is split on whitespace and field 1 is parsed as the
            // kilobyte count. For a line "MemTotal: 3891520 kB", the value 3891520 becomes
            // 3,984,916,480 bytes after the multiply by 1024 below.
            totalMemorySize = Integer.valueOf(memoryLine.split("\\s+")[1]).intValue();
            br.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return totalMemorySize * 1024;
    }

    /**  * 返回总的存储空间  */
    public static Long getTotalStorage() {
        long rootTotalStorage = getRootTotalStorage();
        long externalTotalStorage = getExternalTotalStorage();
        return externalTotalStorage + rootTotalStorage;
    }

    /**  * 返回已用内存  */
    public static Long getUsedMemory() {
        // Subtracts ActivityManager's available bytes from the /proc/meminfo total, so both values
        // are in bytes.
        return getTotalMemory() - getAvailableMemory();
    }

    /**  * 返回总的存储已用空间  */
    public static Long getUsedStorage() {
        long rootUsedStorage = getRootUsedStorage();
        long externalUsedStorage = getExternalUsedStorage();
        return externalUsedStorage + rootUsedStorage;
    }

    /** 判断是否为系统应用 */
    public static boolean isSystemApp(PackageInfo pkgInfo) {
        // A bitwise test of FLAG_SYSTEM on the package's applicationInfo. Any non-zero result
        // means a system app.
        return (pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0? true : false;
    }

    /**
     * 根据进程包名强制停止应用进程
     *
     * @param am      ActivityManager实例
     * @param pkgName 需要停止应用进程的包名
     */
    public static void forceStopApp(android.app.ActivityManager am, String pkgName) {
        try {
            // A process name such as "pkg:remote" carries a process suffix after the colon. Only
            // the part before the first colon is used as the package name.
            if(pkgName.contains(":")){
                pkgName = pkgName.split(":")[0];
            }
            // killBackgroundProcesses runs first. After it, forceStopPackage is looked up by
            // reflection on the runtime class of am and invoked with the same name. Any exception
            // from either step is caught and printed, so the method never throws.
            am.killBackgroundProcesses(pkgName);
            Class activityManagerClass= am.getClass();
            Method forceStopPackageMethod= activityManagerClass.getDeclaredMethod("forceStopPackage", String.class);
            forceStopPackageMethod.setAccessible(true);
            forceStopPackageMethod.invoke(am, pkgName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


};
