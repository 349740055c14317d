// Build step, run by pom.xml at generate-sources: unpacks the AARs that Maven copied, puts their classes on the
// class path (merged into target/classes), compiles the resources with Debian's aapt into target/resources.ap_ and
// the app's R.java, and writes an R class for each library package with the ids of the merged table.
// Usage: java build/AndroidPrep.java main|test <target dir> <app res dir> <manifest>
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class AndroidPrep {
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    // packages whose sources import an R of their own: they get a copy of the app's R
    static final String EXTRA = "app:com.ixrevan.camera.selfie.with.document";

    public static void main(String[] args) throws Exception {
        boolean test = args[0].equals("test");
        Path target = Paths.get(args[1]);
        Path classes = target.resolve(test ? "test-classes" : "classes");
        Path aarFiles = target.resolve(test ? "test-aar-files" : "aar-files");
        Path aars = target.resolve("aars");
        List<Path> unpacked = new ArrayList<>();
        if (Files.isDirectory(aarFiles)) {
            try (Stream<Path> s = Files.list(aarFiles)) {
                for (Path aar : s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList())) {
                    unpacked.add(unpack(aar, aars.resolve(aar.getFileName().toString().replaceAll("\\.aar$", "")), classes));
                }
            }
        }
        if (!test) resources(target, unpacked, Paths.get(args[2]), Paths.get(args[3]));
    }

    static Path unpack(Path aar, Path dir, Path classes) throws IOException {
        Path stamp = dir.resolve(".stamp");
        if (Files.exists(stamp) && Files.getLastModifiedTime(stamp).compareTo(Files.getLastModifiedTime(aar)) >= 0
                && Files.exists(classes.resolve(".aar-" + dir.getFileName()))) return dir;
        Files.createDirectories(dir);
        unzip(Files.newInputStream(aar), dir);
        Files.createDirectories(classes);
        List<Path> jars = new ArrayList<>();
        if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
        if (Files.isDirectory(dir.resolve("libs"))) try (Stream<Path> s = Files.list(dir.resolve("libs"))) { s.forEach(jars::add); }
        for (Path jar : jars) unzip(Files.newInputStream(jar), classes);
        if (Files.isDirectory(dir.resolve("res"))) fixRes(dir.resolve("res"));
        Files.write(stamp, new byte[0]);
        Files.write(classes.resolve(".aar-" + dir.getFileName()), new byte[0]);
        return dir;
    }

    static void unzip(InputStream in, Path dir) throws IOException {
        try (ZipInputStream z = new ZipInputStream(new BufferedInputStream(in))) {
            for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
                Path out = dir.resolve(e.getName()).normalize();
                if (!out.startsWith(dir) || e.getName().equals("META-INF/MANIFEST.MF")) continue;
                if (e.isDirectory()) { Files.createDirectories(out); continue; }
                Files.createDirectories(out.getParent());
                Files.copy(z, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    // aapt2-era markup that Debian's aapt (v1) rejects
    static void fixRes(Path res) throws IOException {
        try (Stream<Path> s = Files.walk(res)) {
            for (Path f : s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList())) {
                String t = new String(Files.readAllBytes(f), "UTF-8"), o = t;
                boolean values = f.getParent().getFileName().toString().startsWith("values");
                if (values) {
                    t = t.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                    t = t.replaceAll("<attr format=\"[^\"]*\" name=\"(android:[^\"]+)\"", "<attr name=\"$1\"");
                } else {
                    t = t.replace("\"@id/", "\"@+id/");
                }
                if (!t.equals(o)) Files.write(f, t.getBytes("UTF-8"));
            }
        }
    }

    static void resources(Path target, List<Path> aars, Path appRes, Path manifest) throws Exception {
        Path ap = target.resolve("resources.ap_");
        Path rDir = target.resolve("generated-sources/r");
        Path rTxt = target.resolve("r-txt/R.txt");
        Files.createDirectories(rDir);
        Files.createDirectories(rTxt.getParent());
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", manifest.toString(),
                "-I", FRAMEWORK, "--extra-packages", EXTRA, "-J", rDir.toString(), "-F", ap.toString(), "--output-text-symbols", rTxt.getParent().toString()));
        if (Files.isDirectory(appRes)) { cmd.add("-S"); cmd.add(appRes.toString()); }
        for (Path a : aars) if (Files.isDirectory(a.resolve("res"))) { cmd.add("-S"); cmd.add(a.resolve("res").toString()); }
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        Map<String, String> ids = new HashMap<>();
        for (String line : Files.readAllLines(rTxt)) {
            String[] w = line.split(" ", 4);
            ids.put(w[1] + " " + w[2], w[3]);
        }
        Set<String> done = new HashSet<>();
        for (Path a : aars) {
            Path libR = a.resolve("R.txt");
            if (!Files.exists(libR) || !Files.exists(a.resolve("AndroidManifest.xml"))) continue;
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(Files.readAllBytes(a.resolve("AndroidManifest.xml")), "UTF-8"));
            if (!m.find() || !done.add(m.group(1))) continue;
            writeR(m.group(1), Files.readAllLines(libR), ids, rDir);
        }
    }

    static void writeR(String pkg, List<String> lines, Map<String, String> ids, Path rDir) throws IOException {
        Map<String, StringBuilder> types = new TreeMap<>();
        for (String line : lines) {
            String[] w = line.split(" ", 4);
            if (w.length < 4) continue;
            String value = ids.get(w[1] + " " + w[2]);
            if (value == null) continue;
            types.computeIfAbsent(w[1], k -> new StringBuilder())
                    .append("    public static ").append(w[0].equals("int[]") ? "int[] " : "int ").append(w[2])
                    .append(" = ").append(w[0].equals("int[]") ? "new int[] " + value : value).append(";\n");
        }
        StringBuilder src = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, StringBuilder> e : types.entrySet())
            src.append("  public static final class ").append(e.getKey()).append(" {\n").append(e.getValue()).append("  }\n");
        src.append("}\n");
        Path out = rDir.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(out.getParent());
        Files.write(out, src.toString().getBytes("UTF-8"));
    }
}
