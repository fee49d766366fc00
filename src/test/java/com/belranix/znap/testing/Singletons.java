package com.belranix.znap.testing;

import android.app.Application;
import android.content.Context;

import com.belranix.znap.SplashscreenActivity_;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.List;

import org.robolectric.internal.ClassTracker;

/**
 * Robolectric runs every test in one class loader, so the app's singletons (a private static field
 * of the class's own type: INSTANCE, instance_... holding a context) outlive the test that made
 * them, with that test's application in them. A device starts each process without them: these
 * drop them, and empty the service lists that the two RsApiManagers fill once per process.
 */
final class Singletons {

    private static final List<String> REGISTRIES = Arrays.asList(
            "com.belranix.znap.delib.v4.RsApiManager", "com.belranix.znap.delib.sellatia.RsApiManager");

    private Singletons() {
    }

    /** Drops every singleton of the app's loaded classes that holds a context (the process ends). */
    static void dropAll() {
        drop(null);
    }

    /** Drops the singletons that hold a context of another application than this one (a test's start). */
    static void dropStale(Application app) {
        drop(app);
    }

    private static void drop(Application app) {
        ClassLoader loader = Singletons.class.getClassLoader();
        if (!(loader instanceof ClassTracker)) {
            return;
        }
        try {
            String marker = SplashscreenActivity_.class.getName().replace('.', '/') + ".class";
            String url = loader.getResource(marker).toURI().getPath();
            File root = new File(url.substring(0, url.length() - marker.length()));
            walk(root, "", (ClassTracker) loader, loader, app);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void walk(File dir, String pkg, ClassTracker tracker, ClassLoader loader, Application app) throws Exception {
        File[] files = dir.listFiles();
        if (files == null || pkg.startsWith("android.") || pkg.startsWith("androidx.")) {
            return;
        }
        for (File f : files) {
            String name = f.getName();
            if (f.isDirectory()) {
                walk(f, pkg + name + ".", tracker, loader, app);
            } else if (name.endsWith(".class") && tracker.isClassLoaded(pkg + name.substring(0, name.length() - 6))) {
                Class<?> type = Class.forName(pkg + name.substring(0, name.length() - 6), false, loader);
                if (REGISTRIES.contains(type.getName())) {
                    emptyRegistry(type);
                }
                for (Field field : type.getDeclaredFields()) {
                    int m = field.getModifiers();
                    if (Modifier.isPrivate(m) && Modifier.isStatic(m) && !Modifier.isFinal(m) && field.getType() == type) {
                        field.setAccessible(true);
                        Object instance = field.get(null);
                        if (instance != null && holdsContext(instance, app)) {
                            field.set(null, null);
                        }
                    }
                }
            }
        }
    }

    private static void emptyRegistry(Class<?> type) throws ReflectiveOperationException {
        Field list = type.getDeclaredField("serviceList");
        Field initialized = type.getDeclaredField("initialized");
        list.setAccessible(true);
        initialized.setAccessible(true);
        ((List<?>) list.get(null)).clear();
        initialized.setBoolean(null, false);
    }

    /** Whether the instance holds a context (of another application than app, unless app is null). */
    private static boolean holdsContext(Object instance, Application app) throws IllegalAccessException {
        for (Class<?> c = instance.getClass(); c != null && !c.getName().startsWith("java"); c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && Context.class.isAssignableFrom(field.getType())) {
                    field.setAccessible(true);
                    Context context = (Context) field.get(instance);
                    if (context != null && (app == null || context != app && context.getApplicationContext() != app)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
