/*
 * Copies each listed AAR whose file name starts with one of the SUPPORT_BUILT names into the
 * output folder, rewriting it with the jetifier's default config on the way. main reads the
 * dependency list line by line, takes the first .aar path on each line and checks its file name
 * against the prefixes. Outputs that already exist are skipped, so a rerun only handles files not
 * yet written.
 */
import com.android.tools.build.jetifier.core.config.Config;
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs Android's jetifier over the AARs that are still built against android.support (as Gradle does):
 * args: aars.txt (dependency:list with file names), the output folder.
 */
public class Jetify {
    private static final String[] SUPPORT_BUILT = {"arouter-api", "refresh-layout-kernel", "refresh-footer-classics", "refresh-drawable-paint"};

    public static void main(String[] args) throws Exception {
        File out = new File(args[1]);
        out.mkdirs();
        // Matches from a slash up to ".aar" with no whitespace in between, so only paths without
        // spaces are found; lines with no such path are skipped below.
        Pattern aar = Pattern.compile("(/\\S+\\.aar)");
        for (String line : Files.readAllLines(Paths.get(args[0]))) {
            Matcher m = aar.matcher(line);
            if (!m.find()) continue;
            File from = new File(m.group(1));
            for (String name : SUPPORT_BUILT) {
                File to = new File(out, from.getName());
                // The dash after the prefix keeps a name like "arouter-apix-….aar" from matching;
                // the output keeps the input's file name.
                if (!from.getName().startsWith(name + "-") || to.exists()) continue;
                Config config = ConfigParser.INSTANCE.loadDefaultConfig();
                Processor processor = Processor.Companion.createProcessor3(config, false, false, true, false, false, null);
                processor.transform2(Collections.singleton(new FileMapping(from, to)), false, false);
                System.out.println("jetified " + to);
            }
        }
    }
}
