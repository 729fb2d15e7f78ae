/*
 * Keeps four optional fields, size and offset as ints and data and checksum as a_2 values, each
 * paired with a presence flag that only its own setter turns on. a() hands every flagged field
 * with its field number to the c_2 argument, h() adds up the matching c_2 size terms and caches
 * the total for g(), and mergeFrom() pulls tags from the b_2 argument and routes each known one to
 * the setter for its field.
 */
package app.model;

import al.a_2;
import al.b_2;
import al.c_2;
import al.f_2;
import java.io.IOException;
import app.resources.ErrorReporter;

public final class Batch
    extends f_2 {

  private boolean hasSize;
  private boolean hasOffset;
  private boolean hasData;
  private boolean hasChecksum;

  private int size = 0;
  private int offset = 0;
  private a_2 data = a_2.a;
  private a_2 checksum = a_2.a;

  /**
   * -1 means not yet computed; 0 is a real cached size (a Batch with nothing set), because g()
   * only recomputes when the value is below zero.
   */
  private int memoizedSize = -1;

  // Generic merge entry point.
  @Override
  public f_2 b(b_2 input) {
    return mergeFrom(input);
  }

  public int getSize() {
    return size;
  }

  public boolean hasSize() {
    return hasSize;
  }

  public Batch setSize(int size) {
    hasSize = true;
    this.size = size;
    return this;
  }

  public int getOffset() {
    return offset;
  }

  public boolean hasOffset() {
    return hasOffset;
  }

  public Batch setOffset(int offset) {
    hasOffset = true;
    this.offset = offset;
    return this;
  }

  public a_2 getData() {
    return data;
  }

  public boolean hasData() {
    return hasData;
  }

  /**
   * report() runs for every argument, null included; a null then leaves hasData and data
   * untouched, unlike the int setters, which always set their flag.
   */
  public Batch setData(a_2 value) {
    ErrorReporter.getInstance().report(value);
    if (value != null) {
      hasData = true;
      data = value;
    }
    return this;
  }

  public a_2 getChecksum() {
    return checksum;
  }

  public boolean hasChecksum() {
    return hasChecksum;
  }

  public Batch setChecksum(a_2 value) {
    ErrorReporter.getInstance().report(value);
    if (value != null) {
      hasChecksum = true;
      checksum = value;
    }
    return this;
  }

  @Override
  public void a(c_2 output)
      throws IOException {
    // Fields go out in ascending number order, and the call used per field (a for size, b for
    // offset) must stay paired with its size term in h() and its reader in mergeFrom().
    if (hasSize()) {
      output.a(1, getSize());
    }
    if (hasOffset()) {
      output.b(2, getOffset());
    }
    if (hasData()) {
      output.a(3, getData());
    }
    if (hasChecksum()) {
      output.a(4, getChecksum());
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
    if (hasSize()) {
      size = c_2.d(1, getSize()) + size;
    }
    if (hasOffset()) {
      size = c_2.e(2, getOffset()) + size;
    }
    if (hasData()) {
      size = c_2.b(3, getData()) + size;
    }
    if (hasChecksum()) {
      size = c_2.b(4, getChecksum()) + size;
    }
    memoizedSize = size;
    return size;
  }

  public Batch mergeFrom(b_2 input) {
    while (true) {
      int tag = input.a();
      switch (tag) {
        case 0:
          return this;
        // Case values are the field number times eight plus a small code: 8 and 16 are fields 1
        // and 2, and 26 and 34 are fields 3 and 4, matching a().
        case 8: {
          setSize(input.d());
          continue;
        }
        case 16: {
          setOffset(input.g());
          continue;
        }
        case 26: {
          setData(input.f());
          continue;
        }
        case 34: {
          setChecksum(input.f());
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
