/*
 * Holds a repeated list of CardRecord entries under field 1. a() writes one field-1 entry per item
 * in list order, h() sums their sizes, and mergeFrom() appends a new CardRecord for every tag 10.
 */
package app.model;

import al.b_2;
import al.c_2;
import al.f_2;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Group2
    extends f_2 {

  /**
   * Starts as the shared unmodifiable empty list; addItem swaps in an ArrayList before the first
   * add, and getItems returns whichever list is current, not a copy.
   */
  private List<CardRecord> items = Collections.emptyList();

  private int memoizedSize = -1;

  // Generic merge entry point.
  @Override
  public f_2 b(b_2 input) {
    return mergeFrom(input);
  }

  public List<CardRecord> getItems() {
    return items;
  }

  public Group2 addItem(CardRecord value) {
    if (value == null) {
      throw new NullPointerException();
    }
    if (items.isEmpty()) {
      items = new ArrayList<CardRecord>();
    }
    items.add(value);
    return this;
  }

  @Override
  public void a(c_2 output)
      throws IOException {
    for (CardRecord e : getItems()) {
      output.a(1, e);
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
    // With three items the size is the sum of three c_2.b(1, item) terms; with none it is 0.
    for (CardRecord e : getItems()) {
      size += c_2.b(1, e);
    }
    memoizedSize = size;
    return size;
  }

  public Group2 mergeFrom(b_2 input) {
    while (true) {
      int tag = input.a();
      switch (tag) {
        case 0:
          return this;
        case 10: {
          CardRecord value = new CardRecord();
          input.a(value);
          addItem(value);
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
