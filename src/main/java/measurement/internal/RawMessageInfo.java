/*
 * Decodes the leading flags of a message info string and answers syntax queries from them.
 */
package measurement.internal;

public final class RawMessageInfo implements MessageInfo {
   public final MessageLayout defaultInstance;
   public final String info;
   public final Object[] objects;
   public final int flags;

   public RawMessageInfo(MessageLayout defaultInstance, String info, Object[] objects) {
      this.defaultInstance = defaultInstance;
      this.info = info;
      this.objects = objects;
      // The info string must be non-empty, or charAt throws.
      char first = info.charAt(0);
      if (first < '\ud800') {
         this.flags = first;
      } else {
         // Value spans several chars, 13 bits each, until a char below 0xD800 ends it.
         int value = first & 8191;
         int shift = 13;

         int index;
         char next;
         for(index = 1; (next = info.charAt(index++)) >= '\ud800'; shift += 13) {
            value |= (next & 8191) << shift;
         }

         this.flags = value | next << shift;
      }
   }

   @Override
   public final MessageLayout getDefaultInstance() {
      return this.defaultInstance;
   }

   @Override
   public final boolean isProto2() {
      return (this.flags & 1) == 1;
   }

   @Override
   public final int getSyntax() {
      // Bit 0 set gives 1, so flags 1 yields syntax 1 and flags 2 yields syntax 2.
      return (this.flags & 1) == 1 ? 1 : 2;
   }
}
