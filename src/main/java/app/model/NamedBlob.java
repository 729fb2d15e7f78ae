/*
 * Holds an int id, a string name and a byte-string data as fields 1 to 3, each with its own set
 * flag. mergeFrom maps tags 8, 18 and 26 to those fields. a(output) and h() visit them in the same
 * order, and g() reuses h()'s stored sum. parseFrom builds a fresh instance from a byte array.
 */
package app.model;

import app.resources.ErrorReporter;
import java.io.IOException;

public final class NamedBlob extends al.f_2 {
  
  private boolean hasId;
  private int id = 0;
  
  @Override
  public al.f_2 b(
      final al.b_2 input) {
    return mergeFrom(input);
  }
  
  public int getId() {
    return id;
  }
  
  public boolean hasId() {
    return hasId;
  }
  
  public NamedBlob setId(final int value) {
    hasId = true;
    id = value;
    return this;
  }
  
  private boolean hasName;
  private String name = "";
  
  public String getName() {
    return name;
  }
  
  public boolean hasName() {
    return hasName;
  }
  
  /**
   * A null name is reported through ErrorReporter and skipped, keeping the previous name and flag.
   * Explicitly setting "" still marks the field for output.
   */
  public NamedBlob setName(final String value) {
    ErrorReporter.getInstance().reportIfNull((Object) value);
    if (value != null) {
      hasName = true;
      name = value;
    }
    return this;
  }
  
  private boolean hasData;
  private al.a_2 data = al.a_2.a;
  
  public al.a_2 getData() {
    return data;
  }
  
  public boolean hasData() {
    return hasData;
  }
  
  public NamedBlob setData(final al.a_2 value) {
    ErrorReporter.getInstance().reportIfNull(value);
    if (value != null) {
      hasData = true;
      data = value;
    }
    return this;
  }
  
  @Override
  public void a(final al.c_2 output) throws IOException {
    if (hasId()) {
      output.b(1, getId());
    }
    if (hasName()) {
      output.a(2, getName());
    }
    if (hasData()) {
      output.a(3, getData());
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
    if (hasId()) {
      size += al.c_2.e(1, getId());
    }
    if (hasName()) {
      size += al.c_2.b(2, getName());
    }
    if (hasData()) {
      size += al.c_2.b(3, getData());
    }
    memoizedSize = size;
    return size;
  }
  
  public NamedBlob mergeFrom(
      final al.b_2 input) {
    for (;;) {
      final int tag = input.a();
      switch (tag) {
        case 0:
          return this;
        // Tags follow field << 3 | wire type: 8 is field 1 with type 0 (1 << 3 | 0), while 18 and
        // 26 are fields 2 and 3 with type 2 (2 << 3 | 2, 3 << 3 | 2).
        case 8: {
          setId(input.g());
          break;
        }
        case 18: {
          setName(input.e());
          break;
        }
        case 26: {
          setData(input.f());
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
  
  public static NamedBlob parseFrom(final byte[] data) {
    // The byte[] argument selects a b overload other than the b(al.b_2) overridden above. The cast
    // needs that call to yield a NamedBlob.
    return (NamedBlob)
        new NamedBlob().b(data);
  }
}
