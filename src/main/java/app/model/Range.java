/*
 * Holds three optional a_2 values, start, end and step, as fields 1, 2 and 3, each with a presence
 * flag. The three setters share one pattern: report the argument, then store it and mark the flag
 * only if it is non-null. a() writes, h() sizes and mergeFrom() reads the same three fields, with
 * tags 10, 18 and 26 standing for fields 1 to 3.
 */
package app.model;

import al.a_2;
import al.b_2;
import al.c_2;
import al.f_2;
import java.io.IOException;
import app.resources.ErrorReporter;

public final class Range
    extends f_2 {

  private boolean hasStart;
  private boolean hasEnd;
  private boolean hasStep;

  /**
   * All three share the a_2.a default, so getStart() on a fresh Range returns the same object as
   * getEnd(); use the has methods to tell set from unset.
   */
  private a_2 start = a_2.a;
  private a_2 end = a_2.a;
  private a_2 step = a_2.a;

  private int memoizedSize = -1;

  // Generic merge entry point.
  @Override
  public f_2 b(b_2 input) {
    return mergeFrom(input);
  }

  public a_2 getStart() {
    return start;
  }

  public boolean hasStart() {
    return hasStart;
  }

  public Range setStart(a_2 value) {
    ErrorReporter.getInstance().report(value);
    if (value != null) {
      hasStart = true;
      start = value;
    }
    return this;
  }

  public a_2 getEnd() {
    return end;
  }

  public boolean hasEnd() {
    return hasEnd;
  }

  public Range setEnd(a_2 value) {
    ErrorReporter.getInstance().report(value);
    if (value != null) {
      hasEnd = true;
      end = value;
    }
    return this;
  }

  public a_2 getStep() {
    return step;
  }

  public boolean hasStep() {
    return hasStep;
  }

  public Range setStep(a_2 value) {
    ErrorReporter.getInstance().report(value);
    if (value != null) {
      hasStep = true;
      step = value;
    }
    return this;
  }

  @Override
  public void a(c_2 output)
      throws IOException {
    if (hasStart()) {
      output.a(1, getStart());
    }
    if (hasEnd()) {
      output.a(2, getEnd());
    }
    if (hasStep()) {
      output.a(3, getStep());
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
    // Example: with only end set, the total is just c_2.b(2, end), and start and step add nothing.
    if (hasStart()) {
      size = c_2.b(1, getStart()) + size;
    }
    if (hasEnd()) {
      size = c_2.b(2, getEnd()) + size;
    }
    if (hasStep()) {
      size = c_2.b(3, getStep()) + size;
    }
    memoizedSize = size;
    return size;
  }

  public Range mergeFrom(b_2 input) {
    while (true) {
      int tag = input.a();
      switch (tag) {
        case 0:
          return this;
        case 10: {
          setStart(input.f());
          continue;
        }
        case 18: {
          setEnd(input.f());
          continue;
        }
        case 26: {
          setStep(input.f());
          continue;
        }
        default: {
          // When the inherited a(input, tag) returns false, the partly filled Range is returned as
          // is.
          if (!a(input, tag)) {
            return this;
          }
          break;
        }
      }
    }
  }

}
