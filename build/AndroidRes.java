import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * The build's Android step, run by antrun in generate-sources (a JDK single-file program).
 * 1. copies src/main/java and stubs/ into target/src-main, less the files of build/excluded-sources.txt;
 * 2. explodes the AARs copied by maven-dependency-plugin and unzips their classes into target/classes
 *    (test AARs into target/test-classes), with their Kotlin module files so that kotlinc finds top-level functions;
 * 3. copies each AAR's res/, rewritten for Debian's aapt v1 and its API-29 framework;
 * 4. merges the AAR manifests into src/main/AndroidManifest.xml;
 * 5. runs aapt: resources.ap_ and one R per package;
 * 6. writes com/android/tools/test_config.properties for Robolectric.
 * Arguments: basedir appPackage extraRPackages(colon separated) framework excludedList buildSrc buildDir
 */
public class AndroidRes {
    static Path base, target;

    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        String appPkg = args[1];
        List<String> rPkgs = new ArrayList<>(Arrays.asList(args[2].split(":")));
        String framework = args[3];
        target = Paths.get(args[6]).toAbsolutePath();
        copySources(Paths.get(args[4]), Paths.get(args[5]));

        Path exploded = target.resolve("aar/exploded");
        Path resOut = target.resolve("aar/res");
        deleteTree(resOut);
        Files.createDirectories(target.resolve("classes"));
        Files.createDirectories(target.resolve("test-classes"));
        Set<String> frameworkAttrs = frameworkAttrs(framework);
        Map<String, String> standIns = new TreeMap<>();
        List<Path> resDirs = new ArrayList<>();
        List<Path> manifests = new ArrayList<>();
        for (String kind : new String[]{"main", "test"}) {
            Path dir = target.resolve("aar/" + kind);
            if (!Files.isDirectory(dir)) continue;
            List<Path> aars;
            try (Stream<Path> s = Files.list(dir)) { aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList()); }
            for (Path aar : aars) {
                String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
                Path out = exploded.resolve(name);
                deleteTree(out);
                unzip(aar, out, null);
                Path classesDir = target.resolve(kind.equals("main") ? "classes" : "test-classes");
                List<Path> jars = new ArrayList<>();
                if (Files.exists(out.resolve("classes.jar"))) jars.add(out.resolve("classes.jar"));
                if (Files.isDirectory(out.resolve("libs"))) try (Stream<Path> s = Files.list(out.resolve("libs"))) { s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add); }
                for (Path jar : jars) unzip(jar, classesDir, n -> (!n.startsWith("META-INF/") || n.endsWith(".kotlin_module")) && !n.equals("module-info.class"));
                if (name.startsWith("com.alibaba.arouter-api")) for (Path jar : jars) jetify(jar, classesDir);
                Path manifest = out.resolve("AndroidManifest.xml");
                if (!Files.exists(manifest)) continue;
                String pkg = attr(read(manifest), "package");
                if (kind.equals("main")) manifests.add(manifest);
                if (pkg != null && !rPkgs.contains(pkg) && !pkg.equals(appPkg)) {
                    for (Path jar : jars) if (usesOwnR(jar, pkg)) { rPkgs.add(pkg); break; }
                }
                Path res = out.resolve("res");
                if (Files.isDirectory(res) && kind.equals("main")) {
                    Path dest = resOut.resolve(name);
                    rewriteRes(res, dest, frameworkAttrs, standIns);
                    resDirs.add(dest);
                }
            }
        }
        if (!standIns.isEmpty()) {
            Path dir = resOut.resolve("zz-standins/values");
            Files.createDirectories(dir);
            StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
            standIns.forEach((n, f) -> sb.append("  <attr name=\"").append(n).append("\" format=\"").append(f).append("\"/>\n"));
            write(dir.resolve("standins.xml"), sb.append("</resources>\n").toString());
            resDirs.add(resOut.resolve("zz-standins"));
        }

        Path android = target.resolve("android");
        Files.createDirectories(android);
        Path merged = android.resolve("AndroidManifest.xml");
        mergeManifests(base.resolve("src/main/AndroidManifest.xml"), manifests, merged, appPkg);
        write(merged, stripUnknownAndroidAttrs(read(merged), frameworkAttrs));

        Path rDir = target.resolve("generated-sources/r");
        deleteTree(rDir);
        Files.createDirectories(rDir);
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                "-M", merged.toString(), "-I", framework, "-J", rDir.toString(), "-F", android.resolve("resources.ap_").toString()));
        Path appRes = base.resolve("src/main/res");
        if (Files.isDirectory(appRes)) { cmd.add("-S"); cmd.add(appRes.toString()); }
        for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        rPkgs.remove(appPkg);
        cmd.add("--extra-packages"); cmd.add(String.join(":", rPkgs));
        write(android.resolve("aapt-command.txt"), String.join(" ", cmd) + "\n");
        write(android.resolve("r-packages.txt"), String.join("\n", rPkgs) + "\n");
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed; command in target/android/aapt-command.txt");

        Path cfg = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParent());
        write(cfg, "android_merged_manifest=" + merged + "\nandroid_resource_apk=" + android.resolve("resources.ap_")
                + "\nandroid_merged_assets=" + (Files.isDirectory(assets) ? assets : android.resolve("assets"))
                + "\nandroid_custom_package=" + appPkg + "\n");
    }

    /** src/main/java and stubs/ less the listed files (a line ending in / leaves out a whole folder). */
    static void copySources(Path list, Path out) throws IOException {
        Set<String> excluded = new HashSet<>();
        List<String> dirs = new ArrayList<>();
        if (Files.exists(list)) for (String line : Files.readAllLines(list)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            if (line.endsWith("/")) dirs.add(line); else excluded.add(line);
        }
        deleteTree(out);
        for (Path root : new Path[]{base.resolve("src/main/java"), base.resolve("stubs")}) {
            if (!Files.isDirectory(root)) continue;
            List<Path> files;
            try (Stream<Path> s = Files.walk(root)) { files = s.filter(Files::isRegularFile).collect(Collectors.toList()); }
            for (Path f : files) {
                String rel = root.relativize(f).toString().replace('\\', '/');
                if (!rel.endsWith(".java") && !rel.endsWith(".kt")) continue;
                if (root.endsWith("java") && (excluded.contains(rel) || dirs.stream().anyMatch(rel::startsWith))) continue;
                Path d = out.resolve(rel);
                Files.createDirectories(d.getParent());
                Files.copy(f, d, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static Set<String> frameworkAttrs(String framework) throws Exception {
        Process p = new ProcessBuilder("aapt", "dump", "resources", framework).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        p.waitFor();
        Set<String> names = new HashSet<>();
        Matcher m = Pattern.compile("spec resource 0x[0-9a-f]+ android:(\\w+)/(\\w+)").matcher(out);
        while (m.find()) names.add(m.group(1) + "/" + m.group(2));
        if (names.isEmpty()) throw new IllegalStateException("no resources read from " + framework);
        return names;
    }

    static final Pattern V_QUAL = Pattern.compile("-v(\\d+)$");
    static final Pattern STYLEABLE = Pattern.compile("<declare-styleable\\b[^>]*>(.*?)</declare-styleable>", Pattern.DOTALL);
    static final Pattern ATTR_IN = Pattern.compile("<attr\\s+([^>]*?)(/>|>(.*?)</attr>)", Pattern.DOTALL);
    static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);

    /** Copies one AAR's res/, rewriting what aapt v1 or the API-29 framework cannot take. */
    static void rewriteRes(Path res, Path dest, Set<String> fw, Map<String, String> standIns) throws IOException {
        Map<String, String> macros = new HashMap<>();
        List<Path> files;
        try (Stream<Path> s = Files.walk(res)) { files = s.filter(Files::isRegularFile).sorted().collect(Collectors.toList()); }
        for (Path f : files) if (f.toString().endsWith(".xml")) {
            Matcher m = MACRO.matcher(read(f));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        Set<String> idRefs = new TreeSet<>(), idDecl = new HashSet<>();
        for (Path f : files) {
            String folder = f.getParent().getFileName().toString();
            Matcher vq = V_QUAL.matcher(folder);
            if (vq.find() && Integer.parseInt(vq.group(1)) > 29) continue;
            Path out = dest.resolve(res.relativize(f).toString());
            Files.createDirectories(out.getParent());
            if (!f.toString().endsWith(".xml")) { Files.copy(f, out); continue; }
            String s = read(f);
            for (int i = 0; i < 5 && s.contains("@macro/"); i++)
                for (Map.Entry<String, String> e : macros.entrySet()) s = s.replace("@macro/" + e.getKey() + "\"", e.getValue() + "\"").replace("@macro/" + e.getKey() + "<", e.getValue() + "<");
            if (folder.startsWith("values")) {
                s = MACRO.matcher(s).replaceAll("");
                s = s.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                s = s.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
                s = s.replaceAll("<dimen\\s+name=\"([^\"]+)\"\\s*>([^<]*%)</dimen>", "<item name=\"$1\" type=\"dimen\">$2</item>");
                s = rewriteStyleables(s, fw, standIns);
                // style items that name an android attribute the API-29 framework lacks
                s = s.replaceAll("<item\\s+name=\"android:(\\w+)\"[^>]*>[^<]*</item>", "\u0000$0\u0000");
                StringBuilder sb = new StringBuilder();
                Matcher im = Pattern.compile("\u0000(<item\\s+name=\"android:(\\w+)\"[^>]*>[^<]*</item>)\u0000").matcher(s);
                while (im.find()) im.appendReplacement(sb, Matcher.quoteReplacement(fw.contains("attr/" + im.group(2)) ? im.group(1) : ""));
                im.appendTail(sb);
                s = sb.toString();
                Matcher dm = Pattern.compile("<item\\s+[^>]*type=\"id\"[^>]*name=\"([^\"]+)\"|<item\\s+[^>]*name=\"([^\"]+)\"[^>]*type=\"id\"").matcher(s);
                while (dm.find()) idDecl.add(dm.group(1) != null ? dm.group(1) : dm.group(2));
            }
            Matcher rm = Pattern.compile("\"@id/(\\w+)\"").matcher(s);
            while (rm.find()) idRefs.add(rm.group(1));
            write(out, s);
        }
        idRefs.removeAll(idDecl);
        if (!idRefs.isEmpty()) {
            StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
            for (String id : idRefs) sb.append("  <item type=\"id\" name=\"").append(id).append("\"/>\n");
            Files.createDirectories(dest.resolve("values"));
            write(dest.resolve("values/zz_aapt1_ids.xml"), sb.append("</resources>\n").toString());
        }
    }

    static String rewriteStyleables(String s, Set<String> fw, Map<String, String> standIns) {
        Matcher m = STYLEABLE.matcher(s);
        StringBuilder out = new StringBuilder();
        while (m.find()) {
            String body = m.group(1);
            Matcher a = ATTR_IN.matcher(body);
            StringBuilder nb = new StringBuilder();
            Set<String> seen = new HashSet<>();
            while (a.find()) {
                String attrs = a.group(1);
                String name = attr("<x " + attrs + ">", "name");
                String rep = a.group(0);
                if (name == null || !seen.add(name)) rep = "";
                else if (name.startsWith("android:")) {
                    String fmt = attr("<x " + attrs + ">", "format");
                    if (fw.contains("attr/" + name.substring(8))) rep = "<attr name=\"" + name + "\"/>";
                    else {
                        String stand = "android_" + name.substring(8);
                        standIns.put(stand, fmt != null ? fmt : "reference|string|color|dimension|float|integer|boolean|fraction");
                        rep = "<attr name=\"" + stand + "\"/>";
                    }
                }
                a.appendReplacement(nb, Matcher.quoteReplacement(rep));
            }
            a.appendTail(nb);
            String whole = m.group(0);
            m.appendReplacement(out, Matcher.quoteReplacement(whole.substring(0, whole.indexOf('>') + 1) + nb + "</declare-styleable>"));
        }
        m.appendTail(out);
        return out.toString();
    }

    static String stripUnknownAndroidAttrs(String xml, Set<String> fw) {
        Matcher m = Pattern.compile("\\s+android:(\\w+)=\"[^\"]*\"").matcher(xml);
        StringBuilder sb = new StringBuilder();
        while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(fw.contains("attr/" + m.group(1)) ? m.group(0) : ""));
        m.appendTail(sb);
        return sb.toString();
    }

    static void mergeManifests(Path main, List<Path> libs, Path out, String pkg) throws Exception {
        List<String> a = new ArrayList<>(List.of("--main", main.toString(), "--out", out.toString(),
                "--property", "PACKAGE=" + pkg, "--remove-tools-declarations"));
        if (!libs.isEmpty()) { a.add("--libs"); a.add(libs.stream().map(Path::toString).collect(Collectors.joining(File.pathSeparator))); }
        Class<?> merger = Class.forName("com.android.manifmerger.Merger");
        Object r = merger.getMethod("process", String[].class).invoke(merger.getDeclaredConstructor().newInstance(), (Object) a.toArray(new String[0]));
        if (r instanceof Integer && (Integer) r != 0) throw new IllegalStateException("manifest merger failed: " + r);
    }

    /** Support-library types that a library class names, and their AndroidX names (as Jetifier maps them). */
    static final String[][] JETIFIED = {
        {"android/support/v4/app/ActivityCompat", "androidx/core/app/ActivityCompat"},
        {"android/support/v4/app/ActivityOptionsCompat", "androidx/core/app/ActivityOptionsCompat"},
        {"android/support/v4/app/Fragment", "androidx/fragment/app/Fragment"},
    };

    /**
     * ARouter 1.5.2 names support-library types, which this AndroidX app does not have; as Jetifier
     * does in a Gradle build, its classes are rewritten to name the AndroidX types instead.
     */
    static void jetify(Path jar, Path classesDir) throws IOException {
        try (ZipFile z = new ZipFile(jar.toFile())) {
            for (ZipEntry e : Collections.list(z.entries())) {
                if (!e.getName().endsWith(".class")) continue;
                byte[] b = z.getInputStream(e).readAllBytes();
                String text = new String(b, StandardCharsets.ISO_8859_1);
                if (Arrays.stream(JETIFIED).noneMatch(m -> text.contains(m[0]))) continue;
                Files.write(classesDir.resolve(e.getName()), rewriteConstants(b));
            }
        }
    }

    /** Rewrites the class file's UTF-8 constants; nothing else in a class file points into the pool by offset. */
    static byte[] rewriteConstants(byte[] b) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(b));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(in.readInt());
        out.writeInt(in.readInt());
        int count = in.readUnsignedShort();
        out.writeShort(count);
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            int size;
            switch (tag) {
                case 1:
                    String value = in.readUTF();
                    for (String[] m : JETIFIED) {
                        value = value.replace("L" + m[0] + ";", "L" + m[1] + ";");
                        if (value.equals(m[0])) value = m[1];
                    }
                    out.writeUTF(value);
                    continue;
                case 5: case 6: size = 8; i++; break;
                case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18: size = 4; break;
                case 15: size = 3; break;
                case 7: case 8: case 16: case 19: case 20: size = 2; break;
                default: throw new IOException("constant tag " + tag);
            }
            byte[] rest = new byte[size];
            in.readFully(rest);
            out.write(rest);
        }
        out.write(in.readAllBytes());
        return bytes.toByteArray();
    }

    static boolean usesOwnR(Path jar, String pkg) throws IOException {
        byte[] needle = (pkg.replace('.', '/') + "/R$").getBytes(StandardCharsets.UTF_8);
        try (ZipFile z = new ZipFile(jar.toFile())) {
            for (ZipEntry e : Collections.list(z.entries())) {
                if (!e.getName().endsWith(".class")) continue;
                byte[] b = z.getInputStream(e).readAllBytes();
                outer:
                for (int i = 0; i + needle.length <= b.length; i++) {
                    for (int j = 0; j < needle.length; j++) if (b[i + j] != needle[j]) continue outer;
                    return true;
                }
            }
        }
        return false;
    }

    static void unzip(Path zip, Path out, java.util.function.Predicate<String> keep) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (e.isDirectory() || (keep != null && !keep.test(e.getName()))) continue;
                Path d = out.resolve(e.getName()).normalize();
                if (!d.startsWith(out)) continue;
                Files.createDirectories(d.getParent());
                Files.copy(in, d, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static String attr(String xml, String name) {
        Matcher m = Pattern.compile("\\s" + Pattern.quote(name) + "=\"([^\"]*)\"").matcher(xml);
        return m.find() ? m.group(1) : null;
    }

    static String read(Path p) throws IOException { return new String(Files.readAllBytes(p), StandardCharsets.UTF_8); }

    static void write(Path p, String s) throws IOException { Files.write(p, s.getBytes(StandardCharsets.UTF_8)); }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) { for (Path q : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(q); }
    }
}
