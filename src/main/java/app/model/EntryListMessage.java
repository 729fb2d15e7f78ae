/*
 * Carries a repeated list of Envelope2 messages as field 1, plus two optional ints, mode and
 * limit, as fields 2 and 3. For each tag 10, mergeFrom fills a new Envelope2 and appends it, so
 * entries keep stream order and pile up again on a second merge. A later mode or limit tag
 * overwrites an earlier one. a(output) and h() visit the same fields in the same order, and g()
 * reuses the size h() stored.
 */
package app.model;

import java.io.IOException;
import java.util.List;

public final class EntryListMessage extends al.f_2 {
  
  /**
   * Starts as the shared immutable empty list, and getEntries hands out this live list. Adding
   * through the getter on a fresh message would throw UnsupportedOperationException, so callers go
   * through addEntries.
   */
  private List<Envelope2> entries =
    java.util.Collections.emptyList();
  
  @Override
  public al.f_2 b(
      final al.b_2 input) {
    return mergeFrom(input);
  }
  
  public List<Envelope2> getEntries() {
    return entries;
  }
  
  public EntryListMessage addEntries(
      final Envelope2 value) {
    if (value == null) {
      throw new NullPointerException();
    }
    // The first add swaps the immutable empty list for an ArrayList. Nulls were rejected above, so
    // the list never holds one.
    if (entries.isEmpty()) {
      entries = new java.util.ArrayList<Envelope2>();
    }
    entries.add(value);
    return this;
  }
  
  private boolean hasMode;
  private int mode = 0;
  
  public int getMode() {
    return mode;
  }
  
  public boolean hasMode() {
    return hasMode;
  }
  
  public EntryListMessage setMode(final int value) {
    hasMode = true;
    mode = value;
    return this;
  }
  
  private boolean hasLimit;
  private int limit = 0;
  
  public int getLimit() {
    return limit;
  }
  
  public boolean hasLimit() {
    return hasLimit;
  }
  
  public EntryListMessage setLimit(final int value) {
    hasLimit = true;
    limit = value;
    return this;
  }
  
  @Override
  public void a(final al.c_2 output) throws IOException {
    for (final Envelope2 element : getEntries()) {
      output.a(1, element);
    }
    if (hasMode()) {
      output.b(2, getMode());
    }
    if (hasLimit()) {
      output.b(3, getLimit());
    }
  }
  
  private int memoizedSize = -1;
  
  /**
   * g() calls h() only while memoizedSize is still -1. After that it returns the stored value
   * until h() runs again.
   */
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
    for (final Envelope2 element : getEntries()) {
      size += al.c_2.b(1, element);
    }
    if (hasMode()) {
      size += al.c_2.e(2, getMode());
    }
    if (hasLimit()) {
      size += al.c_2.e(3, getLimit());
    }
    memoizedSize = size;
    return size;
  }
  
  public EntryListMessage mergeFrom(
      final al.b_2 input) {
    for (;;) {
      final int tag = input.a();
      switch (tag) {
        case 0:
          return this;
        case 10: {
          // Tag 10 is field 1 with wire type 2 (1 << 3 | 2). Tags 16 and 24 below are fields 2 and
          // 3 with wire type 0 (2 << 3, 3 << 3).
          final Envelope2 subBuilder_ = new Envelope2();
          input.a(subBuilder_);
          addEntries(subBuilder_);
          break;
        }
        case 16: {
          setMode(input.g());
          break;
        }
        case 24: {
          setLimit(input.g());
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
}
