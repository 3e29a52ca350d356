/*
 * Pins aapt's resource numbers to those in a committed R.java by writing values/public.xml into
 * the resource folder it is given. It first walks the folder to learn which type/name pairs exist,
 * keyed the way R.java spells them. Then it reads every nested class of R.java and writes a public
 * entry for each int field whose resource exists. Every R.id field is also declared in
 * values/public_ids.xml.
 */
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Build step: writes values/public.xml into a copy of the resources so that aapt gives every resource the
 * number the committed R.java holds. Only resources that exist are pinned; every id is declared.
 * Usage: java build/PublicXml.java path/to/R.java resDir
 */
public class PublicXml {
    public static void main(String[] args) throws IOException {
        String r = Files.readString(Path.of(args[0]));
        Path res = Path.of(args[1]);
        Map<String, String> defined = new LinkedHashMap<>();
        try (Stream<Path> files = Files.walk(res)) {
            for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                // The folder name without qualifiers gives the type: drawable-xhdpi becomes
                // drawable, and values-zh becomes values.
                String dir = f.getParent().getFileName().toString().split("-")[0];
                // Everything from the first dot is dropped, so icon.9.png becomes icon.
                String name = f.getFileName().toString().replaceFirst("\\..*$", "");
                if (dir.equals("values")) {
                    Matcher m = Pattern.compile("<(\\w+(?:-array)?)[^>]*\\bname=\"([^\"]+)\"").matcher(Files.readString(f));
                    while (m.find()) {
                        String tag = m.group(1).endsWith("array") ? "array" : m.group(1);
                        // Dots become underscores in the key to match R.java's field names; the
                        // value keeps the name as written, which is the name public.xml must give.
                        defined.put(tag + "/" + m.group(2).replace('.', '_'), m.group(2));
                    }
                } else {
                    defined.put(dir + "/" + name, name);
                }
            }
        }
        StringBuilder pub = new StringBuilder("<resources>\n");
        StringBuilder ids = new StringBuilder("<resources>\n");
        // A class body ends at a brace indented four spaces, as R's nested classes are; only int
        // fields match, so int[] fields are skipped.
        Matcher type = Pattern.compile("static final class (\\w+) \\{(.*?)\\n    \\}", Pattern.DOTALL).matcher(r);
        while (type.find()) {
            Matcher e = Pattern.compile("int (\\w+) = (\\d+);").matcher(type.group(2));
            while (e.find()) {
                String t = type.group(1), key = t + "/" + e.group(1);
                // R.java holds decimal and the output is hex, so 2131230720 becomes 0x7f080000.
                String id = "0x" + Long.toHexString(Long.parseLong(e.group(2)));
                // Ids are declared and pinned whether or not any file defines them.
                if (t.equals("id")) {
                    ids.append("  <item type=\"id\" name=\"").append(e.group(1)).append("\"/>\n");
                } else if (!defined.containsKey(key)) {
                    // Resources R.java lists but the folder does not define are left out.
                    continue;
                }
                String name = t.equals("id") ? e.group(1) : defined.get(key);
                pub.append("  <public type=\"").append(t).append("\" name=\"").append(name)
                        .append("\" id=\"").append(id).append("\"/>\n");
            }
        }
        Files.writeString(res.resolve("values/public.xml"), pub.append("</resources>\n"));
        Files.writeString(res.resolve("values/public_ids.xml"), ids.append("</resources>\n"));
    }
}
