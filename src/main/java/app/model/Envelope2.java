/*
 * Wraps two optional nested objects, a Record as field 1 and a Blob as field 2, each marked
 * present by its setter. a() and h() pass the nested objects to c_2 by field number. mergeFrom()
 * builds a fresh nested object for each matching tag, passes it to input.a() and then stores it
 * through the setter.
 */
package app.model;

import al.b_2;
import al.c_2;
import al.f_2;
import java.io.IOException;

public final class Envelope2
    extends f_2 {

  private boolean hasPrimary;
  private boolean hasSecondary;

  private Record primary = null;
  private Blob secondary = null;

  private int memoizedSize = -1;

  // Generic merge entry point.
  @Override
  public f_2 b(b_2 input) {
    return mergeFrom(input);
  }

  public boolean hasPrimary() {
    return hasPrimary;
  }

  public Record getPrimary() {
    return primary;
  }

  /**
   * Unlike the a_2 and String setters in the other model classes, null is rejected with
   * NullPointerException rather than ignored, so primary is non-null whenever hasPrimary is true.
   */
  public Envelope2 setPrimary(Record value) {
    if (value == null) {
      throw new NullPointerException();
    }
    hasPrimary = true;
    primary = value;
    return this;
  }

  public boolean hasSecondary() {
    return hasSecondary;
  }

  public Blob getSecondary() {
    return secondary;
  }

  public Envelope2 setSecondary(Blob value) {
    if (value == null) {
      throw new NullPointerException();
    }
    hasSecondary = true;
    secondary = value;
    return this;
  }

  @Override
  public void a(c_2 output)
      throws IOException {
    if (hasPrimary()) {
      output.a(1, getPrimary());
    }
    if (hasSecondary()) {
      output.a(2, getSecondary());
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
    if (hasPrimary()) {
      size = c_2.b(1, getPrimary()) + size;
    }
    if (hasSecondary()) {
      size = c_2.b(2, getSecondary()) + size;
    }
    memoizedSize = size;
    return size;
  }

  public Envelope2 mergeFrom(b_2 input) {
    while (true) {
      int tag = input.a();
      switch (tag) {
        case 0:
          return this;
        // Each occurrence of tag 10 replaces primary with a new Record instead of adding to the
        // old one, so only the last occurrence survives.
        case 10: {
          Record value = new Record();
          input.a(value);
          setPrimary(value);
          continue;
        }
        case 18: {
          Blob value = new Blob();
          input.a(value);
          setSecondary(value);
          continue;
        }
        default: {
          // break only leaves the switch, so after a true result the loop reads the next tag.
          if (!a(input, tag)) {
            return this;
          }
          break;
        }
      }
    }
  }

}
