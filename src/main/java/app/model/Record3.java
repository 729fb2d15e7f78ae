/*
 * Stores an optional a_2 key, an optional a_2 value and an optional int count as fields 1 to 3,
 * with a flag per field that its setter sets. a() passes the flagged fields to the c_2 argument in
 * number order, and h() computes and caches their total for g(). mergeFrom() reads tags from the
 * b_2 argument into the setters.
 */
package app.model;

import al.a_2;
import al.b_2;
import al.c_2;
import al.f_2;
import java.io.IOException;
import app.resources.ErrorReporter;

public final class Record3
    extends f_2 {

  private boolean hasKey;
  private boolean hasValue;
  private boolean hasCount;

  private a_2 key = a_2.a;
  private a_2 value = a_2.a;
  private int count = 0;

  private int memoizedSize = -1;

  // Generic merge entry point.
  @Override
  public f_2 b(b_2 input) {
    return mergeFrom(input);
  }

  public a_2 getKey() {
    return key;
  }

  public boolean hasKey() {
    return hasKey;
  }

  public Record3 setKey(a_2 value) {
    ErrorReporter.getInstance().report(value);
    if (value != null) {
      hasKey = true;
      key = value;
    }
    return this;
  }

  public a_2 getValue() {
    return value;
  }

  public boolean hasValue() {
    return hasValue;
  }

  /**
   * The parameter shadows the value field, so the assignment needs this.value; without the
   * qualifier it would only reassign the parameter.
   */
  public Record3 setValue(a_2 value) {
    ErrorReporter.getInstance().report(value);
    if (value != null) {
      hasValue = true;
      this.value = value;
    }
    return this;
  }

  public int getCount() {
    return count;
  }

  public boolean hasCount() {
    return hasCount;
  }

  public Record3 setCount(int count) {
    hasCount = true;
    this.count = count;
    return this;
  }

  @Override
  public void a(c_2 output)
      throws IOException {
    if (hasKey()) {
      output.a(1, getKey());
    }
    if (hasValue()) {
      output.a(2, getValue());
    }
    if (hasCount()) {
      output.b(3, getCount());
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
    if (hasKey()) {
      size = c_2.b(1, getKey()) + size;
    }
    if (hasValue()) {
      size = c_2.b(2, getValue()) + size;
    }
    // count is sized with c_2.e and written with output.b, the same pairing the int fields of the
    // other model classes use; change both together.
    if (hasCount()) {
      size = c_2.e(3, getCount()) + size;
    }
    memoizedSize = size;
    return size;
  }

  public Record3 mergeFrom(b_2 input) {
    while (true) {
      int tag = input.a();
      switch (tag) {
        case 0:
          return this;
        case 10: {
          setKey(input.f());
          continue;
        }
        case 18: {
          setValue(input.f());
          continue;
        }
        // 24 is field 3 times eight, the tag for count; 10 and 18 are key and value.
        case 24: {
          setCount(input.g());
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
