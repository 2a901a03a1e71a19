/*
 * main drives the whole step: list picks the .aar files of a directory in sorted path order,
 * unpack expands each one into a sibling directory and copies its jars' entries into a classes
 * tree, and manifestPackage reads the package of each main AAR whose R.txt has content. The aapt
 * argument list grows while the main AARs are walked, so their res directories follow the app's
 * own src/main/res in that sorted order. A non-zero aapt exit ends the run with an exception that
 * names the full command.
 */
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Build step, run by exec-maven-plugin as {@code java buildtools/Aars.java target}: unzips the AARs
 * that maven-dependency-plugin copied to target/aar/main and target/aar/test, puts their classes into
 * target/classes (test-only ones into target/test-classes), then runs aapt once over the app's
 * resources and theirs, so that every R class gets the same ids.
 */
public class Aars {

    public static void main(String[] args) throws Exception {
        Path target = Paths.get(args[0]);
        Path mainAars = target.resolve("aar/main");
        // -m with -J makes aapt write R.java under generated-sources/aapt, -F writes the packaged
        // resources, and --auto-add-overlay lets the extra -S trees add resources that
        // src/main/res does not declare.
        List<String> command = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", "src/main/AndroidManifest.xml", "-I", "/usr/share/android-framework-res/framework-res.apk",
                "-J", target.resolve("generated-sources/aapt").toString(), "-F", target.resolve("resources.ap_").toString(),
                "-S", "src/main/res"));
        List<String> packages = new ArrayList<>();
        // Because unzip replaces existing files, a class in a later AAR overwrites a same-named
        // class from an earlier one, and the sorted listing keeps that outcome repeatable.
        for (Path aar : list(mainAars, ".aar")) {
            Path dir = unpack(aar, target.resolve("classes"));
            if (Files.isDirectory(dir.resolve("res"))) {
                command.add("-S");
                command.add(dir.resolve("res").toString());
            }
            Path rTxt = dir.resolve("R.txt");
            // Only libraries whose R.txt lists symbols get their package passed on, so no R class
            // is asked for a library with an absent or empty R.txt.
            if (Files.exists(rTxt) && Files.size(rTxt) > 0) {
                packages.add(manifestPackage(dir.resolve("AndroidManifest.xml")));
            }
        }
        for (Path aar : list(target.resolve("aar/test"), ".aar")) {
            // A test AAR that is also a main dependency is skipped, since its classes are already
            // in target/classes.
            if (!Files.exists(mainAars.resolve(aar.getFileName()))) {
                unpack(aar, target.resolve("test-classes"));
            }
        }
        command.add("--extra-packages");
        // Packages are joined with ':', for example a.b and c.d become a.b:c.d.
        command.add(String.join(":", packages));
        // Created before the run, so the -J output directory exists when aapt writes to it.
        Files.createDirectories(target.resolve("generated-sources/aapt"));
        // inheritIO sends aapt's output and errors straight to the build's console.
        Process aapt = new ProcessBuilder(command).inheritIO().start();
        if (aapt.waitFor() != 0) {
            throw new IllegalStateException("aapt failed: " + command);
        }
    }

    /**
     * Returns an empty list when dir is absent, so a missing aar/test or libs folder is not an
     * error; the filtered list from toList is unmodifiable, which is why unpack copies it before
     * adding to it.
     */
    static List<Path> list(Path dir, String ending) throws IOException {
        if (!Files.isDirectory(dir)) {
            return new ArrayList<>();
        }
        try (Stream<Path> files = Files.list(dir)) {
            return files.filter(f -> f.toString().endsWith(ending)).sorted().toList();
        }
    }

    /** Unzips one AAR beside itself and its classes.jar and libs/*.jar into classes. */
    static Path unpack(Path aar, Path classes) throws IOException {
        String name = aar.getFileName().toString();
        // Drops the four characters of ".aar", so foo-1.0.aar unpacks into the sibling directory
        // foo-1.0.
        Path dir = aar.resolveSibling(name.substring(0, name.length() - 4));
        unzip(Files.newInputStream(aar), dir);
        List<Path> jars = new ArrayList<>(list(dir.resolve("libs"), ".jar"));
        // classes.jar goes last, so its classes overwrite same-named ones from the libs jars.
        jars.add(dir.resolve("classes.jar"));
        for (Path jar : jars) {
            if (Files.exists(jar)) {
                unzip(Files.newInputStream(jar), classes);
            }
        }
        return dir;
    }

    static void unzip(InputStream in, Path dest) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(in)) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                // An entry whose normalized path would lie outside dest, such as ../x, is skipped,
                // and so is a directory entry; parent directories are created for each file
                // instead.
                Path out = dest.resolve(entry.getName()).normalize();
                if (!out.startsWith(dest) || entry.isDirectory()) {
                    continue;
                }
                Files.createDirectories(out.getParent());
                // Files.copy reads the zip stream only up to the end of the current entry, so the
                // loop can go on to the next one.
                Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static String manifestPackage(Path manifest) throws IOException {
        // Takes the first package="..." attribute in the manifest text and fails the build if
        // there is none.
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        if (!m.find()) {
            throw new IllegalStateException("no package in " + manifest);
        }
        return m.group(1);
    }
}
