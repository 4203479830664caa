/*
 * List of protobuf values that can also look up values by number, write itself to a CodedWriter,
 * copy mutably and expose numbers.
 */
package measurement.internal;

import java.util.List;

public interface ProtoList extends List {
   Object forNumber(int index);

   void writeTo(CodedWriter writer);

   ProtoList mutableCopy();

   List getNumbers();
}
