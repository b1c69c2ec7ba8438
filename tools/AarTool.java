import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Build helper for using Android AARs with plain Maven (run with `java tools/AarTool.java ...`,
 * JDK 11+ single-file source mode; needs nothing but the JDK, plus Debian's aapt for `res`).
 *
 *   classes LIST UNPACK OUT [STUBS]
 *       LIST: file written by dependency:build-classpath (-Dmdep.includeTypes=aar), one path list.
 *       Extracts every AAR's classes.jar and libs/*.jar into the directory OUT (first one wins), less the
 *       classes that a Java stand-in in STUBS replaces.
 *   res LIST UNPACK MANIFEST APPRES GENDIR APK FRAMEWORK [extra aapt args...]
 *       FRAMEWORK: a framework-res.apk, or a directory holding resources.arsc + AndroidManifest.xml
 *       (e.g. unpacked from an android-all jar) which is zipped into one.
 *       Extracts res/, R.txt and AndroidManifest.xml of every AAR into UNPACK/<group_artifact>/ (rewriting
 *       aapt2-only constructs for aapt v1), then runs aapt once over the app's res (highest priority) and
 *       all library res dirs: R.java of the app package and the linked resource apk (APK). Then writes an
 *       R.java for each library package holding only the symbols of its R.txt, values from the app's R.
 *   -Daar.maxApi=N   drop library res dirs qualified -vM with M > N (default 29)
 */
public class AarTool {
    /**
     * An unknown mode throws IllegalArgumentException naming it; too few arguments end in
     * ArrayIndexOutOfBoundsException. Everything from a[8] on is passed to aapt unchanged.
     */
    public static void main(String[] a) throws Exception {
        switch (a[0]) {
            case "classes" -> {
                // Set before classes() runs, because its stamp key and the per-entry replaced()
                // check both read this static field.
                if (a.length > 4) stubs = Paths.get(a[4]);
                classes(aars(a[1]), Paths.get(a[2]), Paths.get(a[3]));
            }
            case "res" -> res(aars(a[1]), Paths.get(a[2]), Paths.get(a[3]), Paths.get(a[4]), Paths.get(a[5]),
                    Paths.get(a[6]), a[7], Arrays.copyOfRange(a, 8, a.length));
            default -> throw new IllegalArgumentException(a[0]);
        }
    }

    /**
     * Splits the one-line class path on the platform separator (':' on Unix) and keeps only .aar
     * paths; a blank file gives an empty list. Sorting by path fixes which copy of a duplicated
     * class extractJar() keeps.
     */
    static List<Path> aars(String listFile) throws IOException {
        String s = Files.readString(Paths.get(listFile)).trim();
        List<Path> r = new ArrayList<>();
        if (s.isEmpty()) return r;
        for (String p : s.split(File.pathSeparator)) if (p.endsWith(".aar")) r.add(Paths.get(p));
        r.sort(Comparator.comparing(Path::toString));
        return r;
    }

    /** REPO/androidx/appcompat/appcompat/1.7.1/appcompat-1.7.1.aar -> androidx.appcompat_appcompat
     *  (REPO = -Daar.repo=${settings.localRepository}; without it, walk up to a dir named "repository") */
    static String id(Path aar) {
        // Two getParent() calls go from the AAR past its version folder to the artifact folder.
        // The group is its parent's path below aar.repo when that property contains it, else the
        // folder names up to one named repository, so
        // .../repository/com/google/android/material/material/VER/x.aar gives
        // com.google.android.material_material.
        Path art = aar.getParent().getParent();
        String repo = System.getProperty("aar.repo");
        Path group = repo != null && art.startsWith(Paths.get(repo)) ? Paths.get(repo).relativize(art.getParent()) : null;
        List<String> g = new ArrayList<>();
        if (group != null) for (Path p : group) g.add(p.toString());
        else for (Path p = art.getParent(); p != null && !p.getFileName().toString().equals("repository"); p = p.getParent())
            g.add(0, p.getFileName().toString());
        return String.join(".", g) + "_" + art.getFileName();
    }

    static void classes(List<Path> aars, Path unpack, Path out) throws IOException {
        Path stamp = unpack.resolve(".classes-stamp");
        String key = aars + " replaced by " + replacements();
        if (Files.exists(stamp) && Files.readString(stamp).equals(key) && Files.isDirectory(out)) {
            System.out.println("[AarTool] AAR classes up to date in " + out);
            return;
        }
        // Wiping UNPACK also removes the stamp, which is written back only after every AAR is
        // done, so a run that throws part way makes the next run start over.
        deleteTree(out);
        deleteTree(unpack);
        Files.createDirectories(out);
        int n = 0;
        for (Path aar : aars) {
            try (ZipFile z = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(z.entries())) {
                    String name = e.getName();
                    // Takes classes.jar and every .jar under libs/, copies each to UNPACK/<id>/
                    // and merges its entries into OUT.
                    if (name.equals("classes.jar") || (name.startsWith("libs/") && name.endsWith(".jar"))) {
                        Path jar = unpack.resolve(id(aar)).resolve(name);
                        Files.createDirectories(jar.getParent());
                        try (InputStream in = z.getInputStream(e)) { Files.copy(in, jar, StandardCopyOption.REPLACE_EXISTING); }
                        n += extractJar(jar, out);
                    }
                }
            }
        }
        System.out.println("[AarTool] " + aars.size() + " AARs, " + n + " class-path entries -> " + out);
        Files.writeString(stamp, key);
    }

    /** STUBS: a Java stand-in there replaces the library class of the same name and its nested classes. */
    static Path stubs;

    static boolean replaced(String entry) {
        return stubs != null && entry.endsWith(".class")
                && Files.exists(stubs.resolve(entry.substring(0, entry.length() - 6).split("\\$")[0] + ".java"));
    }

    static List<String> replacements() throws IOException {
        if (stubs == null) return List.of();
        try (var s = Files.walk(stubs)) {
            return s.map(p -> stubs.relativize(p).toString()).filter(p -> p.endsWith(".java")).sorted().toList();
        }
    }

    /**
     * Reverse path order puts every child before the folder holding it, so each folder is already
     * empty when deleted; a missing path is a no-op.
     */
    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (var s = Files.walk(p)) {
            for (Path x : s.sorted(Comparator.reverseOrder()).toList()) Files.delete(x);
        }
    }

    static int extractJar(Path jar, Path out) throws IOException {
        int n = 0;
        try (ZipInputStream zin = new ZipInputStream(Files.newInputStream(jar))) {
            for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
                String name = e.getName();
                // Directories, each jar's manifest and its signature files directly in META-INF
                // are never copied into the merged tree.
                if (e.isDirectory() || name.equals("META-INF/MANIFEST.MF") || name.matches("META-INF/[^/]*\\.(SF|RSA|DSA)"))
                    continue;
                Path t = out.resolve(name).normalize();
                if (!t.startsWith(out) || Files.exists(t) || replaced(name)) continue; // first wins
                Files.createDirectories(t.getParent());
                Files.copy(zin, t);
                n++;
            }
        }
        return n;
    }

    /**
     * Captures the first package attribute of the <manifest> start tag: package="androidx.core"
     * gives androidx.core.
     */
    static final Pattern PKG = Pattern.compile("<manifest[^>]*?\\spackage\\s*=\\s*\"([^\"]+)\"", Pattern.DOTALL);

    static void res(List<Path> aars, Path unpack, Path manifest, Path appRes, Path gen, Path apk, String framework,
                    String[] extra) throws Exception {
        deleteTree(unpack);
        deleteTree(gen);
        List<String> sDirs = new ArrayList<>();
        Map<String, List<Path>> libR = new TreeMap<>(); // library package -> its R.txt files
        String appPkg = pkg(Files.readString(manifest));
        for (Path aar : aars) {
            Path dir = unpack.resolve(id(aar));
            List<Path> xmls = new ArrayList<>();
            try (ZipFile z = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(z.entries())) {
                    String name = e.getName();
                    if (e.isDirectory() || !(name.startsWith("res/") || name.equals("AndroidManifest.xml") || name.equals("R.txt"))) continue;
                    // drop qualifiers newer than the framework aapt links against (-Daar.maxApi)
                    Matcher m = Pattern.compile("^res/[^/]*-v(\\d+)(-[^/]*)?/").matcher(name);
                    // With the default 29, res/values-v31/ and res/values-night-v31/ are skipped
                    // and res/layout-v21/ is kept; digits must follow -v, so values-vi is never
                    // dropped.
                    if (m.find() && Integer.parseInt(m.group(1)) > MAX_API) continue;
                    Path t = dir.resolve(name);
                    Files.createDirectories(t.getParent());
                    try (InputStream in = z.getInputStream(e)) { Files.copy(in, t, StandardCopyOption.REPLACE_EXISTING); }
                    if (name.startsWith("res/") && name.endsWith(".xml")) xmls.add(t);
                }
            }
            String p = pkg(Files.readString(dir.resolve("AndroidManifest.xml")));
            // Only an AAR with its own package, not the app's, and a non-empty R.txt gets an R
            // class; AARs sharing a package pool their R.txt files.
            if (p != null && !p.equals(appPkg) && Files.exists(dir.resolve("R.txt")) && Files.size(dir.resolve("R.txt")) > 0)
                libR.computeIfAbsent(p, k -> new ArrayList<>()).add(dir.resolve("R.txt"));
            if (!xmls.isEmpty() || Files.isDirectory(dir.resolve("res"))) {
                fixResDir(dir.resolve("res"), xmls);
                sDirs.add(dir.resolve("res").toString());
            }
        }
        // app res: only the @+id pre-declaration is needed; put it in an extra, lower-priority res dir
        Path appExtra = unpack.resolve("_app-extra/res");
        if (Files.isDirectory(appRes)) {
            List<Path> appXmls;
            try (var s = Files.walk(appRes)) { appXmls = s.filter(x -> x.toString().endsWith(".xml")).toList(); }
            writeIds(appExtra, appXmls);
            // writeIds() creates this folder only when some @+id lacks a declaration; it then goes
            // ahead of the library folders.
            if (Files.isDirectory(appExtra)) sDirs.add(0, appExtra.toString());
        }
        Files.createDirectories(gen);
        Files.createDirectories(apk.getParent());
        // A folder is zipped into framework-res.apk beside APK with its AndroidManifest.xml and
        // resources.arsc, and that apk replaces the argument for -I.
        if (Files.isDirectory(Paths.get(framework))) { // resources.arsc + AndroidManifest.xml -> an apk for -I
            Path fw = apk.resolveSibling("framework-res.apk");
            try (ZipOutputStream zo = new ZipOutputStream(Files.newOutputStream(fw))) {
                for (String n : List.of("AndroidManifest.xml", "resources.arsc")) {
                    zo.putNextEntry(new ZipEntry(n));
                    Files.copy(Paths.get(framework, n), zo);
                    zo.closeEntry();
                }
            }
            framework = fw.toString();
        }
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", manifest.toString(), "-I", framework, "-J", gen.toString(),
                "-F", apk.toString()));
        cmd.addAll(Arrays.asList(extra));
        // aapt lets earlier -S folders win, so the app's res comes first, then the generated id
        // folder, then the libraries.
        if (Files.isDirectory(appRes)) { cmd.add("-S"); cmd.add(appRes.toString()); }
        for (String s : sDirs) { cmd.add("-S"); cmd.add(s); }
        System.out.println("[AarTool] aapt over " + sDirs.size() + " library res dirs");
        Process pr = new ProcessBuilder(cmd).inheritIO().start();
        int rc = pr.waitFor();
        // On failure the command is printed and the JVM exits with aapt's code before any library
        // R is written.
        if (rc != 0) {
            System.err.println("[AarTool] aapt failed (" + rc + "): " + String.join(" ", cmd));
            System.exit(rc);
        }
        // R classes of the libraries: only the symbols of each library's R.txt (like AGP), values taken from
        // the app's R (aapt's --extra-packages would copy every symbol into every package: ~190 MB of source)
        Path appR = gen.resolve(appPkg.replace('.', '/')).resolve("R.java");
        Map<String, String> vals = new HashMap<>(); // "type/name" -> value or {array}
        String cls = null;
        // Group 1 is a nested class header that sets the current type; otherwise the field is
        // keyed under it, so int abc_fade_in=0x7f010000 inside class anim becomes
        // anim/abc_fade_in, and an int[] keeps its braces with whitespace runs collapsed.
        Matcher m = Pattern.compile("public static final class (\\w+) \\{|public static final int(\\[\\])? (\\w+)\\s*=\\s*(\\{[^}]*\\}|[^;]+);")
                .matcher(Files.readString(appR));
        while (m.find()) {
            if (m.group(1) != null) cls = m.group(1);
            else vals.put(cls + "/" + m.group(3), m.group(4).replaceAll("\\s+", " ").trim());
        }
        // R of the project's own extra packages (-Daar.extraPackages=a:b, the packages that the code imports R
        // from): the app's values of the symbols that the sources under -Daar.sources name as R.type.name
        String extraPkgs = System.getProperty("aar.extraPackages", ""), srcDir = System.getProperty("aar.sources");
        // Runs only when both properties are set, and scans every regular file under aar.sources,
        // whatever its language.
        if (!extraPkgs.isBlank() && srcDir != null) {
            Set<String> used = new TreeSet<>();
            List<Path> srcs;
            try (var s = Files.walk(Paths.get(srcDir))) { srcs = s.filter(Files::isRegularFile).toList(); }
            Pattern ref = Pattern.compile("\\bR\\.(\\w+)\\.(\\w+)");
            Pattern alias = Pattern.compile("import \\S+\\.R(?:\\.(\\w+))? as (\\w+)");
            for (Path f : srcs) {
                String text = Files.readString(f);
                List<String> found = new ArrayList<>();
                Matcher r = ref.matcher(text);
                while (r.find()) found.add(r.group(1) + "/" + r.group(2));
                Matcher al = alias.matcher(text); // import x.R as CommonR, import x.R.style as Styles
                while (al.find()) {
                    // For import x.R as CommonR, CommonR.string.ok gives string/ok; for import
                    // x.R.style as Styles, Styles.Theme gives style/Theme. Only names the app's R
                    // defines are kept below.
                    Matcher u = Pattern.compile("\\b" + al.group(2) + (al.group(1) == null ? "\\.(\\w+)\\.(\\w+)" : "\\.(\\w+)")).matcher(text);
                    while (u.find()) found.add(al.group(1) == null ? u.group(1) + "/" + u.group(2) : al.group(1) + "/" + u.group(1));
                }
                for (String k : found) if (vals.containsKey(k)) used.add(k);
            }
            StringBuilder sb = new StringBuilder();
            // Writes the used symbols as R.txt lines such as int string ok 0x7f0f0001, and every
            // extra package gets this same file, with all symbols found in any source.
            for (String u : used) sb.append(vals.get(u).startsWith("{") ? "int[]" : "int").append(' ')
                    .append(u.replace('/', ' ')).append(' ').append(vals.get(u)).append('\n');
            Path t = unpack.resolve("_extra-R.txt");
            Files.writeString(t, sb.toString());
            for (String p : extraPkgs.split(":")) libR.computeIfAbsent(p.trim(), k -> new ArrayList<>()).add(t);
        }
        int missing = 0;
        for (var e : libR.entrySet()) {
            Map<String, TreeMap<String, String>> byType = new TreeMap<>();
            for (Path rtxt : e.getValue())
                for (String line : Files.readAllLines(rtxt)) {
                    // int anim abc_fade_in 0x7f010000 splits into type anim and name abc_fade_in;
                    // an int[] line keeps its whole braced list in the fourth field. The R.txt
                    // value itself is ignored: the app's value is looked up instead.
                    String[] f = line.trim().split("\\s+", 4); // int[] styleable Name { ... } | int type name value
                    if (f.length < 3) continue;
                    String v = vals.get(f[1] + "/" + f[2]);
                    // Symbols the app's R lacks are counted and left out rather than failing the
                    // build.
                    if (v == null) { missing++; continue; }
                    // Per-type TreeMaps sort fields by name and merge a symbol that several R.txt
                    // files of one package list.
                    byType.computeIfAbsent(f[1], k -> new TreeMap<>()).put(f[2], (f[0].equals("int[]") ? "int[] " : "int ") + f[2] + " = " + v);
                }
            StringBuilder sb = new StringBuilder("package " + e.getKey() + ";\n\npublic final class R {\n");
            for (var t : byType.entrySet()) {
                sb.append("  public static final class ").append(t.getKey()).append(" {\n");
                // Static but not final, so these fields are not compile-time constants and code
                // compiled against them reads them at run time.
                for (String decl : t.getValue().values()) sb.append("    public static ").append(decl).append(";\n");
                sb.append("  }\n");
            }
            Path out = gen.resolve(e.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(out.getParent());
            Files.writeString(out, sb.append("}\n").toString());
        }
        System.out.println("[AarTool] R for " + appPkg + " + " + libR.size() + " library packages"
                + (missing > 0 ? " (" + missing + " R.txt symbols skipped: not in the table, e.g. stale ones from an older dependency, or only in dropped -v" + (MAX_API + 1) + "+ dirs)" : ""));
    }

    static final Pattern PLUS_ID = Pattern.compile("@\\+id/([A-Za-z0-9_.]+)");

    /** Makes a compiled AAR res dir acceptable to aapt v1: macros inlined everywhere, values fixed,
     *  and every @+id declared up front (aapt1 fails on @id/x used before the @+id/x that defines it). */
    static void fixResDir(Path res, List<Path> xmls) throws IOException {
        // Macros are gathered from all values folders of this AAR before any file is rewritten,
        // since fixValues() deletes their definitions; a later same-named one wins.
        Map<String, String> macros = new HashMap<>();
        for (Path x : xmls) {
            if (!x.getParent().getFileName().toString().startsWith("values")) continue;
            Matcher m = MACRO.matcher(Files.readString(x));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        for (Path x : xmls) {
            String s = Files.readString(x), o = s;
            if (x.getParent().getFileName().toString().startsWith("values")) s = fixValues(s);
            // Five passes at most resolve macros that expand to macros; an undefined name stays as
            // it is and keeps the loop going all five passes.
            for (int i = 0; i < 5 && s.contains("@macro/"); i++) // macros may refer to macros
                s = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(s)
                        .replaceAll(mr -> Matcher.quoteReplacement(macros.getOrDefault(mr.group(1), mr.group())));
            if (!s.equals(o)) Files.writeString(x, s);
        }
        // Runs after the rewrite so <id name="x"/> already turned into <item type="id"> counts as
        // declared.
        writeIds(res, xmls);
    }

    /**
     * Gathers @+id names used outside values folders, subtracts ids declared by <item type="id">
     * in values folders, and writes the rest sorted to values/zz_aapt1_ids.xml; with none left
     * nothing is created.
     */
    static void writeIds(Path res, List<Path> xmls) throws IOException {
        Set<String> ids = new TreeSet<>(), declared = new HashSet<>();
        for (Path x : xmls) {
            String s = Files.readString(x);
            if (x.getParent().getFileName().toString().startsWith("values")) {
                Matcher d = Pattern.compile("<item\\b[^>]*\\btype=\"id\"[^>]*>").matcher(s);
                while (d.find()) {
                    Matcher n = Pattern.compile("\\bname=\"([^\"]+)\"").matcher(d.group());
                    if (n.find()) declared.add(n.group(1));
                }
                continue;
            }
            Matcher m = PLUS_ID.matcher(s);
            while (m.find()) ids.add(m.group(1));
        }
        ids.removeAll(declared);
        if (ids.isEmpty()) return;
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (String id : ids) sb.append("  <item type=\"id\" name=\"").append(id).append("\"/>\n");
        Path f = res.resolve("values/zz_aapt1_ids.xml");
        Files.createDirectories(f.getParent());
        Files.writeString(f, sb.append("</resources>\n").toString());
    }

    /**
     * Group 1 is the name, group 2 the text, which cannot contain '<'; the trailing whitespace
     * goes with the match.
     */
    static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>([^<]*)</macro>\\s*");
    /**
     * The two alternatives take format before or after the name: <attr format="float"
     * name="android:alpha"/> keeps only its name; attrs not named android: or not self-closing are
     * untouched.
     */
    static final Pattern ANDROID_ATTR_FORMAT =
            Pattern.compile("(<attr\\b[^>]*?)\\s+format=\"[^\"]*\"([^>]*?\\bname=\"android:[^\"]+\"[^>]*?/>)|(<attr\\b[^>]*?\\bname=\"android:[^\"]+\"[^>]*?)\\s+format=\"[^\"]*\"([^>]*?/>)");

    /** Rewrites aapt2-only constructs of compiled AAR values so that Debian's aapt (v1) accepts them. */
    static String fixValues(String xml) {
        // 1. <macro name="x">value</macro> (aapt2 only): definitions dropped, uses inlined by fixResDir
        xml = MACRO.matcher(xml).replaceAll("");
        // 2. <id name="x"/> (aapt2 shorthand) -> <item type="id" name="x"/>
        xml = xml.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
        // 3. <attr format="float" name="android:alpha"/> inside declare-styleable: aapt1 sees a redefinition
        xml = ANDROID_ATTR_FORMAT.matcher(xml).replaceAll(mr -> Matcher.quoteReplacement(
                mr.group(1) != null ? mr.group(1) + mr.group(2) : mr.group(3) + mr.group(4)));
        // 4. <dimen name="x">30%</dimen>: aapt1 refuses fractions in <dimen>
        xml = xml.replaceAll("<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*(-?[0-9.]+%p?)\\s*</dimen>",
                "<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
        return xml;
    }

    /**
     * Read from aar.maxApi when the class loads; absent or non-numeric gives 29.
     */
    static int MAX_API = Integer.getInteger("aar.maxApi", 29);

    /**
     * Null when no package attribute is found; res() then gives that AAR no library R.
     */
    static String pkg(String manifestXml) {
        Matcher m = PKG.matcher(manifestXml);
        return m.find() ? m.group(1) : null;
    }
}
