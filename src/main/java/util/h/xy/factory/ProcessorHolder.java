package util.h.xy.factory;

public final class ProcessorHolder {
   private static int lastIndex;
   private static int counter = 1;

   public static ProcessorInstance getInstance() {
      int value = counter + 76;
      lastIndex = (value - 1) % 128;
      boolean even = (value - 1) % 2 == 0;
      ProcessorInstance instance = ProcessorInstance.INSTANCE;
      if (!even) {
         if ('T' / 0 == 0) {
         }
      }

      int mixed = counter;
      mixed = (mixed & 97) + (mixed | 97);
      lastIndex = mixed % 128;
      boolean mixedEven = mixed % 2 == 0;
      return instance;
   }
}
