/*
 * Walks each directory argument, takes the .class files whose bytes contain android/support/, and
 * sends them through an ASM ClassRemapper that swaps the first matching MAP prefix. Each result is
 * written back over its own file.
 */
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

/**
 * What the Android build's jetifier does for AARs still written against the old support library
 * (SmartRefreshLayout 2.x): rewrites their android.support type references to the androidx names.
 * Usage: java -cp asm.jar:asm-commons.jar Jetify.java DIR...
 */
public class Jetify {
    /**
     * Order matters because map takes the first prefix that matches, so narrower entries must come
     * first: android/support/v4/view/ViewPager would otherwise fall to the v4/view/ entry and
     * become androidx/core/view/ViewPager.
     */
    static final String[][] MAP = {
        {"android/support/annotation/", "androidx/annotation/"},
        {"android/support/v4/view/animation/", "androidx/interpolator/view/animation/"},
        {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
        {"android/support/v4/view/", "androidx/core/view/"},
        {"android/support/v4/content/", "androidx/core/content/"},
        {"android/support/v4/widget/", "androidx/core/widget/"},
        {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
        {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
        {"android/support/design/widget/", "com/google/android/material/appbar/"},
    };

    public static void main(String[] args) throws Exception {
        Remapper remapper = new Remapper(org.objectweb.asm.Opcodes.ASM9) {
            @Override
            public String map(String name) {
                for (String[] m : MAP) {
                    // Only the prefix is swapped, so android/support/annotation/NonNull becomes
                    // androidx/annotation/NonNull; a name that matches no entry comes back
                    // unchanged.
                    if (name.startsWith(m[0])) return m[1] + name.substring(m[0].length());
                }
                return name;
            }
        };
        for (String dir : args) {
            try (Stream<Path> files = Files.walk(Path.of(dir))) {
                // Casting the iterator to Iterable allows a plain for loop, so an IOException from
                // reading or writing leaves main directly.
                for (Path f : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".class"))::iterator) {
                    byte[] in = Files.readAllBytes(f);
                    // ISO-8859-1 turns each byte into one char, so this is a byte search for the
                    // ASCII prefix; files without it are never parsed or rewritten.
                    if (!new String(in, StandardCharsets.ISO_8859_1).contains("android/support/")) continue;
                    ClassWriter out = new ClassWriter(0);
                    new ClassReader(in).accept(new ClassRemapper(out, remapper), 0);
                    Files.write(f, out.toByteArray());
                }
            }
        }
    }
}
