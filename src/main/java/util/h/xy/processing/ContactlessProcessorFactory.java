package util.h.xy.processing;

public final class ContactlessProcessorFactory extends ProcessorFactoryBase {
   private static int seed = 1;
   private static int counter = 0;

   public ByteProcessor create(byte[] apdu) {
      ContactlessByteProcessor processor = new ContactlessByteProcessor();
      int value = seed;
      value = (value & 87) + (value | 87);
      counter = value % 128;
      if ((value % 2 != 0 ? 95 : 77) != 77) {
      }

      return processor;
   }
}
