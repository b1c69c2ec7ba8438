/*
 * Builds a sorted set of .kt and .java files by applying the list's lines in order, each adding or
 * removing every match under its path, then empties OUT and copies the set there with the same
 * layout relative to SRC.
 */
import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Stream;

/**
 * Copies the files that the build compiles into one folder (run with `java tools/SelectSources.java LIST SRC OUT`).
 * LIST holds one path a line, relative to SRC: a file, or a folder taken with everything below it;
 * a line starting with '!' leaves that file or folder out again; '#' starts a comment.
 */
public class SelectSources {
    public static void main(String[] a) throws IOException {
        Path src = Paths.get(a[1]), out = Paths.get(a[2]);
        Set<Path> files = new TreeSet<>();
        for (String raw : Files.readAllLines(Paths.get(a[0]))) {
            // A '#' anywhere cuts the rest of the line, even inside a path.
            String line = raw.replaceAll("#.*", "").trim();
            if (line.isEmpty()) continue;
            boolean drop = line.startsWith("!");
            Path p = src.resolve(drop ? line.substring(1).trim() : line);
            // A missing path stops the run before OUT is touched.
            if (!Files.exists(p)) throw new NoSuchFileException(p + " (listed in " + a[0] + ")");
            List<Path> found;
            try (Stream<Path> s = Files.walk(p)) {
                // A listed file that is not .kt or .java yields nothing.
                found = s.filter(Files::isRegularFile).filter(f -> f.toString().matches(".*\\.(kt|java)")).toList();
            }
            // A '!' line removes only what earlier lines added, and a later line can add it back.
            if (drop) files.removeAll(found); else files.addAll(found);
        }
        if (Files.exists(out)) try (Stream<Path> s = Files.walk(out)) {
            // Reverse order deletes children before their folders.
            for (Path x : s.sorted(Comparator.reverseOrder()).toList()) Files.delete(x);
        }
        for (Path f : files) {
            Path t = out.resolve(src.relativize(f));
            Files.createDirectories(t.getParent());
            Files.copy(f, t);
        }
        System.out.println("[SelectSources] " + files.size() + " files -> " + out);
    }
}
