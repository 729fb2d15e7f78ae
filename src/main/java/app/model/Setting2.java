/*
 * Keeps an optional int index, an optional a_2 value and an optional int flag as fields 1, 2 and
 * 3, each with a presence flag. The int setters mark presence unconditionally, while setValue
 * reports its argument and ignores null. a() writes the present fields, h() totals them into
 * memoizedSize, and mergeFrom() maps tags 8, 18 and 24 back to the three setters.
 */
package app.model;

import al.a_2;
import al.b_2;
import al.c_2;
import al.f_2;
import java.io.IOException;
import app.resources.ErrorReporter;

public final class Setting2
    extends f_2 {

  private boolean hasIndex;
  private boolean hasValue;
  private boolean hasFlag;

  private int index = 0;
  private a_2 value = a_2.a;
  /**
   * flag is an int field, not a boolean; hasFlag() tells whether it was set, and setFlag(0) still
   * makes it present.
   */
  private int flag = 0;

  private int memoizedSize = -1;

  // Generic merge entry point.
  @Override
  public f_2 b(b_2 input) {
    return mergeFrom(input);
  }

  public int getIndex() {
    return index;
  }

  public boolean hasIndex() {
    return hasIndex;
  }

  public Setting2 setIndex(int index) {
    hasIndex = true;
    this.index = index;
    return this;
  }

  public a_2 getValue() {
    return value;
  }

  public boolean hasValue() {
    return hasValue;
  }

  public Setting2 setValue(a_2 value) {
    ErrorReporter.getInstance().report(value);
    if (value != null) {
      hasValue = true;
      this.value = value;
    }
    return this;
  }

  public int getFlag() {
    return flag;
  }

  public boolean hasFlag() {
    return hasFlag;
  }

  public Setting2 setFlag(int flag) {
    hasFlag = true;
    this.flag = flag;
    return this;
  }

  @Override
  public void a(c_2 output)
      throws IOException {
    if (hasIndex()) {
      output.b(1, getIndex());
    }
    if (hasValue()) {
      output.a(2, getValue());
    }
    if (hasFlag()) {
      output.b(3, getFlag());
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
    if (hasIndex()) {
      size = c_2.e(1, getIndex()) + size;
    }
    // A set value counts even if it is a_2.a, because the check is on hasValue, not on the
    // content.
    if (hasValue()) {
      size = c_2.b(2, getValue()) + size;
    }
    if (hasFlag()) {
      size = c_2.e(3, getFlag()) + size;
    }
    memoizedSize = size;
    return size;
  }

  public Setting2 mergeFrom(b_2 input) {
    while (true) {
      int tag = input.a();
      switch (tag) {
        case 0:
          return this;
        case 8: {
          setIndex(input.g());
          continue;
        }
        case 18: {
          setValue(input.f());
          continue;
        }
        case 24: {
          setFlag(input.g());
          continue;
        }
        default: {
          // break leaves only the switch, so a true result from the inherited a(input, tag) moves
          // on to the next tag.
          if (!a(input, tag)) {
            return this;
          }
          break;
        }
      }
    }
  }

}
