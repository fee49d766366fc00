package com.belranix.znap.util;

import android.os.Build;
import android.text.TextUtils;

/**
 * Cpu multi-architectures utility helper class.
 *
 */
public final class CpuUtils {
    /**
     * This class should not be instantiated.
     */
    private CpuUtils() {
    }

    /**
     * Checks whether current running platform is 64 bits or not, based on Build.CPU_ABI.
     * @return True for 64-bits platforms, such as ARM64, otherwise false.
     */
    public static boolean is64Bits() {
        String cpuABI = Build.CPU_ABI;
        // Matches ABIs such as "arm64-v8a" and "x86_64"; a null or empty ABI counts as not 64
        // bits.
        return TextUtils.isEmpty(cpuABI) ? false : cpuABI.contains("64");
    }
}
