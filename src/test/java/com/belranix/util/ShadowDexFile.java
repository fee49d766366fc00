/*
 * Robolectric shadow for DexFile in which construction and close do nothing. entries lists the
 * top-level classes under the class-path root that holds MultiDexHelper, found by walking up from
 * that class's file, so every instance returns the same names whatever file name it was given.
 */
package com.belranix.util;

import java.io.File;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import dalvik.system.DexFile;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host has no dex files: a DexFile here enumerates the classes compiled from the app's
 * sources (the class-path folder holding the app's classes), as the APK's dex would.
 */
@Implements(DexFile.class)
public class ShadowDexFile {

    @Implementation
    protected void __constructor__(String fileName) {
    }

    @Implementation
    protected Enumeration<String> entries() {
        try {
            String anAppClass = MultiDexHelper.class.getName().replace('.', '/') + ".class";
            File file = new File(MultiDexHelper.class.getClassLoader().getResource(anAppClass).toURI());
            File root = file;
            // One getParentFile per path segment climbs from the class file to the root:
            // a/b/Helper.class has 3 segments, so three steps reach root/a/b, root/a and then
            // root.
            for (int i = anAppClass.split("/").length; i > 0; i--) {
                root = root.getParentFile();
            }
            List<String> names = new ArrayList<String>();
            collect(root, root.getPath().length() + 1, names);
            return Collections.enumeration(names);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    @Implementation
    protected void close() {
    }

    private static void collect(File dir, int rootLength, List<String> names) {
        for (File file : dir.listFiles()) {
            String path = file.getPath();
            if (file.isDirectory()) {
                collect(file, rootLength, names);
            } else if (path.endsWith(".class") && !path.contains("$")) {
                // Names containing $ (nested and anonymous classes) are skipped. root/x/y/Z.class
                // becomes x.y.Z, with the rootLength offset also dropping the separator after the
                // root.
                names.add(path.substring(rootLength, path.length() - ".class".length()).replace(File.separatorChar, '.'));
            }
        }
    }
}
