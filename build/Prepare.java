// Build step run by the pom (maven-antrun-plugin) before compiling: does what Android's Gradle
// plugin would. It jetifies the AARs built on the old support library, unpacks every AAR, puts
// their classes on the class paths, runs Debian's aapt to make R and the resource apk, and writes
// the file through which Robolectric finds them.
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class Prepare {
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    public static void main(String[] args) throws Exception {
        Path base = Path.of(args[0]).toAbsolutePath();
        Path target = base.resolve("target");
        Path aars = target.resolve("aars");

        // 1. Jetify what was built on android.support; AndroidX and Material go through as they are.
        Path main = aars.resolve("main");
        Files.createDirectories(main);
        Set<FileMapping> mappings = new HashSet<>();
        for (File aar : aars.resolve("raw").toFile().listFiles()) {
            Path to = main.resolve(aar.getName());
            if (aar.getName().startsWith("androidx.") || aar.getName().startsWith("com.google.android.material")) {
                Files.copy(aar.toPath(), to, StandardCopyOption.REPLACE_EXISTING);
            } else {
                mappings.add(new FileMapping(aar, to.toFile()));
            }
        }
        Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, false, true, null)
                .transform2(mappings, true, false);

        // 2. Unpack each AAR into a folder of its own and its jars onto the class path (the test AARs
        // onto the test run's alone, where surefire does not look for tests).
        List<String> command = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-S", base.resolve("src/main/res").toString()));
        List<String> packages = new ArrayList<>();
        for (File aar : main.toFile().listFiles()) {
            Path dir = unpack(aar, aars.resolve("x"), target.resolve("classes"));
            if (Files.isDirectory(dir.resolve("res"))) {
                command.add("-S");
                command.add(dir.resolve("res").toString());
            }
            Path rtxt = dir.resolve("R.txt");
            if (Files.exists(rtxt) && Files.size(rtxt) > 0) {
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
                if (m.find()) packages.add(m.group(1));
            }
        }
        File test = aars.resolve("test").toFile();
        if (test.isDirectory()) {
            for (File aar : test.listFiles()) unpack(aar, aars.resolve("x"), target.resolve("test-libs"));
        }

        // 3. aapt: R with final ids for the app and every library package, and the resource apk.
        Path r = target.resolve("generated-sources/r");
        Files.createDirectories(r);
        command.addAll(List.of("-I", FRAMEWORK, "-J", r.toString(),
                "-F", target.resolve("resources.ap_").toString(), "--extra-packages", String.join(":", packages)));
        Process aapt = new ProcessBuilder(command).inheritIO().start();
        if (aapt.waitFor() != 0) throw new IllegalStateException("aapt failed: " + command);

        // 4. Robolectric reads where the manifest and the resources are from this file.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml")
                + "\nandroid_resource_apk=" + target.resolve("resources.ap_")
                + "\nandroid_custom_package=com.fensator.rebareadamjv1\n");
    }

    /** Unzips the AAR into dest/NAME and the jars in it into classes; returns dest/NAME. */
    static Path unpack(File aar, Path dest, Path classes) throws IOException {
        Path dir = dest.resolve(aar.getName().replaceAll("\\.aar$", ""));
        unzip(Files.newInputStream(aar.toPath()), dir);
        for (File jar : jars(dir)) unzip(Files.newInputStream(jar.toPath()), classes);
        return dir;
    }

    static List<File> jars(Path dir) {
        List<File> jars = new ArrayList<>();
        if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar").toFile());
        File[] libs = dir.resolve("libs").toFile().listFiles((d, n) -> n.endsWith(".jar"));
        if (libs != null) jars.addAll(List.of(libs));
        return jars;
    }

    static void unzip(InputStream in, Path dir) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(in)) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                Path out = dir.resolve(e.getName()).normalize();
                if (e.isDirectory()) {
                    Files.createDirectories(out);
                } else {
                    Files.createDirectories(out.getParent());
                    Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
