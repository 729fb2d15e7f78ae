/*
 * Holds an optional String label, an optional a_2 value and an optional long timestamp as fields
 * 1, 2 and 3. Each setter records presence in its has flag; the String and a_2 setters first
 * report the argument and skip null. a() writes the flagged fields to the c_2 argument, h() caches
 * their total size for g(), and mergeFrom() reads tags 10, 18 and 24 into the setters.
 */
package app.model;

import al.a_2;
import al.b_2;
import al.c_2;
import al.f_2;
import java.io.IOException;
import app.resources.ErrorReporter;

public final class Tag2
    extends f_2 {

  private boolean hasLabel;
  private boolean hasValue;
  private boolean hasTimestamp;

  private String label = "";
  private a_2 value = a_2.a;
  /**
   * timestamp is a long, so a() and h() pass it to the long-typed c_2 calls and mergeFrom() reads
   * it with input.c() rather than the input.g() used for int fields elsewhere.
   */
  private long timestamp = 0L;

  private int memoizedSize = -1;

  // Generic merge entry point.
  @Override
  public f_2 b(b_2 input) {
    return mergeFrom(input);
  }

  public String getLabel() {
    return label;
  }

  public boolean hasLabel() {
    return hasLabel;
  }

  public Tag2 setLabel(String value) {
    ErrorReporter.getInstance().report((Object) value);
    if (value != null) {
      hasLabel = true;
      label = value;
    }
    return this;
  }

  public a_2 getValue() {
    return value;
  }

  public boolean hasValue() {
    return hasValue;
  }

  public Tag2 setValue(a_2 value) {
    ErrorReporter.getInstance().report(value);
    if (value != null) {
      hasValue = true;
      this.value = value;
    }
    return this;
  }

  public long getTimestamp() {
    return timestamp;
  }

  public boolean hasTimestamp() {
    return hasTimestamp;
  }

  /**
   * Any long is accepted, 0 included; setTimestamp(0L) still marks the field present.
   */
  public Tag2 setTimestamp(long timestamp) {
    hasTimestamp = true;
    this.timestamp = timestamp;
    return this;
  }

  @Override
  public void a(c_2 output)
      throws IOException {
    if (hasLabel()) {
      output.a(1, getLabel());
    }
    if (hasValue()) {
      output.a(2, getValue());
    }
    if (hasTimestamp()) {
      output.a(3, getTimestamp());
    }
  }

  // Returns the cached serialized size, computing it on first use.
  @Override
  public int g() {
    int size = memoizedSize;
    if (size < 0) {
      size = h();
    }
    return size;
  }

  // Computes and caches the serialized size.
  @Override
  public int h() {
    int size = 0;
    if (hasLabel()) {
      size = c_2.b(1, getLabel()) + size;
    }
    if (hasValue()) {
      size = c_2.b(2, getValue()) + size;
    }
    if (hasTimestamp()) {
      // Example: with label and timestamp set and value unset, the total is c_2.b(1, label) +
      // c_2.b(3, timestamp).
      size = c_2.b(3, getTimestamp()) + size;
    }
    memoizedSize = size;
    return size;
  }

  public Tag2 mergeFrom(b_2 input) {
    while (true) {
      int tag = input.a();
      switch (tag) {
        case 0:
          return this;
        case 10: {
          setLabel(input.e());
          continue;
        }
        case 18: {
          setValue(input.f());
          continue;
        }
        case 24: {
          setTimestamp(input.c());
          continue;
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
