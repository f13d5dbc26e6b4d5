import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Build step run by Maven (exec-maven-plugin) in generate-sources: unpacks each AAR that
 * dependency:build-classpath listed, puts its classes.jar (and libs/*.jar) into target/classes
 * (test-only AARs into target/test-classes), runs aapt over the app's res and the AARs' res to make
 * R.java and the resources apk, and writes the test_config.properties that Robolectric reads.
 * Arguments: project dir, build dir.
 */
public class PrepareAndroid {
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]).toAbsolutePath(), target = Paths.get(args[1]).toAbsolutePath();
        List<String> main = list(target.resolve("aars.txt"));
        List<String> all = list(target.resolve("test-aars.txt"));
        List<String> resDirs = new ArrayList<>();
        Set<String> packages = new TreeSet<>();
        for (String aar : all) {
            boolean test = !main.contains(aar);
            String name = Paths.get(aar).getFileName().toString().replace(".aar", "");
            Path dir = target.resolve("aars").resolve(name);
            if (!Files.exists(dir.resolve(".done"))) {
                unzip(Paths.get(aar), dir, null);
                Path classes = target.resolve(test ? "test-classes" : "classes");
                List<Path> jars = new ArrayList<>();
                if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
                if (Files.isDirectory(dir.resolve("libs"))) {
                    try (DirectoryStream<Path> s = Files.newDirectoryStream(dir.resolve("libs"), "*.jar")) {
                        for (Path p : s) jars.add(p);
                    }
                }
                for (Path jar : jars) unzip(jar, classes, "META-INF/");
                Files.createFile(dir.resolve(".done"));
            }
            if (test) continue;
            Path res = dir.resolve("res");
            if (Files.isDirectory(res) && Files.list(res).findAny().isPresent()) {
                resDirs.add(res.toString());
                String manifest = new String(Files.readAllBytes(dir.resolve("AndroidManifest.xml")), "UTF-8");
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(manifest);
                if (m.find()) packages.add(m.group(1));
            }
        }
        Path rDir = target.resolve("generated-sources/r");
        Files.createDirectories(rDir);
        Path apk = target.resolve("resources.ap_");
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", FRAMEWORK,
                "-J", rDir.toString(), "-F", apk.toString(), "-S", base.resolve("src/main/res").toString()));
        for (String r : resDirs) { cmd.add("-S"); cmd.add(r); }
        if (Files.isDirectory(base.resolve("src/main/assets"))) { cmd.add("-A"); cmd.add(base.resolve("src/main/assets").toString()); }
        if (!packages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", packages)); }
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        // the first commit holds the app's Manifest.java; aapt's copies would stand twice
        try (java.util.stream.Stream<Path> s = Files.walk(rDir)) {
            for (Path f : (Iterable<Path>) s.filter(f -> f.endsWith("Manifest.java"))::iterator) Files.delete(f);
        }
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Properties props = new Properties();
        props.setProperty("android_resource_apk", apk.toString());
        props.setProperty("android_custom_package", "com.alvinor.mtbs");
        props.setProperty("android_merged_manifest", base.resolve("src/main/AndroidManifest.xml").toString());
        try (OutputStream out = Files.newOutputStream(config)) { props.store(out, null); }
    }

    static List<String> list(Path file) throws IOException {
        String text = new String(Files.readAllBytes(file), "UTF-8").trim();
        return text.isEmpty() ? new ArrayList<>() : Arrays.asList(text.split(File.pathSeparator));
    }

    static void unzip(Path zip, Path to, String skip) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (skip != null && e.getName().startsWith(skip)) continue;
                Path out = to.resolve(e.getName()).normalize();
                if (!out.startsWith(to)) continue;
                if (e.isDirectory()) { Files.createDirectories(out); continue; }
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
