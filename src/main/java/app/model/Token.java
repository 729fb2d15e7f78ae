/*
 * Holds two optional ints, code and count, and two optional Strings, text and label, as fields 1
 * to 4 with one presence flag each. a() writes the set fields in number order, and h() sums their
 * sizes and caches them for g(). mergeFrom() reads tags 8, 18, 24 and 34 into setCode, setText,
 * setCount and setLabel.
 */
package app.model;

import al.b_2;
import al.c_2;
import al.f_2;
import java.io.IOException;
import app.resources.ErrorReporter;

public final class Token
    extends f_2 {

  private boolean hasCode;
  private boolean hasText;
  private boolean hasCount;
  private boolean hasLabel;

  private int code = 0;
  /**
   * Both Strings default to empty; on a fresh Token, getText() returns "" and hasText() returns
   * false.
   */
  private String text = "";
  private int count = 0;
  private String label = "";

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

  public Token setCode(int code) {
    hasCode = true;
    this.code = code;
    return this;
  }

  public String getText() {
    return text;
  }

  public boolean hasText() {
    return hasText;
  }

  /**
   * report() sees every argument, null too; only a non-null text is stored and marks hasText.
   */
  public Token setText(String value) {
    ErrorReporter.getInstance().report((Object) value);
    if (value != null) {
      hasText = true;
      text = value;
    }
    return this;
  }

  public int getCount() {
    return count;
  }

  public boolean hasCount() {
    return hasCount;
  }

  public Token setCount(int count) {
    hasCount = true;
    this.count = count;
    return this;
  }

  public String getLabel() {
    return label;
  }

  public boolean hasLabel() {
    return hasLabel;
  }

  public Token setLabel(String value) {
    ErrorReporter.getInstance().report((Object) value);
    if (value != null) {
      hasLabel = true;
      label = value;
    }
    return this;
  }

  @Override
  public void a(c_2 output)
      throws IOException {
    // ints go through output.b and Strings through output.a, with matching c_2.e and c_2.b terms
    // in h(); keep each pair in step when adding a field.
    if (hasCode()) {
      output.b(1, getCode());
    }
    if (hasText()) {
      output.a(2, getText());
    }
    if (hasCount()) {
      output.b(3, getCount());
    }
    if (hasLabel()) {
      output.a(4, getLabel());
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
    if (hasCode()) {
      size = c_2.e(1, getCode()) + size;
    }
    if (hasText()) {
      size = c_2.b(2, getText()) + size;
    }
    if (hasCount()) {
      size = c_2.e(3, getCount()) + size;
    }
    if (hasLabel()) {
      size = c_2.b(4, getLabel()) + size;
    }
    memoizedSize = size;
    return size;
  }

  public Token mergeFrom(b_2 input) {
    while (true) {
      int tag = input.a();
      // An unknown tag falls to default; a known tag that repeats overwrites the earlier value, so
      // two tag 18 entries leave the second text.
      switch (tag) {
        case 0:
          return this;
        case 8: {
          setCode(input.g());
          continue;
        }
        case 18: {
          setText(input.e());
          continue;
        }
        case 24: {
          setCount(input.g());
          continue;
        }
        case 34: {
          setLabel(input.e());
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
