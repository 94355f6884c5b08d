import java.io.File;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import javax.tools.*;

/**
 * The build's route-table step, run by antrun in process-classes (a JDK single-file program).
 * ARouter's own processor (arouter-compiler, on this program's class path) writes the route tables
 * from the @Route annotations of the compiled Java and Kotlin classes; the tables are then compiled
 * into the build's classes. The same way, its AutowiredProcessor writes the $$ARouter$$Autowired
 * injectors of the screens whose @Autowired fields have none in the source; the injectors the source
 * holds are kept and not written again.
 * Arguments: buildSrc classesDir compileClasspath generatedDir moduleName
 */
public class Routes {
    public static void main(String[] args) throws Exception {
        Path src = Paths.get(args[0]);
        String classes = args[1];
        String classpath = classes + File.pathSeparator + args[2];
        Path generated = Paths.get(args[3]);
        List<String> routed = new ArrayList<>();
        List<String> uninjected = new ArrayList<>();
        Pattern pkg = Pattern.compile("^\\s*package\\s+([\\w.]+)", Pattern.MULTILINE);
        try (Stream<Path> s = Files.walk(src)) {
            for (Path f : s.filter(p -> p.toString().endsWith(".java") || p.toString().endsWith(".kt")).collect(Collectors.toList())) {
                String text = Files.readString(f);
                Matcher m = pkg.matcher(text);
                String name = f.getFileName().toString().replaceAll("\\.(java|kt)$", "");
                String type = (m.find() ? m.group(1) + "." : "") + name;
                if (text.contains("@Route(")) routed.add(type);
                if (text.contains("@Autowired(") && !Files.exists(f.resolveSibling(name + "$$ARouter$$Autowired.java"))
                        && !Files.exists(f.resolveSibling(name + "$$ARouter$$Autowired.kt"))) uninjected.add(type);
            }
        }
        Files.createDirectories(generated);
        // The processor looks up the support library's Fragment type, which this androidx app lacks:
        // a one-line declaration, read only by this processing run, gives it one.
        Path support = Files.createTempDirectory("routes").resolve("Fragment.java");
        Files.writeString(support, "package android.support.v4.app; public class Fragment {}\n");
        JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        process(javac, "RouteProcessor", classpath, generated, args[4], support, routed);
        if (!uninjected.isEmpty()) process(javac, "AutowiredProcessor", classpath, generated, args[4], support, uninjected);
        List<String> tables;
        try (Stream<Path> s = Files.walk(generated)) { tables = s.filter(p -> p.toString().endsWith(".java")).map(Path::toString).collect(Collectors.toList()); }
        List<String> compile = new ArrayList<>(List.of("-proc:none", "-nowarn", "-cp", classpath, "-d", classes, "--release", "17"));
        compile.addAll(tables);
        if (javac.run(null, null, null, compile.toArray(new String[0])) != 0) throw new IllegalStateException("route tables did not compile");
        System.out.println("route tables for " + routed.size() + " screens, injectors for " + uninjected.size() + ": " + tables.size() + " classes");
    }

    /** Runs one of arouter-compiler's processors over the compiled classes named. */
    private static void process(JavaCompiler javac, String processor, String classpath, Path generated, String module,
                                Path support, List<String> classes) {
        List<String> opts = new ArrayList<>(List.of("-proc:only", "-processor", "com.alibaba.android.arouter.compiler.processor." + processor,
                "-processorpath", System.getProperty("java.class.path"), "-AAROUTER_MODULE_NAME=" + module,
                "-cp", classpath, "-s", generated.toString(), "-nowarn"));
        opts.add(support.toString());
        opts.addAll(classes);
        if (javac.run(null, null, null, opts.toArray(new String[0])) != 0) throw new IllegalStateException(processor + " failed");
    }
}
