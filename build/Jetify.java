// Runs Jetifier (jetifier-processor from Maven Central) the way the Android build does with
// android.enableJetifier: a library's references to the old support library are rewritten to AndroidX.
//   java -cp 'target/jetifier/*' build/Jetify.java <in.jar> <out.jar> [<in.jar> <out.jar> ...]
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Command-line entry point that runs Jetifier once over every input and output jar pair, using the
 * default mapping config.
 */
public class Jetify {
    public static void main(String[] args) {
        Set<FileMapping> jars = new LinkedHashSet<>();
        // The i + 1 bound drops an unpaired last argument, so with five arguments only two pairs
        // are processed. With no arguments, an empty set is still passed to transform2.
        for (int i = 0; i + 1 < args.length; i += 2) {
            // Even indices are read and odd indices are written, and the LinkedHashSet keeps the
            // pairs in command-line order.
            jars.add(new FileMapping(new File(args[i]), new File(args[i + 1])));
        }
        // not reversed, not the support library itself, unknown types kept, signatures stripped
        Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, false, true, null)
                .transform2(jars, true, false);
    }
}
