/*
 * Serves as a FilenameFilter for directory listings: a name is kept only when the stored regular
 * expression matches the whole name, and the directory argument is not consulted. Static counters
 * updated on each accept choose which of two branches runs.
 */
package util.nativeio;

import java.io.File;
import java.io.FilenameFilter;
import java.util.regex.Pattern;

final class PatternFileFilter implements FilenameFilter {
   final Pattern pattern;
   final FormItem formItem;
   // Counters that only steer the guard branches in accept.
   private static int seedA = 1;
   private static int seedB = 0;

   PatternFileFilter(FormItem owner, Pattern filePattern) {
      this.formItem = owner;
      this.pattern = filePattern;
   }

   @Override
   public boolean accept(File directory, String name) {
      int seed = seedB;
      // From the initial seedB of 0 this is 35, which is odd, so the matching branch runs.
      int next = (seed ^ 35) + ((seed & 35) << 1);
      seedA = next % 128;
      if (next % 2 != 0) {
         // matches() needs the whole name to fit the pattern, so the name "a.txt" fails against
         // the pattern "txt".
         boolean matches = this.pattern.matcher(name).matches();
         int current = seedA;
         // This is current + 59. Starting at 35 it gives 94, which is even, so the match result is
         // returned.
         int following = (current & 59) + (current | 59);
         seedB = following % 128;
         if (following % 2 == 0) {
            return matches;
         }
         try {
            throw null;
         } catch (Throwable e) {
            throw e;
         }
      }
      this.pattern.matcher(name).matches();
      try {
         throw null;
      } catch (Throwable e) {
         throw e;
      }
   }
}
