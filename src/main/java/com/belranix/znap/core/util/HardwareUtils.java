package com.belranix.znap.core.util;

import com.belranix.znap.delib.v3.util.Log;

import java.io.RandomAccessFile;

public class HardwareUtils {
	// in kB as reported by /proc/meminfo, i.e. 1 GB
	private static final int MIN_RAM = 1048576;
	/**
	 * This stays null until a read succeeds, so a failed read is retried on the next call.
	 */
	private static Boolean isLowEndDevice = null;
	
	private HardwareUtils() { }

    /**
     * Returns true if current device is low end.
     * This method checks against a prefixed MIN_RAM of 1GB.
     * @return true if the total RAM is at most MIN_RAM, false otherwise or if it cannot be read
     */
    public static boolean isLowEndDevice() {
        if (isLowEndDevice == null) {
            try {
                RandomAccessFile reader =
                        new RandomAccessFile("/proc/meminfo", "r");
                String line = reader.readLine();

                final String PREFIX = "MemTotal:";
                final String POSTFIX = "kB";
                // The first line is expected as "MemTotal:  1843312 kB". The prefix and unit are
                // cut and the rest is parsed. 1843312 exceeds MIN_RAM, so that device is not low
                // end. Any read or parse failure leaves the cache null.
                line = line.substring(PREFIX.length(), (line.length() - POSTFIX.length())).trim();
                int totalRAM = Integer.parseInt(line);
                isLowEndDevice = (MIN_RAM >= totalRAM);
            } catch (Exception e) {
                Log.i(HardwareUtils.class.getName(),
                        "Failed to read /proc/meminfo for total RAM size");
            }
        }

        // using Boolean.equals() ensure null is treated as false
        return Boolean.TRUE.equals(isLowEndDevice);
    }
}
