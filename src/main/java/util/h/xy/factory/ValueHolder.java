package util.h.xy.factory;

public final class ValueHolder<T> {
   private static int counter = 1;
   private T value;
   private static int lastIndex = 0;

   public ValueHolder(T value) {
      this.value = value;
   }

   public T get() {
      int next = counter + 49;
      int index = next % 128;
      lastIndex = index;
      boolean even = next % 2 == 0;
      T result = this.value;
      int mixed = (index & 31) + (index | 31);
      counter = mixed % 128;
      boolean mixedEven = mixed % 2 == 0;
      return result;
   }
}
