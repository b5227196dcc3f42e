/*
 * Host stand-in (Robolectric): ARouter finds its route tables by scanning the APK's dex files, which
 * a JVM has not got. This shadow does that part of the device: it answers the names of the classes
 * in the asked package that are on the class path.
 */
package com.raltarex.motor.host;

import android.content.Context;

import com.alibaba.android.arouter.utils.ClassUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

@Implements(ClassUtils.class)
public class ShadowClassUtils {

    @Implementation
    public static Set<String> getFileNameByPackageName(Context context, String packageName) throws IOException {
        Set<String> names = new HashSet<>();
        String path = packageName.replace('.', '/');
        // The context is not used: classes come from the class loader, where ARouter reads the
        // APK's dex files.
        Enumeration<URL> roots = ShadowClassUtils.class.getClassLoader().getResources(path);
        while (roots.hasMoreElements()) {
            URL url = roots.nextElement();
            if ("jar".equals(url.getProtocol())) {
                try (JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile()) {
                    for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                        add(names, e.nextElement().getName(), path);
                    }
                }
            } else {
                File[] files;
                try {
                    files = new File(url.toURI()).listFiles();
                } catch (URISyntaxException e) {
                    throw new IOException(e);
                }
                for (File file : files == null ? new File[0] : files) {
                    add(names, path + "/" + file.getName(), path);
                }
            }
        }
        return names;
    }

    private static void add(Set<String> names, String entry, String path) {
        // Only classes directly in the package are kept, unlike ARouter, which keeps every class
        // name starting with the package name, subpackages included.
        if (entry.startsWith(path + "/") && entry.endsWith(".class") && entry.indexOf('/', path.length() + 1) < 0) {
            names.add(entry.substring(0, entry.length() - ".class".length()).replace('/', '.'));
        }
    }
}
