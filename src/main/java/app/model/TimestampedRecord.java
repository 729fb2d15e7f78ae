/*
 * Stores an int id, two strings, a long timestamp and a byte-string data as fields 1 to 5, each
 * guarded by a has-flag. mergeFrom fills them by tag, and a(output) passes only the flagged fields
 * to output, in field order. h() sums the matching al.c_2 sizes into memoizedSize for g(). The
 * string and byte setters report a null through ErrorReporter and keep the old value, so a field's
 * flag stays false until it receives a non-null value.
 */
package app.model;

import app.resources.ErrorReporter;
import java.io.IOException;

public final class TimestampedRecord extends al.f_2 {
  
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
  
  public TimestampedRecord setId(final int value) {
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
  
  public TimestampedRecord setName(final String value) {
    ErrorReporter.getInstance().reportIfNull((Object) value);
    if (value != null) {
      hasName = true;
      name = value;
    }
    return this;
  }
  
  private boolean hasAlias;
  private String alias = "";
  
  public String getAlias() {
    return alias;
  }
  
  public boolean hasAlias() {
    return hasAlias;
  }
  
  public TimestampedRecord setAlias(final String value) {
    // alias follows the same rule as name: a null is reported and skipped, while an empty string
    // is accepted and sets hasAlias.
    ErrorReporter.getInstance().reportIfNull((Object) value);
    if (value != null) {
      hasAlias = true;
      alias = value;
    }
    return this;
  }
  
  private boolean hasTimestamp;
  /**
   * timestamp is the only long field in this group. It is passed to output.a(4, long) and
   * al.c_2.b(4, long) and is taken from input.c(), not from the int reader g() used for id.
   */
  private long timestamp = 0L;
  
  public long getTimestamp() {
    return timestamp;
  }
  
  public boolean hasTimestamp() {
    return hasTimestamp;
  }
  
  public TimestampedRecord setTimestamp(final long value) {
    hasTimestamp = true;
    timestamp = value;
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
  
  public TimestampedRecord setData(final al.a_2 value) {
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
    if (hasAlias()) {
      output.a(3, getAlias());
    }
    if (hasTimestamp()) {
      output.a(4, getTimestamp());
    }
    if (hasData()) {
      output.a(5, getData());
    }
  }
  
  private int memoizedSize = -1;
  
  @Override
  public int g() {
    // The stored size is computed once, and later calls return it until h() runs again.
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
    if (hasAlias()) {
      size += al.c_2.b(3, getAlias());
    }
    if (hasTimestamp()) {
      size += al.c_2.b(4, getTimestamp());
    }
    if (hasData()) {
      size += al.c_2.b(5, getData());
    }
    memoizedSize = size;
    return size;
  }
  
  public TimestampedRecord mergeFrom(
      final al.b_2 input) {
    for (;;) {
      final int tag = input.a();
      switch (tag) {
        case 0:
          return this;
        // Tag 8 is field 1 with wire type 0 (1 << 3 | 0), and tags 18 and 26 below are fields 2
        // and 3 with type 2 (2 << 3 | 2, 3 << 3 | 2).
        case 8: {
          setId(input.g());
          break;
        }
        case 18: {
          setName(input.e());
          break;
        }
        case 26: {
          setAlias(input.e());
          break;
        }
        // Tag 32 is field 4 with wire type 0 (4 << 3), and tag 42 below is field 5 with type 2 (5
        // << 3 | 2).
        case 32: {
          setTimestamp(input.c());
          break;
        }
        case 42: {
          setData(input.f());
          break;
        }
        // Any other tag goes to the inherited a(input, tag). A false result stops the loop and
        // returns the fields filled so far.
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
