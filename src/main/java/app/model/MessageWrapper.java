/*
 * Wraps one optional DeviceInfo as field 1. setHeader throws NullPointerException on null, so
 * hasHeader is true only when a header object is present. a(output) and h() skip the field
 * otherwise, and g() returns h()'s stored size.
 */
package app.model;

import java.io.IOException;

public final class MessageWrapper extends al.f_2 {
  
  private boolean hasHeader;
  private DeviceInfo header = null;
  
  @Override
  public al.f_2 b(
      final al.b_2 input) {
    return mergeFrom(input);
  }
  
  public boolean hasHeader() {
    return hasHeader;
  }
  
  public DeviceInfo getHeader() {
    return header;
  }
  
  public MessageWrapper setHeader(final DeviceInfo value) {
    if (value == null) {
      throw new NullPointerException();
    }
    hasHeader = true;
    header = value;
    return this;
  }
  
  @Override
  public void a(final al.c_2 output) throws IOException {
    if (hasHeader()) {
      output.a(1, getHeader());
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
    if (hasHeader()) {
      size += al.c_2.b(1, getHeader());
    }
    memoizedSize = size;
    return size;
  }
  
  public MessageWrapper mergeFrom(
      final al.b_2 input) {
    for (;;) {
      final int tag = input.a();
      switch (tag) {
        case 0:
          return this;
        case 10: {
          // Each tag 10 fills a new DeviceInfo that replaces any earlier header. With two
          // occurrences, the last one wins rather than being merged into the first.
          final DeviceInfo subBuilder_ = new DeviceInfo();
          input.a(subBuilder_);
          setHeader(subBuilder_);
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
