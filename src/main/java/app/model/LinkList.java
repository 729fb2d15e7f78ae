/*
 * Holds only a repeated list of InfoIntItem messages as field 1. For each tag 10, mergeFrom fills
 * a new InfoIntItem and appends it. a(output) passes the elements to output in list order, and h()
 * sums their al.c_2.b sizes into memoizedSize for g().
 */
package app.model;

import java.io.IOException;
import java.util.List;

public final class LinkList extends al.f_2 {
  
  private List<InfoIntItem> items =
    java.util.Collections.emptyList();
  
  @Override
  public al.f_2 b(
      final al.b_2 input) {
    return mergeFrom(input);
  }
  
  public List<InfoIntItem> getItems() {
    return items;
  }
  
  public LinkList addItems(
      final InfoIntItem value) {
    if (value == null) {
      throw new NullPointerException();
    }
    // The first add replaces the immutable empty list. A null has already thrown, so the list
    // never contains one.
    if (items.isEmpty()) {
      items = new java.util.ArrayList<InfoIntItem>();
    }
    items.add(value);
    return this;
  }
  
  @Override
  public void a(final al.c_2 output) throws IOException {
    for (final InfoIntItem element : getItems()) {
      output.a(1, element);
    }
  }
  
  private int memoizedSize = -1;
  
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
    for (final InfoIntItem element : getItems()) {
      size += al.c_2.b(1, element);
    }
    memoizedSize = size;
    return size;
  }
  
  public LinkList mergeFrom(
      final al.b_2 input) {
    for (;;) {
      final int tag = input.a();
      switch (tag) {
        case 0:
          return this;
        case 10: {
          final InfoIntItem subBuilder_ = new InfoIntItem();
          input.a(subBuilder_);
          addItems(subBuilder_);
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
