package util.h.xy.processing;

public class ProcessorFactory {
   private static final String EMPTY = "";
   private static int seed;
   private static int counter;

   static {
      counter = 1;
      int value = seed;
      value = (value ^ 37) + ((value & 37) << 1);
      counter = value % 128;
      if ((value % 2 == 0 ? 62 / 0 : 0) != 0) {
      }

   }

   public static ByteProcessor create(byte[] apdu) {
      int value = seed + 18;
      --value;
      counter = value % 128;
      boolean even = value % 2 == 0;
      ByteProcessor processor;
      if (apdu[1] != -88) {
         processor = (new WrappedProcessorFactory()).create(apdu);
         value = seed + 39;
         counter = value % 128;
         even = value % 2 == 0;
      } else {
         processor = (new ContactlessProcessorFactory()).create(apdu);
      }

      return processor;
   }
}
