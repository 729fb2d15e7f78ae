/*
 * Holds an optional a_2 key and an optional int count, each with a presence flag. a() emits the
 * set fields as numbers 1 and 2, h() caches their summed size for g(), and mergeFrom() maps tags
 * 10 and 16 back onto setKey and setCount.
 */
package app.model;

import al.a_2;
import al.b_2;
import al.c_2;
import al.f_2;
import java.io.IOException;
import app.resources.ErrorReporter;

public final class Counter
    extends f_2 {

  private boolean hasKey;
  private boolean hasCount;

  private a_2 key = a_2.a;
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

  /**
   * A null key is passed to report() and then ignored, so hasKey stays false and key keeps a_2.a.
   */
  public Counter setKey(a_2 value) {
    ErrorReporter.getInstance().report(value);
    if (value != null) {
      hasKey = true;
      key = value;
    }
    return this;
  }

  public int getCount() {
    return count;
  }

  public boolean hasCount() {
    return hasCount;
  }

  public Counter setCount(int count) {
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
    if (hasCount()) {
      output.b(2, getCount());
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
    if (hasCount()) {
      size = c_2.e(2, getCount()) + size;
    }
    memoizedSize = size;
    return size;
  }

  /**
   * A repeated tag simply overwrites the earlier value; the loop ends on tag 0 or when the
   * inherited a(input, tag) returns false.
   */
  public Counter mergeFrom(b_2 input) {
    while (true) {
      int tag = input.a();
      switch (tag) {
        case 0:
          return this;
        case 10: {
          setKey(input.f());
          continue;
        }
        case 16: {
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
