/*
 * Carries an optional int code and two optional a_2 values, data and extra, as fields 1 to 3 with
 * one presence flag each. a() writes the flagged ones in number order, and h() totals their sizes
 * into memoizedSize for g(). mergeFrom() reads tags 8, 18 and 26 into setCode, setData and
 * setExtra until tag 0 or a false result from the inherited a(input, tag).
 */
package app.model;

import al.a_2;
import al.b_2;
import al.c_2;
import al.f_2;
import java.io.IOException;
import app.resources.ErrorReporter;

public final class Header
    extends f_2 {

  private boolean hasCode;
  private boolean hasExtra;
  private boolean hasData;

  /**
   * These defaults are what the getters return while the matching has flag is false.
   */
  private int code = 0;
  private a_2 data = a_2.a;
  private a_2 extra = a_2.a;

  private int memoizedSize = -1;

  // Generic merge entry point.
  @Override
  public f_2 b(b_2 input) {
    return mergeFrom(input);
  }

  public int getCode() {
    return code;
  }

  public boolean hasCode() {
    return hasCode;
  }

  public Header setCode(int code) {
    hasCode = true;
    this.code = code;
    return this;
  }

  public a_2 getData() {
    return data;
  }

  public boolean hasData() {
    return hasData;
  }

  public Header setData(a_2 value) {
    ErrorReporter.getInstance().report(value);
    if (value != null) {
      hasData = true;
      data = value;
    }
    return this;
  }

  public boolean hasExtra() {
    return hasExtra;
  }

  /**
   * As with setData, a null argument is still passed to report() but leaves extra and hasExtra
   * unchanged.
   */
  public Header setExtra(a_2 value) {
    ErrorReporter.getInstance().report(value);
    if (value != null) {
      hasExtra = true;
      extra = value;
    }
    return this;
  }

  public a_2 getExtra() {
    return extra;
  }

  @Override
  public void a(c_2 output)
      throws IOException {
    if (hasCode()) {
      output.b(1, getCode());
    }
    if (hasData()) {
      output.a(2, getData());
    }
    if (hasExtra()) {
      output.a(3, getExtra());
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
    // Only h() writes memoizedSize; the setters leave it alone, so after a change g() keeps
    // returning the earlier total until h() runs again.
    if (hasCode()) {
      size = c_2.e(1, getCode()) + size;
    }
    if (hasData()) {
      size = c_2.b(2, getData()) + size;
    }
    if (hasExtra()) {
      size = c_2.b(3, getExtra()) + size;
    }
    memoizedSize = size;
    return size;
  }

  public Header mergeFrom(b_2 input) {
    while (true) {
      int tag = input.a();
      switch (tag) {
        case 0:
          return this;
        case 8: {
          setCode(input.g());
          continue;
        }
        case 18: {
          setData(input.f());
          continue;
        }
        case 26: {
          setExtra(input.f());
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
