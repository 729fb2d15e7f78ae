/*
 * Holds a nested Tag2 target as field 1, plus optional int coordinates x and y as fields 2 and 3.
 * setTarget throws on null, so a set target is never null. x and y are emitted whenever their
 * flags are set, even when they are 0. mergeFrom, a(output) and h() handle the fields in the same
 * order, and g() reuses h()'s stored size.
 */
package app.model;

import java.io.IOException;

public final class TargetPosition extends al.f_2 {
  
  private boolean hasTarget;
  /**
   * Stays null until setTarget or a parsed tag 10 supplies a value, so getTarget on a fresh
   * instance returns null. Check hasTarget first.
   */
  private Tag2 target = null;
  
  @Override
  public al.f_2 b(
      final al.b_2 input) {
    return mergeFrom(input);
  }
  
  public boolean hasTarget() {
    return hasTarget;
  }
  
  public Tag2 getTarget() {
    return target;
  }
  
  public TargetPosition setTarget(final Tag2 value) {
    if (value == null) {
      throw new NullPointerException();
    }
    hasTarget = true;
    target = value;
    return this;
  }
  
  private boolean hasX;
  private int x = 0;
  
  public int getX() {
    return x;
  }
  
  public boolean hasX() {
    return hasX;
  }
  
  public TargetPosition setX(final int value) {
    hasX = true;
    x = value;
    return this;
  }
  
  private boolean hasY;
  private int y = 0;
  
  public int getY() {
    return y;
  }
  
  public boolean hasY() {
    return hasY;
  }
  
  public TargetPosition setY(final int value) {
    hasY = true;
    y = value;
    return this;
  }
  
  @Override
  public void a(final al.c_2 output) throws IOException {
    if (hasTarget()) {
      output.a(1, getTarget());
    }
    if (hasX()) {
      output.b(2, getX());
    }
    if (hasY()) {
      output.b(3, getY());
    }
  }
  
  private int memoizedSize = -1;
  
  /**
   * h() runs only while memoizedSize is -1. Later calls return the first stored sum unless h() is
   * called directly again.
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
    if (hasTarget()) {
      size += al.c_2.b(1, getTarget());
    }
    if (hasX()) {
      size += al.c_2.e(2, getX());
    }
    if (hasY()) {
      size += al.c_2.e(3, getY());
    }
    memoizedSize = size;
    return size;
  }
  
  public TargetPosition mergeFrom(
      final al.b_2 input) {
    for (;;) {
      final int tag = input.a();
      switch (tag) {
        case 0:
          return this;
        // Tag 10 (1 << 3 | 2) fills a new Tag2 through input.a. A second occurrence replaces the
        // target instead of merging into it.
        case 10: {
          final Tag2 subBuilder_ = new Tag2();
          input.a(subBuilder_);
          setTarget(subBuilder_);
          break;
        }
        // Tags 16 and 24 are fields 2 and 3 with wire type 0 (2 << 3 and 3 << 3), both taken
        // through input.g().
        case 16: {
          setX(input.g());
          break;
        }
        case 24: {
          setY(input.g());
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
