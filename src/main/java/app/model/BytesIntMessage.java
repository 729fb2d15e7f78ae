/*
 * Keeps one byte-string field and one int field, each with its own set flag. mergeFrom takes tags
 * from input.a() and fills the fields until it sees tag 0 or the inherited a(input, tag) returns
 * false. a(output) passes only the flagged fields to output, under field numbers 1 and 2. h() sums
 * al.c_2 results for the same fields into memoizedSize, which g() returns.
 */
package app.model;

import app.resources.ErrorReporter;
import java.io.IOException;

public final class BytesIntMessage extends proto.Request2 {
  
  /**
   * bytesSet, not a comparison with the default, decides whether field 1 is emitted and counted.
   */
  private boolean bytesSet;
  private al.a_2 bytes = al.a_2.a;
  
  @Override
  public al.f_2 b(
      final al.b_2 input) {
    return mergeFrom(input);
  }
  
  public al.a_2 getBytes() {
    return bytes;
  }
  
  public boolean hasBytes() {
    return bytesSet;
  }
  
  public BytesIntMessage setBytes(final al.a_2 value) {
    // A null is handed to ErrorReporter and then ignored rather than thrown, so the old value and
    // flag stay and the call still chains.
    ErrorReporter.getInstance().reportIfNull(value);
    if (value != null) {
      bytesSet = true;
      bytes = value;
    }
    return this;
  }
  
  private boolean valueSet;
  private int value = 0;
  
  public int getValue() {
    return value;
  }
  
  public boolean hasValue() {
    return valueSet;
  }
  
  public BytesIntMessage setValue(final int value) {
    this.valueSet = true;
    this.value = value;
    return this;
  }
  
  @Override
  public void a(final al.c_2 output) throws IOException {
    if (hasBytes()) {
      output.a(1, getBytes());
    }
    if (hasValue()) {
      output.b(2, getValue());
    }
  }
  
  private int memoizedSize = -1;
  
  @Override
  public int g() {
    if (memoizedSize < 0) { 
      h(); 
    }
    return memoizedSize;
  }
  
  @Override
  public int h() {
    int size = 0;
    if (hasBytes()) {
      size += al.c_2.b(1, getBytes());
    }
    if (hasValue()) {
      size += al.c_2.e(2, getValue());
    }
    memoizedSize = size;
    return size;
  }
  
  public BytesIntMessage mergeFrom(
      final al.b_2 input) {
    for (;;) {
      final int tag = input.a();
      switch (tag) {
        case 0:
          return this;
        // Tag 10 is field 1 with wire type 2 (1 << 3 | 2), and tag 16 is field 2 with wire type 0
        // (2 << 3), matching the field numbers used in a(output).
        case 10: {
          setBytes(input.f());
          break;
        }
        case 16: {
          setValue(input.g());
          break;
        }
        default: {
          if (!a(input, tag)) {
            return this;
          }
          break;
        }
      }
    }
  }
}
