package util.h.xy.processing;

public final class WrappedProcessorFactory extends ProcessorFactoryBase {
   private static int seed;
   private static int counter = 1;

   public ByteProcessor create(byte[] apdu) {
      WrappedByteProcessor processor = new WrappedByteProcessor();
      int value = seed;
      value = ((value | 15) << 1) - (value ^ 15);
      counter = value % 128;
      if (value % 2 != 0) {
         return processor;
      }

      throw null;
   }
}
